/*
 * Monitors one bit and publishes it as a Boolean "value".
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ValueAdaptor;

import java.io.Serializable;

public class MonitorBool extends MonitorRef implements Serializable
{
	public MonitorBool( ValueAdaptor adaptor )
	{
		super( adaptor, (short) 1 );
	}

	protected void fireValuePropertyChange( Object oldValue )
	{
		firePropertyChange( "value", null, new Boolean( ( (boolean[]) getValueObject() )[0] ) );
	}
}
