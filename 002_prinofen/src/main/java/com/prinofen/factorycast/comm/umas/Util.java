/*
 * Answers address queries by parsing the string with AddressUMAS.parse on every call and returning
 * a fixed fallback whenever parsing or conversion throws. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.UtilInterface;

class Util implements UtilInterface
{
	Util()
	{
	}

	public boolean isDirectAddress(String addrStr)
	{
		if (addrStr != null && addrStr.length() > 0 && addrStr.charAt(0) == '%')
			return true;
		else
			return false;
	}

	public short[] getDataTypesFromAddress(String addrStr)
	{
		try
		{
			AddressUMAS addr = AddressUMAS.parse(addrStr);
			return addr.getCompatibleDataTypes(false);
		}
		catch (Exception ex)
		{
		}

		return new short[1];
	}

	public String[] getAddressSeries(String addrStr, short dataType, int numAddrs)
	{
		try
		{
			AddressUMAS addr = AddressUMAS.parse(addrStr);
			String [] addrs = new String [numAddrs];
			for (int i = 0; i < numAddrs; i++)
			{
				addrs[i] = addr.toString();
				// increment changes addr in place, so element i holds the address reached after i
				// increments.
				addr.increment();
			}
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
			AddressUMAS addr = AddressUMAS.parse(addrStr);
			return addr.toString(true);
		}
		catch (Exception ex)
		{
		}

		return addrStr;
	}
}
