/*
 * Carries one response of a subscription to its target: the transaction id, status, values and
 * their type code.
 */
package com.prinofen.factorycast.comm;

import java.util.EventObject;

public class ValueChangeEvent extends EventObject
{
	private GetRefResponse response;

	public ValueChangeEvent( Object source, GetRefResponse response )
	{
		super( source );
		this.response = response;
	}

	public int getID()
	{
		return response.getXactID();
	}

	public int getStatus()
	{
		return response.getErrorCode();
	}

	/**
	 * @return  the primitive array of values (char[] holding the message for error codes)
	 */
	public Object getValue()
	{
		return response.getValues();
	}

	public short getDatatype()
	{
		return response.getDatatype();
	}
}
