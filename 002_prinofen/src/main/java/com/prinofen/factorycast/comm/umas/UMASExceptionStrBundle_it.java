/*
 * Italian UMAS exception texts, picked when the default language is Italian. Missing keys fall
 * back to the base UMASExceptionStrBundle.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

public class UMASExceptionStrBundle_it extends ListResourceBundle {
	/**
	 * The same twelve keys as the base table. For example, "OffsetAddress" gives "Indirizzo non
	 * allineato alle parole".
	 */
	private static final Object[][] strings = {
			{"MBAPRead", "Errore di lettura MBAP/TCP"},
			{"EOFMBAP", "Lettura EOF imprevista nell'intestazione MBAP"},
			{"IncompleteMBAP", "Intestazione MBAP incompleta"},
			{"EOFUMAS", "Lettura EOF imprevista nella risposta UMAS"},
			{"IncompleteUMAS", "Risposta UMAS incompleta"},
			{"IllegalReferenceType", "Tipo di oggetto non valido"},
			{"MismatchDT", "Incompatibile con il tipo di dati"},
			{"IllegalWrite", "Non valido per l'operazione di scrittura"},
			{"UnknownType", "Tipo sconosciuto"},
			{"InvalidSize", "Dimensione oggetto non valida"},
			{"UnsupportedAddress", "Indirizzo non supportato per richiesta UMAS"},
			{"OffsetAddress", "Indirizzo non allineato alle parole"}
	};

	/**
	 * ListResourceBundle reads these pairs to index them by key.
	 */
	public Object[][] getContents() { return strings; }
}
