package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * Spanish distributed I/O labels, keyed the same as the base DioStrBundle.
 */
public class DioStrBundle_es  extends ListResourceBundle {

	/**
	 * Returns the shared static table.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * OUTPUTSTARTREF starts with a space but INPUTSTARTREF does not, so the two labels are
	 * indented differently. Leading spaces on FORDROP and FORSLOT let them follow other text.
	 */
	static final Object[][] contents = {
		{"DROPSFOR", " DERIVACIONES PARA"},	//DROPSFOR
		{"CPU", " CPU"},		//CPU
		{"NOM1", " NOM1"},		//NOM1
		{"NOM2", " NOM2"},		//NOM2
		{"FORDROP", " PARA DERIVACIONES #"},	//FORDROP
		{"FORSLOT", " RANURA #"},	//FORSLOT
		{"STATUS", "Estado:"},			//STATUS
		{"RACK", "Bastidor:"},			//RACK
		{"SLOT", "Ranura:"},			//SLOT
		{"HEADSLOT", "Ranura principal:"},			//HEADSLOT
		{"REFERENCE", "Referencia:"},			//REFERENCE
		{"PRODUCTTYPE", "Tipo de producto:"},		//PRODUCTTYPE
		{"NUMBEROFDROPS", "Cantidad de derivaciones:"},	//NUMBEROFDROPS
		{"NUMBEROFMODULES", "Cantidad de módulos:"},	//NUMBEROFMODULES
		{"NUMBEROFINPUTS", "Cantidad de entradas:"},	//NUMBEROFINPUTS
		{"NUMBEROFOUTPUTS", "Cantidad de salidas:"},	//NUMBEROFOUTPUTS
		{"INPUTSTARTREF", "Desplazamiento del inicio de entradas:"},	//INPUTSTARTREF
		{"OUTPUTSTARTREF", " Desplazamiento del inicio de salidas:"},	//OUTPUTSTARTREF
		{"UNKNOWN", "Desconocido"},		//UNKNOWN
		{"READONLY", "Sólo lectura:"},	//READONLY
		{"QUANTUM", "Quantum"},		//QUANTUM
		{"OK", "Aceptable"},		//OK
		{"BAD", "Incorrecto"},		//BAD
		{"TRUE", "VERDADERO"},		//TRUE
		{"FALSE", "FALSO"},			//FALSE
		{"DEFAULTTITLE", "E/S DISTRIBUIDAS "}//DEFAULTTITLE
	};

}
