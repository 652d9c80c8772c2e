/*
 * Reads unsigned bytes (USHORT), two to a register.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

/**
 * Reads references of type code 3 and exposes the whole received short array; unlike the
 * single-value readers, it has no getValue.
 */
public class GetUShort extends GetRef implements Serializable
{
	public GetUShort( ClientHandlerInterface server )
	{
		super( server, (short) 3 );
	}

	public short[] getValues()
	{
		return (short[]) getValueObject();
	}

	protected void fireValuePropertyChange( Object oldValue )
	{
		// The property is named "values" and carries the array itself, with null as the old value.
		firePropertyChange( "values", null, getValues() );
	}
}
