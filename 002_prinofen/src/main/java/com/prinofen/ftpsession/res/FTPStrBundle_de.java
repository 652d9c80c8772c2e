/*
 * German texts for the same code keys as FTPStrBundle. getBundle picks this class for a German
 * locale, and a key missing here is answered from FTPStrBundle.
 */
package com.prinofen.ftpsession.res;

import java.util.ListResourceBundle;

public class FTPStrBundle_de extends ListResourceBundle
{
	/**
	 * Returns the shared table from which ListResourceBundle builds its lookup.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Keys must be spelled exactly as in FTPStrBundle, since callers ask by code string. A
	 * mistyped key silently yields the English fallback text, and each row overrides only its own
	 * key. The umlauts and ß are read correctly only when the source is compiled with its actual
	 * character encoding.
	 */
	static final Object[][] contents =
	{
		{"500","Syntaxfehler, unbekannter Befehl"},
		{"501","Syntaxfehler in Parameter oder Argument"},
		{"502","Befehl nicht implementiert"},
		{"503","Fehlerhafte Befehlssequenz"},
    	{"504","Befehl für diesen Parameter nicht implementiert"},
		{"530","Nicht angemeldet"},
		{"532","Konto zum Aufbewahren von Dateien erforderlich"},
		{"550","Angeforderter Dienst nicht ausgeführt"},
		{"551","Angeforderter Dienst abgebrochen: Seitentyp unbekannt"},
		{"552","Angeforderte Dateifunktion abgebrochen"},
		{"553","Angeforderter Dienst nicht ausgeführt"},
		{"600","Unbekannter Host"},
		{"601","Verbindung mit Host fehlgeschlagen"},
		{"602","Einstellung des Data-Streams für Ein- bzw. Ausgabe fehlgeschlagen"},
	    {"603","Befehl fehlgeschlagen, kann nicht aus Input-Stream lesen"},
    	{"604","Befehl fehlgeschlagen, fehlerhaftes Nummernformat"},
 		{"605","Befehl fehlgeschlagen, String-Index außerhalb der Begrenzung"},
 		{"606","Ungültige Antwort"},
 		{"607","Es muß ein Benutzername eingegeben werden"},
 		{"608","Benutzernamen überprüfen "},
 		{"609","Kommunikationsfehler"},
 		{"610","PWD-Befehl fehlgeschlagen"},
 	    {"611","Löschen der Dateiliste fehlgeschlagen"},
 	    {"612","Kann Verzeichnis nicht löschen"},
 	    {"613","Kann Verzeichnis nicht erstellen"},
 	    {"614","Kann Verzeichnis nicht wechseln"},
 	    {"615","Konnte Übertragungsmodus nicht ändern"},
 	    {"617","Kann Datei nicht löschen"},
 	    {"618","Kann Datenverbindung nicht öffnen"},
 	    {"619","Benutzerbefehl fehlgeschlagen"},
 	    {"620","Erwarte Anwort vom Server auf Verbindungsabbau-Telegramm"},
 	    {"621","Kann keinen 'Buffered Input Stream' erstellen"},
 	    {"622","Kann keinen 'Buffered Output Stream' erstellen"},
 	    {"623","Befehl zum Löschen der Datei fehlgeschlagen"},
 	    {"624","Kann kein Server-Socket erstellen"},
 	    {"625","Kann keinen Buffered Reader erstellen"},
 	    {"626","Kann Server-Socket nicht schließen"},
 	    {"627","Zeitüberschreitung bei Leseanforderung, Hardware oder Protokollstapel überprüfen"},
 		{"628","Literalbefehl fehlgeschlagen"},
 	    {"629","Kann Datei nicht umbenennen"},
 	};
}
