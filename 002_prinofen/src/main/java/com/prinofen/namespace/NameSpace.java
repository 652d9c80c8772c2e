/*
 * The symbol table of the PLC program, made from the lines of the PLC's symbol file:
 *   program <program name> <last compile time, seconds since 1970> <offset>
 *   var <name> <data type name> <symbol id> <symbol type> <address, - when none> <offset>
 *       <max string length> <read-only 0|1>
 * The program line names the program version the table belongs to (getVerInfo); symbol type 1
 * is a variable located at a direct address.
 */
package com.prinofen.namespace;

import com.prinofen.dt.DT;
import com.prinofen.vars.VarInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class NameSpace implements VarLookupInterface
{
	private VerInfo verInfo;
	/** the variables by name */
	private Hashtable vars = new Hashtable();

	/**
	 * @param  lines  the lines of the symbol file
	 * @exception  IOException  when the file names no program
	 */
	public NameSpace( String[] lines ) throws IOException
	{
		for ( int i = 0; i < lines.length; i++ )
		{
			StringTokenizer st = new StringTokenizer( lines[i] );
			if ( !st.hasMoreTokens() )
				continue;
			String key = st.nextToken();
			if ( key.equals( "program" ) )
				verInfo = new VerInfo( st.nextToken(), Long.parseLong( st.nextToken() ),
					Integer.parseInt( st.nextToken() ) );
			else if ( key.equals( "var" ) )
			{
				String name = st.nextToken();
				short dataType = DT.toDT( st.nextToken() );
				long symbolID = Long.parseLong( st.nextToken() );
				int symbolType = Integer.parseInt( st.nextToken() );
				String address = st.nextToken();
				vars.put( name, new VarInfo( dataType, symbolID, symbolType,
					address.equals( "-" ) ? null : address, Integer.parseInt( st.nextToken() ),
					Integer.parseInt( st.nextToken() ), st.nextToken().equals( "1" ) ) );
			}
			else
				throw new IOException( "Bad symbol file line: " + lines[i] );
		}
		if ( verInfo == null )
			throw new IOException( "The symbol file names no program" );
	}

	/**
	 * @return  the version of the program the symbols belong to
	 */
	public VerInfo getVerInfo()
	{
		return verInfo;
	}

	public VarInfo get( String name )
	{
		return (VarInfo) vars.get( name );
	}

	/**
	 * @return  whether a read-only located variable lies in the numRefs references from address
	 */
	public boolean isReadOnly( String address, int numRefs )
	{
		long from = Long.parseLong( address.substring( 1 ) );
		for ( Enumeration e = vars.elements(); e.hasMoreElements(); )
		{
			VarInfo vi = (VarInfo) e.nextElement();
			if ( !vi.isReadOnly() || vi.getSymbolType() != 1
				|| vi.getAddress().charAt( 0 ) != address.charAt( 0 ) )
				continue;
			long at = Long.parseLong( vi.getAddress().substring( 1 ) );
			if ( at < from + numRefs
				&& from < at + DT.getNumRefs( DT.getNumericDataType( vi.getDataType() ) ) )
				return true;
		}
		return false;
	}
}
