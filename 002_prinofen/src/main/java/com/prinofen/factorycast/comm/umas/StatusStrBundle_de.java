/*
 * German texts for UMAS status codes, keyed by the code written as a decimal string. For example,
 * getString("147") returns "Außerhalb des Grenzbereichs". ResourceBundle.getBundle picks this
 * table when the requested locale's language is German. Its keys match the other StatusStrBundle
 * tables, so every listed code has a text in each language.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

public class StatusStrBundle_de extends ListResourceBundle {
	/**
	 * Thirty codes from 128 to 255, with gaps. A code with no entry, such as 139, is not found
	 * here, so getString searches the parent bundle and throws MissingResourceException if none
	 * has it. Codes 160 and 161 share one text.
	 */
	private static final Object[][] strings = {
		{"128", "Allgemeiner Kommunikationsfehler"},
		{"129", "SPS ist von jemand anderem reserviert"},
		{"130", "SPS muss reserviert sein"},
		{"131", "Unbekannter Anforderungscode"},
		{"132", "Unbekanntes Objekt"},
		{"133", "Antwort konnte nicht aufgebaut werden"},
		{"134", "Anforderung hat ungültige Parameter"},
		{"135", "Ungültige Folge"},
		{"136", "Antwort zu groß für verfügbaren Antwort-Puffer"},
		{"137", "Modul ist nicht konfiguriert"},
		{"138", "Aktion ist für das Objekt nicht zulässig"},
		{"144", "Speicherfehler"},
		{"145", "Zugriffsfehler (schreibgeschützt)"},
		{"146", "Objekt wird verwendet (nicht zugreifbar)"},
		{"147", "Außerhalb des Grenzbereichs"},
		{"148", "Ungültige Länge"},
		{"149", "Nicht vorhanden"},
		{"150", "In-Verwendung-Fehler"},
		{"151", "Ungültige Daten"},
		{"152", "Objekt nicht initialisiert"},
		{"160", "Anwendungs-/SPS-Kompatibilitätsfehler"},
		{"161", "Anwendungs-/SPS-Kompatibilitätsfehler"},
		{"176", "Ungültiger SPS-Modus"},
		{"177", "Modus gesperrt"},
		{"178", "Internes Timeout"},
		{"179", "Watchdog-Timer abgelaufen"},
		{"240", "Diagnosepufferfehler"},
		{"241", "Ablaufverfolgungspufferfehler"},
		{"242", "OS-Problem"},
		{"255", "Allgemeiner Fehler"}
	};


	/**
	 * ListResourceBundle reads these key/value pairs to build its lookup table.
	 */
	public Object[][] getContents() { return strings; }
}
