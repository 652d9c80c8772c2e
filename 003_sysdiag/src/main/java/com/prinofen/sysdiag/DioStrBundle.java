package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * Base bundle for the distributed I/O view. It is used when no locale-specific DioStrBundle
 * matches, so it must hold every key the locale files use.
 */
public class DioStrBundle  extends ListResourceBundle {

	/**
	 * Returns the shared static table. Entries must stay key/value pairs of strings.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Labels such as STATUS and RACK are padded with spaces to one width, presumably so values
	 * line up in columns. Titles beginning with a space are joined after other text.
	 */
	static final Object[][] contents = {
		{"DROPSFOR", " DROPS FOR"},	//DROPSFOR
		{"CPU", " CPU"},		//CPU
		{"NOM1", " NOM1"},		//NOM1
		{"NOM2", " NOM2"},		//NOM2
		{"FORDROP", " FOR DROP #"},	//FORDROP
		{"FORSLOT", " SLOT #"},	//FORSLOT
		{"STATUS", "Status:         "},//STATUS
		{"RACK", "Rack:           "},	//RACK
		{"SLOT", "Slot:           "},	//SLOT
		{"HEADSLOT", "Head Slot: "},	//HEADSLOT
		{"REFERENCE", "Reference:      "},	//REFERENCE
		{"PRODUCTTYPE", "Product Type: "},		//PRODUCTTYPE
		{"NUMBEROFDROPS", "Number of Drops: "},		//NUMBEROFDROPS
		{"NUMBEROFMODULES", "Number of Modules: "},	//NUMBEROFMODULES
		{"NUMBEROFINPUTS", "Number of Inputs: "},		//NUMBEROFINPUTS
		{"NUMBEROFOUTPUTS", "Number of Outputs: "},		//NUMBEROFOUTPUTS
		{"INPUTSTARTREF", "Input start offset: "},		//INPUTSTARTREF
		{"OUTPUTSTARTREF", "Output start offset: "},	//OUTPUTSTARTREF
		{"UNKNOWN", "Unknown"},		//UNKNOWN
		{"READONLY", "Read Only:"},	//READONLY
		{"QUANTUM", "Quantum"},		//QUANTUM
		{"OK", "OK"},			//OK
		{"BAD", "Bad"},			//BAD
		{"TRUE", "TRUE"},		//TRUE
		{"FALSE", "FALSE"},		//FALSE
		{"DEFAULTTITLE", "DISTRIBUTED I/O "}//DEFAULTTITLE
	};

}
