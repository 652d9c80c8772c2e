/*
 * Carries English text for the Remote I/O communication status display under the explicit en
 * suffix, so getBundle resolves English locales here before it reaches the base RIOStrBundle,
 * whose entries these match. A change to English wording has to be made in both tables, or English
 * and fallback locales will show different text.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * This is an English-language bundle containing messages
 * of pre-defined strings that will be shown to the user.
 * 
 */
public class RIOStrBundle_en extends ListResourceBundle {
	public Object[][] getContents() {
		// Returns the static table itself; ListResourceBundle turns it into a lookup map on first
		// use, so later writes to the array are ignored.
		return contents;
	}

	/**
	 * Row order does not affect lookup, because each row becomes a map entry keyed by its first
	 * element; a null key or value would make that first lookup throw NullPointerException.
	 */
	static final Object[][] contents = {
	// LOCALIZE THIS

		{"S_TITLE", "REMOTE I/O COMMUNICATION STATUS"},
		{"S_STATUS", "Global Status:"},
		{"S_UNKNOWN", "Unknown"},	
		{"S_MODHLTH", "Global Health:"},						
		{"S_OK", "OK"},
		{"S_NOTOK", "Not OK"},
		{"S_NOTCFGD", "Not Configured"},
		{"S_NOTPRES", "Not Present"},
		{"S_DESC", "Description" },
		{"S_BADTCOP", "Invalid Traffic Cop"},
		{"S_LANERR", "LAN Errors  "},	
		{"S_STARTUP", "Startup Errors"},
		{"S_SHORTFRM", "Short Frame"},
		{"S_FRMERR", "Framing Errors"},
		{"S_NOEOF", "No EOF"},
		{"S_CRC", "CRC"},
		{"S_RCVERR", "Receive Errors"},													
		{"S_ALIGN", "Alignment"},
		{"S_BADDROP", "Bad Drop Reception"},
		{"S_DMAOVR", "DMA Receive Overruns"},
		{"S_GLOBCOMM", "Global Communications"},
		{"S_GBLCOMSTS", "Global Communication Status"},
		{"S_GBLCOMHLTH", "Global Communication Health"},
		{"S_DETERRCNT", "Detected Error Count" },
		{"S_LOSTCOMM", "Lost Communications Count" },
		{"S_NORESPCNT", "Global No Response Count" },
		{"S_RETRYCNT", "Total Retry Count" },
		{"S_OVRRUNS", "Overruns"},
		{"S_CABLEA", "Cable A:" }, 
		{"S_CABLEB", "Cable B:" }, 
		{"S_LABELA", "Cable A"}, 
		{"S_LABELB", "Cable B"},
		{"FORDROPNO", " FOR DROP #"},
		{"SLOTNO", "  SLOT #"},
		{"RACKNO", "  RACK #"},
		{"STATUS", "Status:"},
		{"RACK", "Rack:"},
		{"SLOT", "Slot:" }, 		
		{"HEADSLOT", "Head Slot:"},
		{"REFERENCE", "Reference:"},
		{"PRODUCTTYPE", "Product Type:"},
		{"NUMBEROFDROPS", "Number of Drops:"},
		{"NUMBEROFRACKS", "Number of Racks:"},
		{"NUMBEROFMODULES", "Number of Modules:"},
		{"NUMBEROFINPUTS", "Number of Inputs:"},
		{"NUMBEROFOUTPUTS", "Number of Outputs:"},
		{"INPUTSTARTREF", "Input start offset:"},
		{"OUTPUTSTARTREF", "Output start offset:"},
		{"UNKNOWN", "Unknown"},	
		{"READONLY", "Read Only:"},		
		{"QUANTUM", "Quantum"},		
		{"TRUE", "True"},		
		{"FALSE", "False"},		
		{"OK", "OK"},		
		{"BAD", "Bad"},		
		{"DEFAULTTITLE", "REMOTE I/O "},		
	};
}
