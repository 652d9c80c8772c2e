/*
 * Italian display strings for the controller diagnostics view, selected by
 * ResourceBundle.getBundle for base name ControlStrBundle under an Italian locale.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * A key missing from every bundle in the locale chain makes getString throw
 * MissingResourceException.
 */
public class ControlStrBundle_it  extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Keys are case-sensitive and must match the French and other variants exactly. Trailing
	 * spaces in values such as S_CONNECT and S_RIOHEAD are part of the returned text, so text
	 * appended after them stays separated.
	 */
	static final Object[][] contents = {
		{"S_CPUITEM", "Stato controller"},		//S_CPUITEM
		{"S_MBPITEM", "I/O distribuito"},		//S_MBPITEM
		{"S_RIOSTTITEM", "Stato I/O remoto"},	//S_RIOSTTITEM
		{"S_RIODRPITEM", "Consegne I/O remoto"},	//S_RIODRPITEM
		{"S_NETMOD", "MODULO DI RETE"},		//S_NETMOD
		{"S_UNKNOWN", "MODULO SCONOSCIUTO o ALLOGGIAMENTO VUOTO"},//S_UNKNOWN
		{"S_CPUMOD", "MODULO CPU"},			//S_CPUMOD
		{"S_CONNECT", "Collegamento con l'host in corso "},//S_CONNECT
		{"S_LOCALRACK", "CESTELLO LOCALE QUANTUM"},	//S_LOCALRACK
		{"S_TCOP", "Accesso a Traffic Cop in corso..."},	//S_TCOP
		{"S_MDESC", "Accesso a Descrittori del modulo in corso..."},//S_MDESC
		{"S_MHEALTH", "Lettura Salute del modulo in corso..."},//S_MHEALTH
		{"S_MSTATUS", "Lettura Stato del modulo in corso..."},	//S_MSTATUS
		{"S_CHECKIO", "Ricerca di I/O configurati in corso..."},	//S_CHECKIO
		{"S_RIOHEAD", "MODULO RIO HEAD "},		//S_RIOHEAD
		{"S_NOE", "MODULO ETHERNET "},			//S_NOE
		{"S_CRP811", "MODULO PROFIBUS"},		//S_CRP811
		{"S_CTRLDATA", "Lettura dei dati del controller in corso..."},	//S_CTRLDATA
		{"S_COMPLETE", "Accesso completo..."},		//S_COMPLETE
		{"S_NO_TCOP", "La configurazione del controller non è valida.  Il rack locale configurato non può essere visualizzato."}, 
		{"S_ETHSTAITEM", "Statistiche ethernet"}	//S_ETHSTAITEM

	};

}
