/*
 * Default message table for the FCCExceptionStrBundle family, the texts of the FCIOException
 * subclasses in this package.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

//###################################################################################################################
//###################################################################################################################
public class FCCExceptionStrBundle extends ListResourceBundle 
{	
 	/**
 	 * Returns the shared table itself, which ResourceBundle consults for each key that
 	 * FCCExceptionMessages.get asks for.
 	 */
 	public Object[][] getContents() 
 	{
    return strings;
  }
  
  /**
   * Each row pairs a key with its default text. A key missing from every bundle makes
   * FCCExceptionMessages.get print the stack trace and return an empty string.
   */
  private static final Object[][] strings = 
  { 
    {"BadDataType", "Bad data type"},
    {"InvalidAddress", "Invalid address"},
    {"NotFound", "Symbol not found"},
    {"InvalidAccess", "Write access denied"},
    {"InvalidSymbolTable", "Symbol table not valid"},
    {"UnsupportedDataType", "Unsupported data type"},
    {"UnsupportedOperation", "Unsupported operation"},
  };
}
