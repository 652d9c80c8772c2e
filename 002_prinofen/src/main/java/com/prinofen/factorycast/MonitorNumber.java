/*
 * Monitors a reference as Numbers. Each update is converted by GetNumber.getNumberValues and
 * published as "values", and also as "value" when it holds one element. Strings are refused.
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ValueAdaptor;

import java.io.Serializable;

public class MonitorNumber extends MonitorRef implements Serializable
{
	private transient Number [] nValues;

	public MonitorNumber()
	{
		super( (short) 0 );
	}

	public MonitorNumber( ValueAdaptor adaptor )
	{
		super( adaptor, (short) 0 );
	}

	public Number getValue()
	{
		// Before any value arrives, a zero Short like GetNumber.
		return nValues == null ? new Short( (short) 0 ) : nValues[0];
	}

	public void setDatatype( short datatype )
	{
		super.setDatatype( datatype );
	}

	protected void fireValuePropertyChange( Object oldValue )
	{
		nValues = GetNumber.getNumberValues( getValueObject(), getValueType() );

		if ( nValues != null )
		{
			if ( nValues.length == 1 )
				firePropertyChange( "value", null, nValues[0] );
			firePropertyChange( "values", null, nValues );
		}
	}

	protected void validateDatatype( short type ) throws BadDataTypeException
	{
		if ( type == 9 )
			throw new BadDataTypeException( DT.toName( type ) );
	}
}
