/*
 * Italian texts for UMAS status codes, keyed by the code as a decimal string. For example,
 * getString("179") returns "Temporizzatore watchdog scaduto". ResourceBundle.getBundle picks this
 * class for Italian locales, and the key set matches the other StatusStrBundle tables.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

public class StatusStrBundle_it extends ListResourceBundle {
	/**
	 * Accented letters are literal, so the source encoding used when compiling must match the
	 * file. A code without an entry, such as 143, leads getString to the parent bundle, then to
	 * MissingResourceException.
	 */
	private static final Object[][] strings = {
		{"128", "Errore di comunicazione generico"},
		{"129", "Il PLC è già riservato"},
		{"130", "Il PLC deve essere riservato"},
		{"131", "Codice di richiesta sconosciuto"},
		{"132", "Oggetto sconosciuto"},
		{"133", "La risposta non può essere creata"},
		{"134", "La richiesta ha parametri non validi"},
		{"135", "Sequenza errata"},
		{"136", "Risposta troppo grande per il buffer di risposta corrente"},
		{"137", "Il modulo non è configurato"},
		{"138", "Azione non ammessa sull'oggetto"},
		{"144", "Errore di memoria"},
		{"145", "Errore d'accesso (solo lettura)"},
		{"146", "Oggetto in uso (non accessibile)"},
		{"147", "Fuori limiti"},
		{"148", "Lunghezza non valida"},
		{"149", "Non esistente"},
		{"150", "Errore In-uso"},
		{"151", "Dati non validi"},
		{"152", "Oggetto non inizializzato"},
		{"160", "Errore di compatibilità Applicazione/PLC"},
		{"161", "Errore di compatibilità Applicazione/PLC"},
		{"176", "Modalità del PLC errata"},
		{"177", "Modalità bloccata"},
		{"178", "Timeout interno"},
		{"179", "Temporizzatore watchdog scaduto"},
		{"240", "Errore del buffer di diagnostica"},
		{"241", "Errore del buffer di Traccia"},
		{"242", "Problema del SO"},
		{"255", "Errore generale"}
	};

	/**
	 * ListResourceBundle builds its lookup from these pairs.
	 */
	public Object[][] getContents() { return strings; }
}
