/*
 * Reads bits (BOOL).
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/**
 * Reads references of type code 1 and hands out the first element of the received boolean array.
 */
public class GetBool extends GetRef implements Serializable
{
	public GetBool( ClientHandlerInterface server )
	{
		super( server, (short) 1 );
	}

	public boolean getValue()
	{
		// Needs a received value: before one arrives, the stored array is null.
		return ( (boolean[]) getValueObject() )[0];
	}

	protected void fireValuePropertyChange( Object oldValue )
	{
		firePropertyChange( "value", null, new Boolean( getValue() ) );
	}
}
