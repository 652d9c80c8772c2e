package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * German distributed I/O labels. Keys must match the base DioStrBundle, and any missing key falls
 * back to it.
 */
public class DioStrBundle_de  extends ListResourceBundle {

	/**
	 * Returns the shared static table as is.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Unlike the base bundle, these labels are not padded, so values do not line up in columns.
	 * FORDROP also lacks the leading space the other locales have, so it joins onto the text
	 * before it.
	 */
	static final Object[][] contents = {
		{"DROPSFOR", " DROPS FÜR"},	//DROPSFOR
		{"CPU", " CPU"},		//CPU
		{"NOM1", " NOM1"},		//NOM1
		{"NOM2", " NOM2"},		//NOM2
		{"FORDROP", "FÜR DROP NR."},	//FORDROP
		{"FORSLOT", " STECKPLATZ NR."},	//FORSLOT
		{"STATUS", "Status:"},			//STATUS
		{"RACK", "Rack:"},			//RACK
		{"SLOT", "Steckplatz:"},			//SLOT
		{"HEADSLOT", "Kopfsteckplatz:"},			//HEADSLOT
		{"REFERENCE", "Referenz:"},			//REFERENCE
		{"PRODUCTTYPE", "Produkttyp:"},		//PRODUCTTYPE
		{"NUMBEROFDROPS", "Anzahl an Drops:"},	//NUMBEROFDROPS
		{"NUMBEROFMODULES", "Anzahl an Modulen:"},	//NUMBEROFMODULES
		{"NUMBEROFINPUTS", "Anzahl an Eingängen:"},	//NUMBEROFINPUTS
		{"NUMBEROFOUTPUTS", "Anzahl der Ausgängen:"},	//NUMBEROFOUTPUTS
		{"INPUTSTARTREF", "Offset der Eingänge:"},		//INPUTSTARTREF
		{"OUTPUTSTARTREF", "Offset der Ausgänge:"},		//OUTPUTSTARTREF
		{"UNKNOWN", "Unbekannt"},			//UNKNOWN
		{"READONLY", "Nur-Lesen:"},		//READONLY
		{"QUANTUM", "Quantum"},		//QUANTUM
		{"OK", "OK"},			//OK
		{"BAD", "Fehlerhaft"},			//BAD
		{"TRUE", "TRUE"},		//TRUE
		{"FALSE", "FALSE"},			//FALSE
		{"DEFAULTTITLE", "DEZENTRALE E/A "}//DEFAULTTITLE
	};

}
