/*
 * Monitors a string (bytes) reference and publishes it as "value", cut at the first zero byte.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ValueAdaptor;

import java.io.Serializable;

public class MonitorString extends MonitorRef implements Serializable
{
	public MonitorString( ValueAdaptor adaptor )
	{
		super( adaptor, (short) 9 );
	}

	protected void fireValuePropertyChange( Object oldValue )
	{
		byte[] buffer = (byte[]) getValueObject();
		firePropertyChange( "value", null, new String( buffer, 0, GetString.strlen( buffer ) ) );
	}
}
