/*
 * A write refused for lack of write access; the detail names what was written.
 */
package com.prinofen.factorycast.comm;

public class InvalidAccessException extends FCIOException
{
	public InvalidAccessException( String detail )
	{
		super( FCCExceptionMessages.get( "InvalidAccess" ) + ": " + detail );
	}
}
