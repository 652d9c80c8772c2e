/*
 * German UMAS exception texts, selected by UMASExceptionMessages when the default language is
 * German. A key missing here is looked up in the base UMASExceptionStrBundle.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

public class UMASExceptionStrBundle_de extends ListResourceBundle {
	private static final Object[][] strings = {
			{"MBAPRead", "MBAP/TCP-Lesefehler"},
			{"EOFMBAP", "Unerwartetes EOF beim Lesen der MBAP-Kopfzeile"},
			{"IncompleteMBAP", "Unvollst\u00e4ndige MBAP-Kopfzeile"},
			{"EOFUMAS", "Unerwartetes EOF beim Lesen der UMAS-Antwort"},
			{"IncompleteUMAS", "Unvollst\u00e4ndige UMAS-Antwort"},
			{"IllegalReferenceType", "Ung\u00fcltiger Objekttyp"},
			{"MismatchDT", "Nicht kompatibel mit Datentyp"},
			{"IllegalWrite", "F\u00fcr Schreibvorgang unzul\u00e4ssig"},
			{"UnknownType", "Unbekannter Typ"},
			{"InvalidSize", "Ung\u00fcltige Objektgr\u00f6\u00dfe"},
			{"UnsupportedAddress", "Nicht unterst\u00fc. Adr. f\u00fcr UMAS-Anford."},
			{"OffsetAddress", "Adresse nicht wortausgerichtet"}
	};

	/**
	 * ListResourceBundle indexes these pairs by key.
	 */
	public Object[][] getContents() { return strings; }
}
