/*
 * Answers address queries for Address984 strings, returning the input unchanged or a single zero
 * type when parsing fails.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.UtilInterface;

class Util implements UtilInterface
{
	public short[] getDataTypesFromAddress(String addrStr)
	{
		try
		{
			return Address984.parse(addrStr).getDataTypes();
		}
		catch (Exception ex)
		{
		}

		return new short [1];
	}

	public boolean isDirectAddress(String addrStr)
	{
		return Address984.isDirectAddress(addrStr);
	}

	public String[] getAddressSeries(String addrStr, short dataType, int numAddrs)
	{
		try
		{
			Address984 addr = Address984.parse(addrStr);
			int numRegs = DT.getNumRefs(dataType);
			String [] addrs = new String [numAddrs];
			// The offset advances by DT.getNumRefs(dataType) per element; if that is 2, "400001"
			// yields 400001, 400003, 400005.
			for (int i = 0; i < addrs.length; i++, addr.offset += numRegs)
				addrs[i] = addr.toString();
			return addrs;
		}
		catch (Exception ex)
		{
		}

		return new String [] {addrStr};
	}

	public String normalizeAddress(String addrStr)
	{
		try
		{
			Address984 addr = Address984.parse(addrStr);
			// Round-tripping through parse and toString gives the canonical form, e.g. "40001"
			// becomes "400001".
			return addr.toString();
		}
		catch (Exception ex)
		{
		}

		return addrStr;
	}
}
