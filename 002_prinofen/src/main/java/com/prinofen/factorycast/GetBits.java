/*
 * Reference reader whose value is the fetched array unpacked into a BitSet. When GetRef reports a
 * new value, the array is converted using the bit width of its value type, and a copy is published
 * as the value property. A datatype is accepted only if a bit width exists for it, which limits
 * the codes to 1 through 7.
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;
import java.util.BitSet;

public class GetBits extends GetRef implements Serializable
{
	static final long serialVersionUID = 387047658680040846L;
	/**
	 * Null until the first value arrives; until then getValue returns an empty BitSet.
	 */
	transient private BitSet bitset;

	public GetBits()
	{
		super((short)0);
	}

	public GetBits(ClientHandlerInterface aServerHandlerInterface)
	{
		super(aServerHandlerInterface, (short)0);
	}

	public BitSet getValue()
	{
		// Returns a clone so callers cannot change the stored bits.
		if (bitset != null)
			return (BitSet)bitset.clone();
		else
			return new BitSet();
	}

	public void setDatatype(short aDatatype)
	{
		super.setDatatype(aDatatype);
	}

	// =====================================================================
	// GetRef methods
	// =====================================================================

	protected void fireValuePropertyChange(Object newValue)
	{
		// The old value is null, so every update is fired even when the bits are unchanged.
		bitset = createBitSet(getValueObject(), getValueType());
		this.firePropertyChange("value", null, getValue());
	}

	protected void validateDatatype(short aDatatype) throws BadDataTypeException
	{
		// The width itself is discarded; the call only throws for codes outside 1 to 7.
		getBitsPerValue(aDatatype);
	}

	// =====================================================================
	// Internals
	// =====================================================================

	/** Utility that returns the number of bits in a single datatype */
	static int getBitsPerValue(short datatype) throws BadDataTypeException
	{
		switch (datatype)
		{
			case 1 :
				return(1);
			case 2 :
			case 3 :
				return(8);
			case 4 :
			case 5 :
				return(16);
			case 6 :
			case 7 :
				return(32);
			default :
				throw new BadDataTypeException(DT.toName(datatype));
		}
	}

	/** Utility that converts the array retrieved from a reference into a
	    BitSet, taking the bits of each value from the most significant one
	    down. The valueType selects the Java array type that is expected. */
	static BitSet createBitSet(Object valueArray, short valueType)
	{
		if (valueArray == null)
			return null;
		int bitsPerValue;
		try
		{
			// An unknown type gives null instead of an exception, which leaves the value empty.
			bitsPerValue = getBitsPerValue(valueType);
		}
		catch (BadDataTypeException fe)
		{
			return null;
		}
		long[] values;
		switch (valueType)
		{
			case 1 :
			{
				boolean[] bools = (boolean[])valueArray;
				values = new long[bools.length];
				for (int i = 0; i < bools.length; i++)
				{
					values[i] = bools[i] ? 1L : 0L;
				}
				break;
			}
			case 2 :
			{
				byte[] bytes = (byte[])valueArray;
				values = new long[bytes.length];
				for (int i = 0; i < bytes.length; i++)
				{
					// Negative bytes are sign-extended, but only the low bitsPerValue bits are
					// read below, so -1 still gives all ones.
					values[i] = (long)bytes[i];
				}
				break;
			}
			case 3 :
			case 4 :
			{
				short[] shorts = (short[])valueArray;
				values = new long[shorts.length];
				for (int i = 0; i < shorts.length; i++)
				{
					values[i] = (long)shorts[i];
				}
				break;
			}
			case 5 :
			case 6 :
			{
				int[] ints = (int[])valueArray;
				values = new long[ints.length];
				for (int i = 0; i < ints.length; i++)
				{
					values[i] = (long)ints[i];
				}
				break;
			}
			case 7 :
			{
				values = (long[])valueArray;
				break;
			}
			default :
			{
				return null;
			}
		}
		// Each value contributes bitsPerValue bits, highest first. With 8 bits, the value 5 sets
		// positions 5 and 7 of its group and clears positions 0 to 4 and 6, and the next value
		// starts at position 8.
		final long mask = 1L << (bitsPerValue - 1);
		final BitSet bs = new BitSet(values.length * bitsPerValue);
		int cur = 0;
		for (int i = 0; i < values.length; i++)
		{
			long value = values[i];
			for (int bit = 0; bit < bitsPerValue; bit++)
			{
				if ((value & (mask >>> bit)) == 0L)
					bs.clear(cur++);
				else
					bs.set(cur++);
			}
		}
		return bs;
	}

}
