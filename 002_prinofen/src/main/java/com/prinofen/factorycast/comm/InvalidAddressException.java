/*
 * An address that cannot be parsed; the detail is the address.
 */
package com.prinofen.factorycast.comm;

public class InvalidAddressException extends FCIOException
{
	public InvalidAddressException( String detail )
	{
		super( FCCExceptionMessages.get( "InvalidAddress" ) + ": " + detail );
	}
}
