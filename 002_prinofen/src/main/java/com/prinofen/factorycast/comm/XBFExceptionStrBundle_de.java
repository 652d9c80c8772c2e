/*
 * German texts for the same thirteen error keys as the base table, picked by ResourceBundle for
 * locales whose language is German.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

//###################################################################################################################
//###################################################################################################################
public class XBFExceptionStrBundle_de extends ListResourceBundle 
{	
 	/**
 	 * Hands back the shared static table itself, not a copy.
 	 */
 	public Object[][] getContents() 
 	{
    return strings;
  }
  
  /**
   * The keys mirror the base table one for one. A key dropped here would fall back through the
   * parent chain to the base bundle's English text.
   */
  private static final Object[][] strings = 
  { 
    {"MBAPRead", "MBAP/TCP-Lesefehler"},
    {"IllegalReferenceType", "Unzulässiger Referenztyp"},
    {"UnsupportedAddress", "Unzulässige Adresse für Schreibvorgang"},
    {"InvalidLen", "Ungültige Antwortlänge"},
    {"EOFMBAP", "Unerwartetes EOF beim Lesen der MBAP-Kopfzeile"},
    {"IncompleteMBAP", "Unvollständige MBAP-Kopfzeile"},
    {"BadMBAP", "MBAP-Kopfzeile verfälscht"},
    {"EOFMBUS", "Unerwartetes EOF beim Lesen der Modbus-Antwort"},
    {"IncompleteMBUS", "Unvollständige Modbus-Antwort"},
    {"MismatchDT", "Nicht kompatibel mit Datentyp"},
    {"IllegalWrite", "Für Schreibvorgang unzulässig"},
    {"UnknownType", "Unbekannter Typ"},
    {"OffsetAddress", "Adresse nicht wortausgerichtet"},
  };
}
