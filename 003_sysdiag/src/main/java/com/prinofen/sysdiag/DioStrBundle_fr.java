package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * French distributed I/O labels. The keys must stay the same as the base bundle even where the
 * text differs, as with NOM1 and NOM2.
 */
public class DioStrBundle_fr  extends ListResourceBundle {

	/**
	 * Returns the shared static table.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * STATUS and RACK start with a space here while the other labels do not, which shifts their
	 * alignment. FORDROP and FORSLOT end in a space so a number can follow.
	 */
	static final Object[][] contents = {
		{"DROPSFOR", " STATIONS POUR"},		//DROPSFOR
		{"CPU", " UC"},	//CPU
		{"NOM1", " MOR1"},//NOM1
		{"NOM2", " MOR2"},//NOM2
		{"FORDROP", " POUR STATION No. "},	//FORDROP
		{"FORSLOT", " EMPLACEMENT No. "},	//FORSLOT
		{"STATUS", " État:"},//STATUS
		{"RACK", " Rack:"},	//RACK
		{"SLOT", "Module:"},	//SLOT
		{"HEADSLOT", "Module de tête:"},	//HEADSLOT
		{"REFERENCE", "Référence:"},	//REFERENCE
		{"PRODUCTTYPE", "Type de Produit:"},//PRODUCTTYPE
		{"NUMBEROFDROPS", "Nombre de stations:"},//NUMBEROFDROPS
		{"NUMBEROFMODULES", "Nombre de modules:"},	//NUMBEROFMODULES
		{"NUMBEROFINPUTS", "Nombre d'entrées:"},//NUMBEROFINPUTS
		{"NUMBEROFOUTPUTS", "Nombre de sorties:"},//NUMBEROFOUTPUTS
		{"INPUTSTARTREF", "Décalage d'entrée:"},//INPUTSTARTREF
		{"OUTPUTSTARTREF", "Décalage de sortie:"},//OUTPUTSTARTREF
		{"UNKNOWN", "Inconnu"},		//UNKNOWN
		{"READONLY", "Lecture seule :"},//READONLY
		{"QUANTUM", "Quantum"},		//QUANTUM
		{"OK", "OK"},			//OK
		{"BAD", "Mauvais"},		//BAD
		{"TRUE", "VRAI"},		//TRUE
		{"FALSE", "FAUX"},		//FALSE
		{"DEFAULTTITLE", "E/S DISTRIBUÉES "}//DEFAULTTITLE
	};

}
