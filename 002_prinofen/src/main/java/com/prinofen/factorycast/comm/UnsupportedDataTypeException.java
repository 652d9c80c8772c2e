/*
 * A data type the request cannot carry; the optional detail names the type.
 */
package com.prinofen.factorycast.comm;

public class UnsupportedDataTypeException extends FCIOException
{
	public UnsupportedDataTypeException()
	{
		super( FCCExceptionMessages.get( "UnsupportedDataType" ) );
	}

	public UnsupportedDataTypeException( String detail )
	{
		super( FCCExceptionMessages.get( "UnsupportedDataType" ) + ": " + detail );
	}
}
