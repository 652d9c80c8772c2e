/*
 * Spanish texts for the error keys of the base table, chosen by ResourceBundle when the requested
 * locale's language is Spanish.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

//###################################################################################################################
//###################################################################################################################
public class XBFExceptionStrBundle_es extends ListResourceBundle 
{	
 	/**
 	 * Returns the static array directly; ListResourceBundle builds its lookup from it.
 	 */
 	public Object[][] getContents() 
 	{
    return strings;
  }
  
  /**
   * The left-column keys must equal the base table's keys; only the right-hand texts differ. A key
   * not listed here would be served from the base bundle instead.
   */
  private static final Object[][] strings = 
  { 
    {"MBAPRead", "Error de lectura MBAP/TCP"},
    {"IllegalReferenceType", "Tipo de referencia no válido"},
    {"UnsupportedAddress", "Dirección no válida para la operación de escritura"},
    {"InvalidLen", "Longitud de respuesta no válida"},
    {"EOFMBAP", "Fin de archivo inesperado al leer el encabezado MBAP"},
    {"IncompleteMBAP", "Encabezado MBAP incompleto"},
    {"BadMBAP", "Encabezado MBAP dañado"},
    {"EOFMBUS", "Fin de archivo inesperado al leer la respuesta de Modbus"},
    {"IncompleteMBUS", "Respuesta de Modbus incompleta"},
    {"MismatchDT", "Incompatible con el tipo de datos"},
    {"IllegalWrite", "No válida para la operación de escritura"},
    {"UnknownType", "Tipo desconocido"},
    {"OffsetAddress", "La dirección no está alineada con la palabra"},
  };
}
