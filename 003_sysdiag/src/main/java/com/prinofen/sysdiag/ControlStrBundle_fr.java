/*
 * French display strings for the controller diagnostics view. ResourceBundle.getBundle loads this
 * class when base name ControlStrBundle is requested for a French locale, and keys absent here
 * fall back to the parent bundle.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

public class ControlStrBundle_fr  extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this once, on first lookup, to fill its cached key map.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Each row is a key/value pair; a null in either throws NullPointerException, and a duplicate
	 * key keeps the later row.
	 */
	static final Object[][] contents = {
		{"S_CPUITEM", "État de l'automate"},		//S_CPUITEM
		{"S_MBPITEM", "E/S distribuées"},		//S_MBPITEM
		{"S_RIOSTTITEM", "État des E/S décentralisées"},	//S_RIOSTTITEM
		{"S_RIODRPITEM", "Branchements des E/S décentralisées"},	//S_RIODRPITEM
		{"S_NETMOD", "MODULE RÉSEAU"},			//S_NETMOD
		{"S_UNKNOWN", "MODULE INCONNU OU EMPLACEMENT VIDE"},//S_UNKNOWN
		{"S_CPUMOD", "MODULE UC"},			//S_CPUMOD
		{"S_CONNECT", "Connecte à l'hôte "},//S_CONNECT
		{"S_LOCALRACK", "QUANTUM LOCAL RACK"},	//S_LOCALRACK
		{"S_TCOP", "Accède à Traffic Cop..."},	//S_TCOP
		{"S_MDESC", "Accède aux descripteurs de module..."},//S_MDESC
		{"S_MHEALTH", "Lit l'état de bon fonctionnement du module..."},//S_MHEALTH
		{"S_MSTATUS", "Lit l'état du module..."},	//S_MSTATUS
		{"S_CHECKIO", "Vérifie la configuration d'E/S..."},	//S_CHECKIO
		{"S_RIOHEAD", "MODULE PRINCIPAL RIO"},		//S_RIOHEAD
		{"S_NOE", "MODULE ETHERNET"},			//S_NOE
		{"S_CRP811", "MODULE PROFIBUS"},		//S_CRP811
		{"S_CTRLDATA", "Lit les valeurs de données du contrôleur..."},	//S_CTRLDATA
		{"S_COMPLETE", "Accès entier ..."},		//S_COMPLETE
		{"S_NO_TCOP", "La configuration du régulateur n'est pas correcte.  Le rack local configuré n'est pas visible."}, 
		{"S_ETHSTAITEM", "Statistiques ethernet"}	//S_ETHSTAITEM

	};

}
