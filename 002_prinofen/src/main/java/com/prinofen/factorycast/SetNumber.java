/*
 * Writes Number values; SetRef converts them to the value type of the address.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

public class SetNumber extends SetRef implements Serializable
{
	public SetNumber()
	{
		super( (short) 0 );
	}

	public SetNumber( ClientHandlerInterface server )
	{
		super( server, (short) 0 );
	}

	public void setValue( Number value )
	{
		setNumberValue( value );
	}

	public void setDatatype( short datatype )
	{
		super.setDatatype( datatype );
	}

	protected void fireValuePropertyChange( Object oldValue )
	{
		firePropertyChange( "value", null, getNumberValues()[0] );
	}
}
