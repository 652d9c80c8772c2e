package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * Italian distributed I/O labels. Keys must match the base DioStrBundle so lookups do not fall
 * back.
 */
public class DioStrBundle_it  extends ListResourceBundle {

	/**
	 * Returns the shared static table.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * OUTPUTSTARTREF has a trailing space that INPUTSTARTREF lacks. Leading spaces on the title
	 * entries let them be appended after other text.
	 */
	static final Object[][] contents = {
		{"DROPSFOR", " CONSEGNE PER"},		//DROPSFOR
		{"CPU", " CPU"},		//CPU
		{"NOM1", " NOME 1"},	//NOM1
		{"NOM2", " NOME 2"},	//NOM2
		{"FORDROP", " PER CONSEGNA #"},	//FORDROP
		{"FORSLOT", " SLOT #"},	//FORSLOT
		{"STATUS", "Stato:"},			//STATUS
		{"RACK", "Rack:"},			//RACK
		{"SLOT", "Slot:"},			//SLOT
		{"HEADSLOT", "Slot principale:"},			//HEADSLOT
		{"REFERENCE", "Riferimento:"},			//REFERENCE
		{"PRODUCTTYPE", "Tipo prodotto:"},		//PRODUCTTYPE
		{"NUMBEROFDROPS", "Numero di consegne:"},	//NUMBEROFDROPS
		{"NUMBEROFMODULES", "Numero di moduli:"},	//NUMBEROFMODULES
		{"NUMBEROFINPUTS", "Numero di input:"},		//NUMBEROFINPUTS
		{"NUMBEROFOUTPUTS", "Numero di output:"},		//NUMBEROFOUTPUTS
		{"INPUTSTARTREF", "Offset avvio input:"},		//INPUTSTARTREF
		{"OUTPUTSTARTREF", "Offset avvio output: "},	//OUTPUTSTARTREF
		{"UNKNOWN", "Sconosciuto"},		//UNKNOWN
		{"READONLY", "Solo lettura:"},	//READONLY
		{"QUANTUM", "Quantum"},		//QUANTUM
		{"OK", "OK"},			//OK
		{"BAD", "Non valido"},			//BAD
		{"TRUE", "VERO"},			//TRUE
		{"FALSE", "FALSO"},		//FALSE
		{"DEFAULTTITLE", "I/O DISTRIBUITO "}//DEFAULTTITLE
	};

}
