/*
 * Base of the communication errors that the beans report. It is not an IOException: callers
 * catch the two apart.
 */
package com.prinofen.factorycast.comm;

public class FCIOException extends Exception
{
	public FCIOException( String message )
	{
		super( message );
	}
}
