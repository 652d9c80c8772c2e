/*
 * Writes a BitSet as qty values of the current value type. getNumberValues packs consecutive bits
 * into one number per value, and SetRef builds the value object sent to the server from those
 * numbers. The quantity is kept in qty here rather than in SetRef's number array.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;
import java.util.BitSet;

public class SetBits extends SetRef implements Serializable
{
	static final long serialVersionUID = -4211260980049956054L;
	
	private BitSet bitset;
	private short qty = 1;

	public SetBits()
	{
		super( (short) 0 );
	}

	public SetBits( ClientHandlerInterface server )
	{
		super( server, (short) 0 );
	}

	public short getQuantity()
	{
		return qty;
	}

	public synchronized void setQuantity( short qty )
	{
		// A zero or negative quantity, or one equal to the current quantity, is ignored.
		if ( this.qty != qty && qty > 0 )
		{
			Short oldvalue = new Short( this.qty );
			this.qty = qty;
			// Clears the cached value object so the next send repacks the bits for the new
			// quantity.
			clearValueObject();
			fireQuantityPropertyChange( oldvalue );
		}
	}

	public synchronized void setValue( BitSet value )
	{
		if ( value != null )
		{
			BitSet oldvalue = bitset;
			// Stores a copy, so later changes to the caller's BitSet are not written.
			bitset = (BitSet) value.clone();
			clearValueObject();
			fireValuePropertyChange( oldvalue );
		}
	}

	public BitSet getValue()
	{
		if ( bitset != null )
			return (BitSet) bitset.clone();
		else
			return new BitSet();
	}

	public void setDatatype( short datatype )
	{
		super.setDatatype( datatype );
	}

	//-----------------------------------------------------------------
	//  Ref methods
	//-----------------------------------------------------------------
	protected void fireValuePropertyChange( Object oldvalue )
	{
		firePropertyChange( "value", oldvalue, bitset.clone() );
		return;
	}

	/**
	 * Accepts only datatypes that GetBits can split into bits.
	 */
	protected void validateDatatype( short idDataType ) throws BadDataTypeException
	{
		GetBits.getBitsPerValue( idDataType );
		return;
	}

	/**
	 * Packs the bitset into one number per value, most significant bit first.
	 */
	protected final Number[] getNumberValues()
	{
		int bitsPerValue;
		try
		{
			bitsPerValue = GetBits.getBitsPerValue( getValueType() );
		}
		catch ( BadDataTypeException e )
		{
			return null;
		}

		// Determine the top bit for the given datatype.
		int topBit = 1 << ( bitsPerValue - 1 );

		Number[] values = new Number[qty];

		int bitIndex = 0;
		for ( int j = 0; j < qty; j++ )
		{
			int value = 0;

			// Collect the bits of this value.
			for ( int m = 0; m < bitsPerValue; m++ )
			{
				if ( bitset != null && bitset.get( bitIndex++ ) )
					value |= ( topBit >>> m );
			}

			values[j] = new Integer( value );
		}

		return values;
	}

}
