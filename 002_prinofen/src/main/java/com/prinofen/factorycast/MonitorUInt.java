/*
 * Monitors one unsigned word and publishes it as an Integer "value".
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ValueAdaptor;

import java.io.Serializable;

public class MonitorUInt extends MonitorRef implements Serializable
{
	public MonitorUInt( ValueAdaptor adaptor )
	{
		super( adaptor, (short) 5 );
	}

	protected void fireValuePropertyChange( Object oldValue )
	{
		firePropertyChange( "value", null, new Integer( ( (int[]) getValueObject() )[0] ) );
	}
}
