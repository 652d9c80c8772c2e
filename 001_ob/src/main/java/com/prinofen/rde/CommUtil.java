/*
 * Wraps the address utility taken from a CommBean's server. Address lookups, series expansion and
 * normalization report any failure by printing the stack trace and returning null instead of
 * throwing.
 */
package com.prinofen.rde;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.comm.UtilInterface;

class CommUtil
{
	private UtilInterface	util;

	CommUtil(CommBean comm)
	{
		try
		{
			// Any exception here, such as from a null comm, is caught below and util stays null.
			util = comm.getServer().getUtil();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Each wrapper returns null on failure, even when util was never set, since the resulting
	 * NullPointerException is caught too.
	 */
	short[] getDataTypesFromAddress(String rawAddress)
	{
		try
		{
			return util.getDataTypesFromAddress(rawAddress);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	String[] getAddressSeries(String rawAddress, short dataType, int size)
	{
		try
		{
			return util.getAddressSeries(rawAddress, dataType, size);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	String normalizeAddress(String address)
	{
		try
		{
			return util.normalizeAddress(address);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
}
