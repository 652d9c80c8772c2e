/*
 * Supplies Italian display text for the Ethernet module status and transmit and receive counters,
 * found by key through ResourceBundle when an Italian locale is chosen for the EnetStrBundle
 * family.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

public class EnetStrBundle_it extends ListResourceBundle {
	public Object[][] getContents() {
		// Returns the static table, not a copy; ListResourceBundle reads it once into a map on the
		// first lookup, and it throws NullPointerException there if any key or value is null.
		return contents;
	}

	/**
	 * A key not listed here is looked up in the parent bundle under the usual ResourceBundle
	 * rules; NULLSTRING holds only spaces, and values such as LINK and FCTERRS end in a space that
	 * callers receive as written.
	 */
	static final Object[][] contents = {
		{"STATUS", "Stato:"}, 
		{"REFERENCE", "Riferimento:"}, 
		{"RACK", "Cestello:"}, 
		{"SLOT", "Slot:"}, 
		{"HOST", "Nome host:"}, 		
		{"MAC", "Indirizzo MAC:"}, 		
		{"IP", "Indirizzo IP:"}, 		
		{"MASK", "Maschera sottorete:"}, 		
		{"GATEWAY", "Indirizzo Gateway:"}, 		
	
		{"UNKNOWN", "Sconosciuto"}, 		
		{"RUNNING", "In esecuzione "}, 		
		{"STOPPED", "Fermato"}, 		

		{"LINK", "Collegamento "}, 		
		{"APPL", "Appl. "}, 		
		{"TRANSTAT", "Statistiche di trasmissione"}, 
		{"TRANSMITS", "Trasmissioni"}, 		
		{"TRETRY", "Tentativi di trasmissione"}, 		
		{"LOSTCAR", "Portante perduta"}, 		
		{"LATECOLL", "Collisione in ritardo"}, 		
		{"TBUFERRS", "Errori buffer di trasmissione"}, 		
		{"UNDERFLOW", "Silo di underflow "}, 		
		{"RSTATS", "Statistiche di ricezione"}, 		
		{"RCVS", "Ricezioni"}, 		
		{"FRAMINGERRS", "Errori di frame"}, 		
		{"OVERFLOW", "Errori di sovraccarico"}, 		
		{"CRC", "Errori di CRC"}, 
		{"RBUFERRS", "Errori buffer di ricezione"}, 
		{"NULLSTRING", "                     "}, 
		{"FCTERRS", "Errori di funzionamento "}, 
		{"MISSED", "Pacchi mancati"}, 
		{"COLLERRS", "Errori di collisione"}, 
		{"TTIMEOUTS", "Timeout di trasmissione "}, 
		{"MEMERRS", "Errori di memoria"}, 
		{"PCRESTARTS", "Riavvii PCNet"}, 
		{"TITLE", "STATISTICHE MODULO ETHERNET"}, 
		{"CONNECTWAIT", "In attesa di connessione..."}, 
		{"ZEROCOUNT", "Contatori di azzeramento"}, 
		{"XMITSPD", "Trasmissione:"}, 
		{"COMMSTARTING", "Avvio servizi di comunicazione in corso..."}, 

	};		
}
