/*
 * Reads signed words (INT).
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/**
 * Reads references of type code 4; values arrive as a short array, and getValue returns its first
 * element.
 */
public class GetInt extends GetRef implements Serializable
{
	public GetInt( ClientHandlerInterface server )
	{
		super( server, (short) 4 );
	}

	public short getValue()
	{
		return ( (short[]) getValueObject() )[0];
	}

	protected void fireValuePropertyChange( Object oldValue )
	{
		// Publishes only the first element as "value", with null as the old value.
		firePropertyChange( "value", null, new Short( getValue() ) );
	}
}
