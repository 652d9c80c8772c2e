/*
 * Writes a string as a series of bytes. Each byte becomes one Byte in SetRef's number values, so
 * the quantity is the byte count. getValue reads the byte-array value object back and cuts it at
 * GetString.strlen.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class SetString extends SetRef implements Serializable
{
	static final long serialVersionUID = 574447952539972163L;

	public SetString()
	{
		super( (short) 9 );
		return;
	}

	public SetString( ClientHandlerInterface server )
	{
		super( server, (short) 9 );
		return;
	}

	public String getValue()
	{
		byte[] buffer = (byte[]) getValueObject();
		return new String( buffer, 0, GetString.strlen( buffer ) );
	}

	public void setValue( String value )
	{
		// The string is fitted to the current quantity: with quantity 5, "ab" becomes a, b, 0, 0,
		// 0, and a new object, whose quantity is 1, keeps only the first byte of any string.
		// getBytes uses the platform default charset.
		setStringValue( value.getBytes(), getQuantity() );
		return;
	}

	public void setQuantity( short qty )
	{
		// Resizes from the current bytes: shrinking drops trailing bytes and growing pads with
		// zeros.
		byte[] buffer = (byte[]) getValueObject();
		setStringValue( buffer, qty );
		return;
	}

	//-----------------------------------------------------------------
	//  Ref (abstract) methods
	//-----------------------------------------------------------------
	protected void fireValuePropertyChange( Object oldValue )
	{
		// The null old value makes every change reach listeners.
		firePropertyChange( "value", null, getValue() );
		return;
	}

	private void setStringValue( byte[] buffer, int qty )
	{
		Number[] values = new Number[qty];

		// Copy the bytes, padding with zeros.
		for ( int i = 0; i < qty; i++ )
			values[i] = ( i < buffer.length ) ? new Byte( buffer[i] )
				: new Byte( (byte) 0 );
		setNumberValues( values );

		return;
	}

	/**
	 * Restores the value from the string form when no number values were stored.
	 * @throws IOException
	 */
	private void readObject( ObjectInputStream in ) throws IOException
	{
		try
		{
			in.defaultReadObject();

			if ( getNumberValues() == null )
			{
				// The quantity becomes the string's byte count, and the bytes are taken with the
				// platform default charset.
				byte[] buffer = strval.getBytes();
				setStringValue( buffer, buffer.length );
			}
		}
		catch ( ClassNotFoundException e )
		{
			System.err.println( new StringBuffer(
				"ClassNotFoundException reading SetString object: " )
				.append( e.getMessage() ).toString() );
		}

		return;
	}

}
