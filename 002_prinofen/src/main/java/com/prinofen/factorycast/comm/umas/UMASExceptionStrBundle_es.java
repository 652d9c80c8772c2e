/*
 * Spanish UMAS exception texts, selected when the default language is Spanish. A key absent here
 * falls back to the base UMASExceptionStrBundle through the ResourceBundle parent chain.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

public class UMASExceptionStrBundle_es extends ListResourceBundle {
	private static final Object[][] strings = {
			{"MBAPRead", "Error de lectura MBAP/TCP"},
			{"EOFMBAP", "Fin de archivo inesperado al leer el encabezado MBAP"},
			{"IncompleteMBAP", "Encabezado MBAP incompleto"},
			{"EOFUMAS", "Fin de archivo inesperado al leer la respuesta de UMAS"},
			{"IncompleteUMAS", "Respuesta de UMAS incompleta"},
			{"IllegalReferenceType", "Tipo de objeto inv\u00e1lido"},
			{"MismatchDT", "Incompatible con el tipo de datos"},
			{"IllegalWrite", "No v\u00e1lida para la operaci\u00f3n de escritura"},
			{"UnknownType", "Tipo desconocido"},
			{"InvalidSize", "Tama\u00f1o de objeto inv\u00e1lido"},
			{"UnsupportedAddress", "Direcci\u00f3n no admitida para la petici\u00f3n UMAS"},
			{"OffsetAddress", "La direcci\u00f3n no est\u00e1 alineada con la palabra"}
	};

	/**
	 * Passes the pair array to ListResourceBundle, which indexes it by key.
	 */
	public Object[][] getContents() { return strings; }
}
