/*
 * English table whose entries match the base bundle word for word, so an English locale and the
 * fallback give identical messages.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

//###################################################################################################################
//###################################################################################################################
public class XBFExceptionStrBundle_en extends ListResourceBundle 
{	
 	/**
 	 * Returns the static table itself on each call.
 	 */
 	public Object[][] getContents() 
 	{
    return strings;
  }
  
  /**
   * A message changed here must be changed in the base bundle too, or English and fallback texts
   * will drift apart.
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
