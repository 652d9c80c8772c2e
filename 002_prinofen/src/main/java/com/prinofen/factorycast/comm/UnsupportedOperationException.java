/*
 * An operation the address type does not allow (such as writing memory pages). Shadows java.lang.UnsupportedOperationException inside this package.
 */
package com.prinofen.factorycast.comm;

public class UnsupportedOperationException extends FCIOException
{
	public UnsupportedOperationException()
	{
		super( FCCExceptionMessages.get( "UnsupportedOperation" ) );
	}
}
