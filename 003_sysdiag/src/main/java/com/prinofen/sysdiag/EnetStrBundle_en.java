package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * English Ethernet statistics labels, picked before the base bundle for English locales.
 */
public class EnetStrBundle_en  extends ListResourceBundle {

	/**
	 * Returns the shared static table. No copy is made.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Same text as the base bundle with the padding removed, except NULLSTRING, which stays 21
	 * spaces. RUNNING and LINK keep a trailing space so text can follow them.
	 */
	static final Object[][] contents = {
		{"STATUS", "Status:"},			//STATUS
		{"REFERENCE", "Reference:"},	//REFERENCE
		{"RACK", "Rack:"},				//RACK
		{"SLOT", "Slot:"},				//SLOT
		{"HOST", "Host Name:"},			//HOST
		{"MAC", "MAC Address:"},		//MAC
		{"IP", "IP Address:"},			//IP
		{"MASK", "Subnet Mask:"},		//MASK
		{"GATEWAY", "Gateway Address:"},//GATEWAY
		{"UNKNOWN", "Unknown"},			//UNKNOWN
		{"RUNNING", "Running "},		//RUNNING
		{"STOPPED", "Stopped"},			//STOPPED
		{"LINK", "Link "},				//LINK
		{"APPL", "Appl"},				//APPL	
		{"TRANSTAT", "Transmit Statistics"},		//TRANSTAT
		{"TRANSMITS", "Transmits"},					//TRANSMITS
		{"TRETRY", "Transmit Retries"},				//TRETRY
		{"LOSTCAR", "Lost Carrier"},				//LOSTCAR
		{"LATECOLL", "Late Collision"},				//LATECOLL
		{"TBUFERRS", "Transmit Buffer Errors"},		//TBUFERRS
		{"UNDERFLOW", "Silo Underflow"},			//UNDERFLOW
		{"RSTATS", "Receive Statistics"},			//RSTATS
		{"RCVS", "Receives"},						//RCVS
		{"FRAMINGERRS", "Framing Errors"},			//FRAMINGERRS
		{"OVERFLOW", "Overflow Errors"},			//OVERFLOW
		{"CRC", "CRC Errors"},						//CRC
		{"RBUFERRS", "Receive Buffer Errors"},		//RBUFERRS
		{"NULLSTRING", "                     "},	//NULLSTRING
		{"FCTERRS", "Functioning Errors"},			//FCTERRS
		{"MISSED", "Missed Packets"},				//MISSED
		{"COLLERRS", "Collision Errors"},			//COLLERRS
		{"TTIMEOUTS", "Transmit Timeouts"},			//TTIMEOUTS
		{"MEMERRS", "Memory Errors"},				//MEMERRS
		{"PCRESTARTS", "Net Interface Restarts"},	//PCRESTARTS
		{"TITLE", "ETHERNET MODULE STATISTICS"},	//TITLE
		{"CONNECTWAIT", "Waiting for connection..."},	//CONNECTWAIT
		{"ZEROCOUNT", "Reset Counters"},			//ZEROCOUNT
		{"XMITSPD", "Transmit Speed:"},				//XMITSPD
		{"COMMSTARTING", "Communications services starting..."}	//COMMSTARTING
	};

}
