/*
 * Provides German text for the Remote I/O communication status display. getBundle picks it for a
 * German locale, and any key not listed here falls back to the RIOStrBundle base table. Some
 * entries, such as S_MODHLTH, TRUE, FALSE and QUANTUM, keep English or unchanged wording.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * This is an German-language bundle containing messages
 * of pre-defined strings that will be shown to the user.
 * 
 */
public class RIOStrBundle_de extends ListResourceBundle {
	public Object[][] getContents() {
		// Returns the array itself rather than a copy; ListResourceBundle reads it into its own
		// map once, on the first lookup.
		return contents;
	}

	/**
	 * Key names must match the base table's exactly, case included. A key spelled differently
	 * makes getString fall back to the parent's English text, or throw MissingResourceException if
	 * no bundle in the chain has it. The leading spaces in SLOTNO and RACKNO and the trailing
	 * space in DEFAULTTITLE are kept.
	 */
	static final Object[][] contents = {
	// LOCALIZE THIS

		{"S_TITLE", "REMOTE E/A-KOMMUNIKATIONSSTATUS"},
		{"S_STATUS", "Globaler Status:"},
		{"S_UNKNOWN", "Unbekannt"},	
		{"S_MODHLTH", "Global Health:"},
		{"S_OK", "OK"},
		{"S_NOTOK", "Nicht OK"},
		{"S_NOTCFGD", "Nicht konfiguriert"},
		{"S_NOTPRES", "Nicht vorhanden"},
		{"S_DESC", "Beschreibung" },
		{"S_BADTCOP", "Ungültige E/A-Zuweisungsliste"},
		{"S_LANERR", "LAN-Fehler  "},	
		{"S_STARTUP", "Fehler bei Anlauf"},
		{"S_SHORTFRM", "Kurzes Telegramm"},
		{"S_FRMERR", "Telegrammfehler"},
		{"S_NOEOF", "Fehlendes EOF"},
		{"S_CRC", "CRC"},
		{"S_RCVERR", "Empfangsfehler"},
		{"S_ALIGN", "Ausrichtung"},
		{"S_BADDROP", "Empfangener Drop ungültig "},
		{"S_DMAOVR", "DMA-Empfangsüberläufe"},
		{"S_GLOBCOMM", "Globale Kommunikation"},
		{"S_GBLCOMSTS", "Global Kommunikationsstatus"},
		{"S_GBLCOMHLTH", "Globale Kommunikationszustand" },
		{"S_DETERRCNT", "Anzahl an gefundenen Fehlern" },
		{"S_LOSTCOMM", "Anzahl an Kommunikationsunterbrechungen" },
		{"S_NORESPCNT", "Gesamtzahl der ausgebliebenen Antworten" },
		{"S_RETRYCNT", "Anzahl an Wiederholungen" },
		{"S_OVRRUNS", "Überläufe"},
		{"S_CABLEA", "Kabel A:" }, 
		{"S_CABLEB", "Kabel B:" }, 
		{"S_LABELA", "Kabel A"}, 
		{"S_LABELB", "Kabel B"},
		{"FORDROPNO", "FÜR DROP #" },
		{"SLOTNO", " STECKPLATZ #" },
		{"RACKNO", " FÜR RACK #"  },
		{"STATUS", "Status:"},
		{"RACK", "Rack:"},
		{"SLOT", "Steckplatz:"},
		{"HEADSLOT", "Kopfsteckplatz:"},
		{"REFERENCE", "Referenz:"},
		{"PRODUCTTYPE", "Produkttyp:" },		
		{"NUMBEROFDROPS", "Anzahl an Drops:"},
		{"NUMBEROFRACKS", "Anzahl an Racks:"},
		{"NUMBEROFMODULES", "Anzahl an Modulen:"},
		{"NUMBEROFINPUTS", "Anzahl an Eingängen:"},
		{"NUMBEROFOUTPUTS", "Anzahl an Ausgängen:"},
		{"INPUTSTARTREF", "Eingangs-Offset:"},
		{"OUTPUTSTARTREF", "Ausgangs-Offset:"},
		{"UNKNOWN", "Unbekannt"},	
		{"READONLY", "Nur-Lesen:"},			
		{"QUANTUM", "Quantum"},			
		{"TRUE", "True"},			
		{"FALSE", "False"},			
		{"OK", "OK"},	
		{"BAD", "Fehlerhaft"},		
		{"DEFAULTTITLE", "REMOTE E/A "},		
	};
}
