/*
 * Supplies French display text for the Ethernet module status and counter screens, as key/value
 * rows that ResourceBundle lookups find by key when a French locale is chosen for the
 * EnetStrBundle family.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

public class EnetStrBundle_fr extends ListResourceBundle {
	public Object[][] getContents() {
		// Returns the shared table itself, not a copy; ListResourceBundle copies it into its own
		// lookup map on first use, so later edits to the array are not seen.
		return contents;
	}

	/**
	 * Keys are matched exactly and case-sensitively, and spaces inside values, such as the
	 * trailing one in RUNNING or the run of spaces in NULLSTRING, are returned unchanged.
	 */
	static final Object[][] contents = {
		{"STATUS", "État:"}, 
		{"REFERENCE", "Référence:"},
		{"RACK", "Rack:"}, 		
		{"SLOT", "Module:"}, 		
		{"HOST", "Nom du serveur:"}, 		
		{"MAC", "Adresse MAC:"}, 		
		{"IP", "Adresse IP:"}, 		
		{"MASK", "Masque de sous-réseau:"}, 		
		{"GATEWAY", "Adresse du Gateway:"}, 		
		
		{"UNKNOWN", "Inconnu"}, 		
		{"RUNNING", "En marche "}, 		
		{"STOPPED", "Arrêté"}, 		

		{"LINK", "Liaison"}, 		
		{"APPL", "Appl. "}, 		
		{"TRANSTAT", "Transmission"}, 
		{"TRANSMITS", "Transmissions"}, 		
		{"TRETRY", "Tentatives après échec"}, 		
		{"LOSTCAR", "Pertes de la porteuse"}, 		
		{"LATECOLL", "Collision tardive"}, 		
		{"TBUFERRS", "Err. de transmission"}, 		
		{"UNDERFLOW", "Manque de ressource"}, 		
		{"RSTATS", "Réception"}, 		
		{"RCVS", "Réceptions"}, 		
		{"FRAMINGERRS", "Err. de trame"}, 		
		{"OVERFLOW", "Err. de saturation"}, 		
		{"CRC", "Err. CRC"}, 
		{"RBUFERRS", "Err. de réception"}, 
		{"NULLSTRING", "              "}, 
		{"FCTERRS", "Défauts"}, 
		{"MISSED", "Paquets manquants"}, 
		{"COLLERRS", "Err. de collision"}, 
		{"TTIMEOUTS", "Err. délais de trans."}, 
		{"MEMERRS", "Err. de mémoire"}, 
		{"PCRESTARTS", "Redémarrages PCNet"}, 
		{"TITLE", "STATISTIQUES DU MODULE ETHERNET"}, 
		{"CONNECTWAIT", "En attente de la connexion..."}, 
		{"ZEROCOUNT", "R à Z les compteurs"}, 
		{"XMITSPD", "Transmission:"}, 
		{"COMMSTARTING", "Démarrage des services de communications..."}, 

	};		
}
