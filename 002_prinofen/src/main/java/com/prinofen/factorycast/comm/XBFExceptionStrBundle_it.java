/*
 * Italian texts for the error keys of the base table, selected by ResourceBundle for locales whose
 * language is Italian.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

//###################################################################################################################
//###################################################################################################################
public class XBFExceptionStrBundle_it extends ListResourceBundle 
{	
 	/**
 	 * Returns the one static table unchanged; ListResourceBundle indexes it by the first column.
 	 */
 	public Object[][] getContents() 
 	{
    return strings;
  }
  
  /**
   * The keys must stay identical to the base table. A key added only here would resolve for
   * Italian locales alone.
   */
  private static final Object[][] strings = 
  { 
    {"MBAPRead", "Errore di lettura MBAP/TCP"},
    {"IllegalReferenceType", "Tipo di riferimento non valido"},
    {"UnsupportedAddress", "Indirizzo non valido per l'operazione di scrittura"},
    {"InvalidLen", "Lunghezza di risposta non valida"},
    {"EOFMBAP", "Lettura EOF imprevista nell'intestazione MBAP"},
    {"IncompleteMBAP", "Intestazione MBAP incompleta"},
    {"BadMBAP", "Intestazione MBAP corrotta"},
    {"EOFMBUS", "Lettura EOF imprevista nella risposta Modbus"},
    {"IncompleteMBUS", "Risposta Modbus incompleta"},
    {"MismatchDT", "Incompatibile con il tipo di dati"},
    {"IllegalWrite", "Non valido per l'operazione di scrittura"},
    {"UnknownType", "Tipo sconosciuto"},
    {"OffsetAddress", "Indirizzo non allineato alle parole"},
  };
}
