/*
 * Holds the result of one reference read: a transaction id, a count and a primitive array whose
 * element type follows from a type code. The main constructor allocates a zeroed array of that
 * type for a reader to fill through getValues. The error constructor instead stores a message as
 * chars under type code 0. The copy constructor and copy() duplicate the array, and equals
 * compares the header fields before comparing the values element by element.
 */
package com.prinofen.factorycast.comm;

import java.io.Serializable;

/**
 * This class represents the response data from an
 * asynchronous reference read.
 */
public class GetRefResponse extends Response implements Serializable
{
	/**
	 * Number of values; every loop here reads exactly this many elements, so values must hold at
	 * least cQty entries.
	 */
	private short cQty;
	/**
	 * Chooses the array class of values; the same code-to-type mapping is repeated in equals and
	 * in SetRefRequest.createValueObject.
	 */
	private short idDataType;
	private Object values;

	/** Creates new GetRefResponse */
	public GetRefResponse( int idXact, short cQty, short idDataType )
	{
		super( idXact );
		this.idDataType = idDataType;
		this.cQty = cQty;
		// Codes not listed leave values null. E.g. idDataType 8 with cQty 3 gives a float[3]
		// holding 0.0f in every slot.
		switch ( idDataType )
		{
		case 1:			// bits
			values = new boolean[ cQty ];
			break;
		case 2:			// bytes
		case 9:
			values = new byte[ cQty ];
			break;
		case 3:			// short ints
		case 4:
			values = new short[ cQty ];
			break;
		case 5:			// ints
		case 6:
		case 14:
		case 15:
			values = new int[ cQty ];
			break;
		case 8:			// float
			values = new float[ cQty ];
			break;
		case 7:			// longs
		case 10:
		case 16:
			values = new long[ cQty ];
			break;
		case 0:			// chars
			values = new char[ cQty ];
			break;
		}
	}
	/**
	 * Construct a response containing an error string.
	 */
	public GetRefResponse( int idXact, String sError, int idError )
	{
		super( idXact );
		// A null or empty message becomes ? so the char array is never empty.
		if ( sError == null || sError.length() == 0 )
			sError = "?";
		idDataType = 0;
		// The short cast wraps for messages longer than 32767 characters.
		cQty = (short) sError.length();
		values = sError.toCharArray();
		this.idError = idError;
	}
	/**
	 * Construct a response from another response.
	 */
	public GetRefResponse( GetRefResponse resp )
	{
		this( resp.idXact, resp.cQty, resp.idDataType );
		// The delegated constructor has already allocated a new array of the same type and size,
		// so the copy shares no storage with resp.
		System.arraycopy( resp.values, 0, this.values, 0, cQty );
		idError = resp.idError;
	}
	/**
	 * Make a copy of this object
	 */
	public GetRefResponse copy()
	{
		return new GetRefResponse( this );
	}
	/**
	 * Return the quantity of values in this response.
	 */
	public short getQuantity()
	{
		return cQty;
	}
	/**
	 * Accessor for the data type field.
	 * @return  the data type for the values in this response.
	 */
	public short getDatatype()
	{
		return idDataType;
	}

	/**
	 * Accessor for the values contained in this response.  The
	 * caller must cast to data type contained in the request.
	 * @return  an array of values for this response.
	 */
	public Object getValues()
	{
		return values;
	}
	/**
	 * Compare two XBF responses.
	 * @param  otherResp  the other XBF response this object is to
	 *         be compared to.
	 * @return  true if the error, xact id, quantity, data type and values
	 *          match
	 */
    public boolean equals( GetRefResponse  otherResp )
	{
		// Overloads rather than overrides Object.equals, so collections and callers holding an
		// Object reference do not use it. Header fields are compared first so the casts below only
		// meet arrays of one type. Floats use !=, so NaN never matches and 0.0f matches -0.0f.
		boolean fMatch = otherResp != null &&
			otherResp.idError == idError &&
			otherResp.idXact == idXact &&
			otherResp.cQty == cQty &&
			otherResp.idDataType == idDataType;
		if ( fMatch )
		{
			switch ( idDataType )
			{
			case 1:			// bits
				boolean[] a0 = (boolean[]) values;
				boolean[] b0 = (boolean[]) otherResp.values;
				for ( int i = 0; i < cQty; i++ )
					if ( a0[i] != b0[i] )
					{
						fMatch = false;
						break;
					}
				break;
			case 2:			// bytes
			case 9:
				byte[] a1 = (byte[]) values;
				byte[] b1 = (byte[]) otherResp.values;
				for ( int i = 0; i < cQty; i++ )
					if ( a1[i] != b1[i] )
					{
						fMatch = false;
						break;
					}
				break;
			case 3:			// short ints
			case 4:
				short[] a2 = (short[]) values;
				short[] b2 = (short[]) otherResp.values;
				for ( int i = 0; i < cQty; i++ )
					if ( a2[i] != b2[i] )
					{
						fMatch = false;
						break;
					}
				break;
			case 5:			// integers
			case 6:
			case 14:
			case 15:
				int[] a3 = (int[]) values;
				int[] b3 = (int[]) otherResp.values;
				for ( int i = 0; i < cQty; i++ )
					if ( a3[i] != b3[i] )
					{
						fMatch = false;
						break;
					}
				break;
			case 8:			// float
				float[] a4 = (float[]) values;
				float[] b4 = (float[]) otherResp.values;
				for ( int i = 0; i < cQty; i++ )
					if ( a4[i] != b4[i] )
					{
						fMatch = false;
						break;
					}
				break;
			case 7:			// longs
			case 10:
			case 16:
				long[] a5 = (long[]) values;
				long[] b5 = (long[]) otherResp.values;
				for ( int i = 0; i < cQty; i++ )
					if ( a5[i] != b5[i] )
					{
						fMatch = false;
						break;
					}
				break;
			case 0:			// chars
				char[] a6 = (char[]) values;
				char[] b6 = (char[]) otherResp.values;
				for ( int i = 0; i < cQty; i++ )
					if ( a6[i] != b6[i] )
					{
						fMatch = false;
						break;
					}
				break;
			}
		}
		return fMatch;
	}
}
