/*
 * Provides Spanish text for the Remote I/O communication status screens. getBundle returns it for
 * a Spanish locale, with RIOStrBundle as the parent for any key not listed here. Unlike the other
 * RIOStrBundle tables, S_OK and OK read as Aceptable, and rack and drop terms become Bastidor and
 * derivación throughout.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * This is a Spanish-language bundle containing messages
 * of pre-defined strings that will be shown to the user.
 * 
 */
public class RIOStrBundle_es extends ListResourceBundle {
	public Object[][] getContents() {
		// Hands out the shared array; ListResourceBundle reads it once into an internal map, so
		// this method is not called on every lookup.
		return contents;
	}

	/**
	 * Spaces at the ends of values, as in OUTPUTSTARTREF, SLOTNO, RACKNO and several S_ entries,
	 * are returned as written and carry over into any text built from them.
	 */
	static final Object[][] contents = {
	// LOCALIZE THIS

		{"S_TITLE", "ESTADO DE COMUNICACIONES DE LAS E/S REMOTAS"} ,
		{"S_STATUS", "Estado global:"} ,
		{"S_UNKNOWN", "Desconocido"} ,	
		{"S_MODHLTH", "Condición global:"},
		{"S_OK", "Aceptable"} ,
		{"S_NOTOK", "No aceptable"},
		{"S_NOTCFGD", "No configurado"},
		{"S_NOTPRES", "No presente"},
		{"S_DESC", "Descripción" } ,
		{"S_BADTCOP", "Supervisor de tráfico incorrecto" },
		{"S_LANERR", "Errores de LAN " } ,
		{"S_STARTUP", "Errores de arranque " } ,
		{"S_SHORTFRM", "Trama corta " } ,
		{"S_FRMERR", "Errores de trama" },
		{"S_NOEOF", "Sin fin de archivo" },
		{"S_CRC", "CRC" },
		{"S_RCVERR", "Errores de recepción " },
		{"S_ALIGN", "Alineación" } ,
		{"S_BADDROP", "Recepción de derivación incorrecta" } ,
		{"S_DMAOVR", "Excesos de recepción DMA" } ,
		{"S_GLOBCOMM", "Comunicaciones globales"} ,
		{"S_GBLCOMSTS", "Estado de comunicaciones globales"},
		{"S_GBLCOMHLTH", "Condición de comunicaciones globales"},
		{"S_DETERRCNT", "Número de errores detectados " },
		{"S_LOSTCOMM", "Número de comunicaciones perdidas" },
		{"S_NORESPCNT", "Número de comunicciones globales sin respuesta" },
		{"S_RETRYCNT", "Número de reintentos totales" },
		{"S_OVRRUNS", "Excesos"},
		{"S_CABLEA", "Cable A:" }, 
		{"S_CABLEB", "Cable B:" }, 
		{"S_LABELA", "Cable A"}, 
		{"S_LABELB", "Cable B"},
		{"FORDROPNO", " PARA LA DERIVACIÓN#" } ,
		{"SLOTNO", " RANURA #" } ,
		{"RACKNO", " BASTIDOR #" } ,
		{"STATUS", "Estado:"} ,
		{"RACK", "Bastidor:"} ,
		{"SLOT", "Ranura:" }, 		
		{"HEADSLOT", "Ranura principal:"},
		{"REFERENCE", "Referencia:"} ,
		{"PRODUCTTYPE", "Tipo de producto:" } ,
		{"NUMBEROFDROPS", "Cantidad de derivaciones:"},
		{"NUMBEROFRACKS", "Cantidad de Bastidores:"},
		{"NUMBEROFMODULES", "Cantidad de módulos:"},
		{"NUMBEROFINPUTS", "Cantidad de entradas:"},
		{"NUMBEROFOUTPUTS", "Cantidad de salidas:"},
		{"INPUTSTARTREF", "Desplazamiento de inicio de entradas:"},
		{"OUTPUTSTARTREF", " Desplazamiento de inicio de salidas:"},
		{"UNKNOWN", "Desconocido"},	
		{"READONLY", "Sólo lectura:"},
		{"QUANTUM", "Quantum"},
		{"TRUE", "Verdadero"},
		{"FALSE", "Falso"},
		{"OK", "Aceptable"},
		{"BAD", "Incorrecto"},
		{"DEFAULTTITLE", "E/S REMOTAS "},
	};
}
