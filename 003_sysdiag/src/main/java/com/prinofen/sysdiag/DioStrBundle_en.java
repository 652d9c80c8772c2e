package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * English distributed I/O labels. They are picked for English locales before the base bundle, and
 * the labels here are unpadded.
 */
public class DioStrBundle_en  extends ListResourceBundle {

	/**
	 * Returns the shared static table. No copy is made.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * The text matches the base bundle except that trailing padding on labels is dropped. Keep the
	 * key set identical so English lookups never fall back.
	 */
	static final Object[][] contents = {
		{"DROPSFOR", " DROPS FOR"},	//DROPSFOR
		{"CPU", " CPU"},		//CPU
		{"NOM1", " NOM1"},		//NOM1
		{"NOM2", " NOM2"},		//NOM2
		{"FORDROP", " FOR DROP #"},	//FORDROP
		{"FORSLOT", " SLOT #"},	//FORSLOT
		{"STATUS", "Status:"},			//STATUS
		{"RACK", "Rack:"},			//RACK
		{"SLOT", "Slot:"},			//SLOT
		{"HEADSLOT", "Head Slot:"},			//HEADSLOT
		{"REFERENCE", "Reference:"},			//REFERENCE
		{"PRODUCTTYPE", "Product Type:"},		//PRODUCTTYPE
		{"NUMBEROFDROPS", "Number of Drops:"},	//NUMBEROFDROPS
		{"NUMBEROFMODULES", "Number of Modules:"},	//NUMBEROFMODULES
		{"NUMBEROFINPUTS", "Number of Inputs:"},	//NUMBEROFINPUTS
		{"NUMBEROFOUTPUTS", "Number of Outputs:"},	//NUMBEROFOUTPUTS
		{"INPUTSTARTREF", "Input start offset:"},		//INPUTSTARTREF
		{"OUTPUTSTARTREF", "Output start offset:"},		//OUTPUTSTARTREF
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
