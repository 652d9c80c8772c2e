/*
 * Provides French text for the Remote I/O communication status screens. getBundle uses it for a
 * French locale and falls back to RIOStrBundle for any key it lacks. Drops are rendered as station
 * and slots as module or emplacement. The S_ labels put a space before the colon and the others do
 * not, so French labels can differ slightly in width.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * This is an French-language bundle containing messages
 * of pre-defined strings that will be shown to the user.
 * 
 */
public class RIOStrBundle_fr extends ListResourceBundle {
	public Object[][] getContents() {
		// Returns the static array itself; ListResourceBundle copies its rows into a map on the
		// first lookup and then answers from that map.
		return contents;
	}

	/**
	 * The trailing comma after DEFAULTTITLE and the blank line before the closing brace are legal
	 * in a Java array initializer and add no row. The leading and trailing spaces in S_TITLE,
	 * FORDROPNO, SLOTNO and RACKNO are part of the returned text.
	 */
	static final Object[][] contents = {
	// LOCALIZE THIS

		{"S_TITLE", "ÉTAT DES COMMUNICATIONS D'E/S DÉCENTRALISÉES "},
		{"S_STATUS", "État global :"} ,
		{"S_UNKNOWN", "Inconnu"} ,	
		{"S_MODHLTH", "État global :"},
		{"S_OK", "OK"} ,
		{"S_NOTOK", "En défaut"},
		{"S_NOTCFGD", "Non configuré"},
		{"S_NOTPRES", "Non présent"},
		{"S_DESC", "Description" } ,
		{"S_BADTCOP", "Gestionnaire de réseau non valide" },
		{"S_LANERR", "Erreurs de réseau local " } ,
		{"S_STARTUP", "Erreurs de démarrage" } ,
		{"S_SHORTFRM", "Trame courte" } ,
		{"S_FRMERR", "Défauts de trame" },
		{"S_NOEOF", "Pas de fin de fichier" },
		{"S_CRC", "CRC" },
		{"S_RCVERR", "Erreurs de réception" },
		{"S_ALIGN", "Alignement" } ,
		{"S_BADDROP", "Mauvaise réception" } ,
		{"S_DMAOVR", "Saturation DMA à la réception" } ,
		{"S_GLOBCOMM", "Communications globales"} ,
		{"S_GBLCOMSTS", "État communications globales"},
		{"S_GBLCOMHLTH", "État communications globales"},
		{"S_DETERRCNT", "Erreurs détectées" },
		{"S_LOSTCOMM", "Pertes de communication" },
		{"S_NORESPCNT", "Absences de réponse globales" },
		{"S_RETRYCNT", "Tentatives après échec" },
		{"S_OVRRUNS", "Dépassements de capacité"},
		{"S_CABLEA", "Câble A:" }, 
		{"S_CABLEB", "Câble B:" }, 
		{"S_LABELA", "Câble A"}, 
		{"S_LABELB", "Câble B"},
		{"FORDROPNO", " POUR STATION No." } ,
		{"SLOTNO", " EMPLACEMENT No. " } ,
		{"RACKNO", " POUR RACK No. " } ,
		{"STATUS", "État:"} ,
		{"RACK", "Rack:"} ,
		{"SLOT", "Module:" }, 
		{"HEADSLOT", "Module de tête:"},
		{"REFERENCE", "Référence:"} ,
		{"PRODUCTTYPE", "Type de produit:" } ,		
		{"NUMBEROFDROPS", "Nombre de stations:"},
		{"NUMBEROFRACKS", "Nombre de racks:"},
		{"NUMBEROFMODULES", "Nombre de modules:"},
		{"NUMBEROFINPUTS", "Nombre d'entrées:"},
		{"NUMBEROFOUTPUTS", "Nombre de sorties:"},
		{"INPUTSTARTREF", "Décalage d'entrée:"},
		{"OUTPUTSTARTREF", "Décalage de sortie:"},
		{"UNKNOWN", "Inconnu"},	
		{"READONLY", "Lecture seulement:"},		
		{"QUANTUM", "Quantum"},		
		{"TRUE", "Vrai"},		
		{"FALSE", "Faux"},		
		{"OK", "OK"},		
		{"BAD", "Mauvais"},		
		{"DEFAULTTITLE", "E/S DÉCENTRALISÉES"},		
		
	};
}
