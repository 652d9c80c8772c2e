/*
 * Converts raw PLC value arrays of many primitive types into Java Number arrays for a reader built
 * on GetRef. getNumberValues is the single conversion point: it casts the raw object by its
 * value-type code and boxes each element. fireValuePropertyChange caches the converted array in
 * nValues and publishes it as "values", and also as "value" when it holds one element. getValues
 * serves the cache and falls back to zero-filled Shorts before any read has filled it.
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

public class GetNumber extends GetRef implements Serializable
{
	/**
	 * Transient, so after deserialization it is null and getValues falls back to zeros until the
	 * next value change.
	 */
	private transient Number [] nValues;

	public GetNumber ()
	{
		super((short) 0);
	}

	public GetNumber (ClientHandlerInterface server)
	{
		super(server, (short) 0);
	}

	public Number getValue ()
	{
		return getValues()[0];
	}

	public Number [] getValues ()
	{
		// Before any value arrives, returns getQuantity() zero Shorts, because code 4 takes the
		// short[] branch of getNumberValues.
		return nValues == null ? getNumberValues(new short[getQuantity()], (short) 4) : nValues;
	}

	public Number getValues (int index)
	{
		return getValues()[index];
	}

	public void setDatatype (short datatype)
	{
		super.setDatatype(datatype);
	}

	protected void fireValuePropertyChange (Object obj)
	{
		// convert to Java Number objects.
		nValues = getNumberValues(getValueObject(), getValueType());

		// support single values and multiple value properties
		if (nValues != null)
		{
			// "value" fires only for single-element results, while "values" fires for every
			// non-null result, so a three-word read fires just "values".
			if (nValues.length == 1)
			{
				firePropertyChange("value", null, nValues[0]);
			}
			firePropertyChange("values", null, nValues);
		}
	}

	protected void validateDatatype (short type) throws BadDataTypeException
	{
		// Type code 9 is the one code refused here; readValues calls this before storing values,
		// so the read throws instead.
		if (type == 9)
		{
			throw new BadDataTypeException(DT.toName(type));
		}
	}

	/**
	 * Returns null for a null object or an unlisted code; the object must be the array type
	 * matching its code, or the cast throws ClassCastException.
	 */
	static Number [] getNumberValues (Object obj, short valType)
	{
		Number [] nValues = null;

		if (obj != null)
		{
			switch (valType)
			{
				case 1 :
					boolean [] boolValues = (boolean []) obj;
					nValues = new Number[boolValues.length];
					for (int i = 0; i < boolValues.length; i++)
					{
						// Code 1 arrives as boolean[] and becomes Byte 1 or 0, so true reads as 1.
						nValues[i] = new Byte(boolValues[i] ? (byte) 1 : (byte) 0);
					}
					break;

				case 2 :
					byte [] bValues = (byte []) obj;
					nValues = new Number[bValues.length];
					for (int i = 0; i < bValues.length; i++)
					{
						nValues[i] = new Byte(bValues[i]);
					}
					break;

				case 3 :
				// Codes 3 and 4 share the short[] layout; likewise 5, 6, 14 and 15 share int[],
				// and 7, 10 and 16 share long[].
				case 4 :
					short [] sValues = (short []) obj;
					nValues = new Number[sValues.length];
					for (int i = 0; i < sValues.length; i++)
					{
						nValues[i] = new Short(sValues[i]);
					}
					break;

				case 5 :
				case 6 :
				case 14 :
				case 15 :
					int [] iValues = (int []) obj;
					nValues = new Number[iValues.length];
					for (int i = 0; i < iValues.length; i++)
					{
						nValues[i] = new Integer(iValues[i]);
					}
					break;

				case 7 :
				case 10 :
				case 16 :
					long [] lValues = (long []) obj;
					nValues = new Number[lValues.length];
					for (int i = 0; i < lValues.length; i++)
					{
						nValues[i] = new Long(lValues[i]);
					}
					break;

				case 8 :
					float [] fValues = (float []) obj;
					nValues = new Number[fValues.length];
					for (int i = 0; i < fValues.length; i++)
					{
						nValues[i] = new Float(fValues[i]);
					}
					break;

				default :
					break;
			}
		}

		return nValues;
	}

	static final long serialVersionUID = -1140942020292550872L;
}
