/*
 * Reads unsigned words (UINT).
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/**
 * Reads references of type code 5; getValues exposes the received int array itself, and getValue
 * its first element.
 */
public class GetUInt extends GetRef implements Serializable
{
	public GetUInt( ClientHandlerInterface server )
	{
		super( server, (short) 5 );
	}

	public int getValue()
	{
		return getValues()[0];
	}

	public int[] getValues()
	{
		return (int[]) getValueObject();
	}

	protected void fireValuePropertyChange( Object oldValue )
	{
		// Fires only the single "value" property even when the array holds more elements, with
		// null as the old value.
		firePropertyChange( "value", null, new Integer( getValue() ) );
	}
}
