/*
 * Default message table for the XBFExceptionStrBundle family. ListResourceBundle serves it when no
 * language variant matches, and it is the parent for keys a variant lacks.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

//###################################################################################################################
//###################################################################################################################
public class XBFExceptionStrBundle extends ListResourceBundle 
{	
 	/**
 	 * Returns the same static array on every call; ListResourceBundle reads it to build its key
 	 * lookup.
 	 */
 	public Object[][] getContents() 
 	{
    return strings;
  }
  
  /**
   * Each key must be spelled exactly the same in every locale variant, or lookups will not find
   * the translated text.
   */
  private static final Object[][] strings = 
  { 
    {"MBAPRead", "MBAP/TCP read error"},
    {"IllegalReferenceType", "Illegal reference type"},
    {"UnsupportedAddress", "Illegal address for write operation"},
    {"InvalidLen", "Invalid response length"},
    {"EOFMBAP", "Unexpected EOF reading MBAP header"},
    {"IncompleteMBAP", "Incomplete MBAP header"},
    {"BadMBAP", "MBAP header corrupted"},
    {"EOFMBUS", "Unexpected EOF reading Modbus response"},
    {"IncompleteMBUS", "Incomplete Modbus response"},
    {"MismatchDT", "Incompatible with data type"},
    {"IllegalWrite", "Illegal for write operation"},
    {"UnknownType", "Unknown type"},
    {"OffsetAddress", "Address not word-aligned"},
  };
}
