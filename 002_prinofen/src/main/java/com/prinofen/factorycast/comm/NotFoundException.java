/*
 * A symbol missing from the symbol table; the detail is the symbol.
 */
package com.prinofen.factorycast.comm;

public class NotFoundException extends FCIOException
{
	public NotFoundException( String detail )
	{
		super( FCCExceptionMessages.get( "NotFound" ) + ": " + detail );
	}
}
