package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * German Ethernet statistics labels. Its keys mirror EnetStrBundle, and any missing key falls back
 * to the base table.
 */
public class EnetStrBundle_de  extends ListResourceBundle {

	/**
	 * Returns the shared static table.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * These labels are unpadded and vary in length, so any column layout built from them will not
	 * line up. NULLSTRING keeps the 21-space blank filler of the base bundle.
	 */
	static final Object[][] contents = {
		{"STATUS", "Status:"},			//STATUS
		{"REFERENCE", "Referenz:"},		//REFERENCE
		{"RACK", "Rack:"},				//RACK
		{"SLOT", "Steckplatz:"},		//SLOT
		{"HOST", "Host-Name:"},			//HOST
		{"MAC", "MAC-Adresse:"},		//MAC
		{"IP", "IP-Adresse:"},			//IP
		{"MASK", "Teilnetzmaske:"},		//MASK
		{"GATEWAY", "Gateway-Adresse:"},//GATEWAY
		{"UNKNOWN", "Unbekannt"},		//UNKNOWN
		{"RUNNING", "Läuft "},			//RUNNING
		{"STOPPED", "Angehalten "},		//STOPPED
		{"LINK", "Link "},				//LINK
		{"APPL", "Appl"},				//APPL	
		{"TRANSTAT", "Übertragungsstatistik"},		//TRANSTAT
		{"TRANSMITS", "Übertragungen"},				//TRANSMITS
		{"TRETRY", "Übertragungswiederholungen"},	//TRETRY
		{"LOSTCAR", "Träger verloren"},				//LOSTCAR
		{"LATECOLL", "Späte Kollision"},			//LATECOLL
		{"TBUFERRS", "Pufferfehler bei Übertragung"},	//TBUFERRS
		{"UNDERFLOW", "Silo-Unterschreitung"},			//UNDERFLOW
		{"RSTATS", "Empfangsstatistik"},				//RSTATS
		{"RCVS", "Empfänge"},							//RCVS
		{"FRAMINGERRS", "Telegrammfehler"},				//FRAMINGERRS
		{"OVERFLOW", "Überlauffehler"},					//OVERFLOW
		{"CRC", "CRC-Fehler"},							//CRC
		{"RBUFERRS", "Pufferfehler bei Empfang"},		//RBUFERRS
		{"NULLSTRING", "                     "},	//NULLSTRING
		{"FCTERRS", "Funktionsfehler"},					//FCTERRS
		{"MISSED", "Fehlende Pakete"},					//MISSED
		{"COLLERRS", "Kollisionsfehler"},				//COLLERRS
		{"TTIMEOUTS", "Zeitüberschreitungen bei Übertragung"},	//TTIMEOUTS
		{"MEMERRS", "Speicherfehler"},			//MEMERRS
		{"PCRESTARTS", "Net-Wiederanläufe"},	//PCRESTARTS
		{"TITLE", "STATISTIK FÜR ETHERNET-MODUL"},	//TITLE
		{"CONNECTWAIT", "Warten auf Verbindung..."},//CONNECTWAIT
		{"ZEROCOUNT", "Zähler rücksetzen"},			//ZEROCOUNT
		{"XMITSPD", "Übertragung:"},				//XMITSPD
		{"COMMSTARTING", "Kommunikationsdienste starten..."}	//COMMSTARTING
	};

}
