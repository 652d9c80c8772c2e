package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * Base bundle for the Ethernet module statistics view. It is the fallback for every locale, so it
 * must contain every key.
 */
public class EnetStrBundle  extends ListResourceBundle {

	/**
	 * Returns the shared static table as is.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Field labels are padded to 16 characters, statistic names to about 21, and NULLSTRING is 21
	 * spaces of blank filler. Keep the widths if the view lines up text by character count.
	 * GATEWAY already fills 16 characters with no padding.
	 */
	static final Object[][] contents = {
		{"STATUS", "Status:         "},		//STATUS
		{"REFERENCE", "Reference:      "},	//REFERENCE
		{"RACK", "Rack:           "},		//RACK
		{"SLOT", "Slot:           "},		//SLOT
		{"HOST", "Host Name:      "},		//HOST
		{"MAC", "MAC Address:    "},		//MAC
		{"IP", "IP Address:     "},		//IP
		{"MASK", "Subnet Mask:    "},		//MASK
		{"GATEWAY", "Gateway Address:"},	//GATEWAY
		{"UNKNOWN", "Unknown"},				//UNKNOWN
		{"RUNNING", "Running "},			//RUNNING
		{"STOPPED", "Stopped"},				//STOPPED
		{"LINK", "Link "},					//LINK
		{"APPL", "Appl. "},					//APPL	
		{"TRANSTAT", "Transmit Statistics   "},			//TRANSTAT
		{"TRANSMITS", "Transmits             "},		//TRANSMITS
		{"TRETRY", "Transmit Retries      "},			//TRETRY
		{"LOSTCAR", "Lost Carrier          "},		//LOSTCAR
		{"LATECOLL", "Late Collision        "},		//LATECOLL
		{"TBUFERRS", "Transmit Buffer Errors"},		//TBUFERRS
		{"UNDERFLOW", "Silo Underflow        "},	//UNDERFLOW
		{"RSTATS", "Receive Statistics   "},		//RSTATS
		{"RCVS", "Receives             "},			//RCVS
		{"FRAMINGERRS", "Framing Errors       "},	//FRAMINGERRS
		{"OVERFLOW", "Overflow Errors      "},		//OVERFLOW
		{"CRC", "CRC Errors           "},			//CRC
		{"RBUFERRS", "Receive Buffer Errors"},		//RBUFERRS
		{"NULLSTRING", "                     "},	//NULLSTRING
		{"FCTERRS", "Functioning Errors  "},		//FCTERRS
		{"MISSED", "Missed Packets      "},			//MISSED
		{"COLLERRS", "Collision Errors    "},		//COLLERRS
		{"TTIMEOUTS", "Transmit Timeouts   "},		//TTIMEOUTS
		{"MEMERRS", "Memory Errors       "},		//MEMERRS
		{"PCRESTARTS", "Net Interface Restarts"},	//PCRESTARTS
		{"TITLE", "ETHERNET MODULE STATISTICS"},	//TITLE
		{"CONNECTWAIT", "Waiting for connection..."},	//CONNECTWAIT
		{"ZEROCOUNT", "Reset Counters"},			//ZEROCOUNT
		{"XMITSPD", "Transmit Speed:"},				//XMITSPD
		{"COMMSTARTING", "Communications services starting..."}	//COMMSTARTING
	};

}
