/*
 * A symbolic address used without a valid symbol table.
 */
package com.prinofen.factorycast.comm;

public class InvalidSymbolTableException extends FCIOException
{
	public InvalidSymbolTableException()
	{
		super( FCCExceptionMessages.get( "InvalidSymbolTable" ) );
	}
}
