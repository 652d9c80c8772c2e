/*
 * One symbol of a PLC program: its data type, id, kind (1 = located at a direct address),
 * address, byte offset, maximum string length and write protection.
 */
package com.prinofen.vars;

public class VarInfo
{
	private short dataType;
	private long symbolID;
	private int symbolType;
	private String address;
	private int offset;
	private int maxStrLen;
	private boolean fReadOnly;

	public VarInfo( short dataType, long symbolID, int symbolType, String address, int offset,
		int maxStrLen, boolean fReadOnly )
	{
		this.dataType = dataType;
		this.symbolID = symbolID;
		this.symbolType = symbolType;
		this.address = address;
		this.offset = offset;
		this.maxStrLen = maxStrLen;
		this.fReadOnly = fReadOnly;
	}

	public short getDataType()
	{
		return dataType;
	}

	public long getSymbolID()
	{
		return symbolID;
	}

	public int getSymbolType()
	{
		return symbolType;
	}

	public String getAddress()
	{
		return address;
	}

	public int getOffset()
	{
		return offset;
	}

	public int getMaxStrLen()
	{
		return maxStrLen;
	}

	public boolean isReadOnly()
	{
		return fReadOnly;
	}
}
