/*
 * A value's data type is not the one requested or allowed; the detail names the type.
 */
package com.prinofen.factorycast.comm;

public class BadDataTypeException extends FCIOException
{
	public BadDataTypeException( String detail )
	{
		super( FCCExceptionMessages.get( "BadDataType" ) + ": " + detail );
	}
}
