/*
 * Carries a reference write: the inherited address, count and type code plus a primitive array of
 * values. The Number[] constructor converts its values through createValueObject before
 * delegating, while the Object constructor stores the given array as it is.
 */
package com.prinofen.factorycast.comm;

import java.io.Serializable;

/**
 * This class represents a reference write request to the PLC.  The
 * class provides constructors and accessors.  This class extends the Request
 * class to provide the minimum fields for a reference request.
 */
public class SetRefRequest extends Request implements Serializable
{
	private Object values;

	/**
	 * Construct a reference write request.
	 * @param  address  address of reference to set.
	 * @param  idDataType  the datatype for the values list.
	 * @param  cQty  quantity of values being set.
	 * @param  values  a list of values to write.  The values must
	 *         be the same data type as what the server expects
	 *         the value to be.
	 */
	public SetRefRequest( String address, short idDataType, short cQty, Number[] values )
	{
		// The converted array is sized from values.length, not cQty, so the two can differ.
		this( address, idDataType, cQty, createValueObject( values, idDataType ) );
	}
	/**
	 * Construct a reference write request.  The user must supply the
	 * correct object type for the values that must match the type
	 * expected by the server.
	 */
	public SetRefRequest( String address, short idDataType, short cQty, Object values )
	{
		// Request takes the count before the type, the reverse of this constructor's parameter
		// order.
		super( address, cQty, idDataType );
		this.values = values;
	}
	/**
	 * Accessor for the values associated with this request.
	 * @return  the values as an Object (cast to correct array type)
	 */
	public Object getValues()
	{
		return values;
	}
	/**
	 * Create the correct object type array of values based upon
	 * the data type argument.  Data types without a numeric array
	 * form yield null.
	 * @param  values  the values converted to an array of Number.
	 * @param  idDataType  the data type of the values for this request.
	 * @return  the Object that is the list of data values.  This object
	 *          must be cast to the correct object type array before use.
	 */
	public static Object createValueObject( Number[] values, short idDataType )
	{
		// Each element is narrowed by the matching Number method: for code 2 an Integer 300
		// becomes byte 44, and for code 1 any nonzero intValue becomes true, so 0.5 gives false.
		// Code 0 and unknown codes reach default and return null. A null array or a null element
		// throws NullPointerException.
		switch ( idDataType )
		{
		case 1:			// bits
			boolean[] a0 = new boolean[ values.length ];
			for ( int i = 0; i < a0.length; i++ )
				a0[i] = values[i].intValue() != 0;
			return a0;
		case 2:			// bytes
		case 9:
			byte[] a1 = new byte[ values.length ];
			for ( int i = 0; i < a1.length; i++ )
				a1[i] = values[i].byteValue();
			return a1;
		case 3:			// short ints
		case 4:
			short[] a2 = new short[ values.length ];
			for ( int i = 0; i < a2.length; i++ )
				a2[i] = values[i].shortValue();
			return a2;
		case 5:			// integers
		case 6:
		case 14:
		case 15:
			int[] a3 = new int[ values.length ];
			for ( int i = 0; i < a3.length; i++ )
				a3[i] = values[i].intValue();
			return a3;
		case 8:			// float
			float[] a4 = new float[ values.length ];
			for ( int i = 0; i < a4.length; i++ )
				a4[i] = values[i].floatValue();
			return a4;
		case 7:			// longs
		case 10:
		case 16:
			long[] a5 = new long[ values.length ];
			for ( int i = 0; i < a5.length; i++ )
				a5[i] = values[i].longValue();
			return a5;
		default:
			return null;
		}
	}
}
