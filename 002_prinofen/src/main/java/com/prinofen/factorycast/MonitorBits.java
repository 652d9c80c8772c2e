/*
 * Monitors a reference whose value is a BitSet. Each update's raw value object is split into bits
 * by GetBits.createBitSet, according to the value type, and fired as the "value" property. No
 * datatype is requested, so any type that GetBits accepts can arrive.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ValueAdaptor;

import java.io.Serializable;
import java.util.BitSet;

public class MonitorBits extends MonitorRef implements Serializable
{

	static final long serialVersionUID = -7725352245314669999L;
	private transient BitSet bitset;

	public MonitorBits()
	{
		super( (short) 0 );
	}

	public MonitorBits( ValueAdaptor adaptor )
	{
		super( adaptor, (short) 0 );
	}

	public BitSet getValue()
	{
		// Callers get a copy, so changing the returned BitSet never alters the stored bits.
		if( bitset != null )
			return (BitSet) bitset.clone();
		
		return new BitSet();
	}

	public void setDatatype( short datatype )
	{
		super.setDatatype( datatype );
	}

	//-----------------------------------------------------------------
	//  Ref (abstract) methods
	//-----------------------------------------------------------------
	protected void fireValuePropertyChange( Object oldValue )
	{
		// Don't fire old value if this is the initial update.
		BitSet old = ( fInitialUpdate ) ? null : bitset;
		// The old set is captured before this line replaces the field, and the event below carries
		// a copy rather than the field itself.
		bitset = GetBits.createBitSet( getValueObject(), getValueType() );
		firePropertyChange( "value", old, getValue() );

		return;
	}

	/**
	 * Accepts only datatypes that GetBits can split into bits.
	 */
	protected void validateDatatype( short idDataType ) throws BadDataTypeException
	{
		// The returned bit count is discarded; only the exception thrown for an unsupported type
		// matters here.
		GetBits.getBitsPerValue( idDataType );
		return;
	}

}
