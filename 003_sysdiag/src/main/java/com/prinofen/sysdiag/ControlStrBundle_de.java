/*
 * Gives German controller view text for German locales through ResourceBundle.getBundle. de_CH
 * resolves here after trying de_CH. The base ControlStrBundle is the parent, so an absent key
 * shows its English text.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * German umlauts in values such as the S_TCOP text rely on the source file being compiled with its
 * real encoding. If the encoding is wrong, the progress messages display garbled characters.
 */
public class ControlStrBundle_de extends ListResourceBundle 
{
   
   // LOCALIZED
   static final Object[][] contents = {
     {"S_CPUITEM",     "Status der Steuerung"},
     {"S_MBPITEM",     "Dezentrale E/A"},
     {"S_RIOSTTITEM",  "Dezentraler E/A-Status"},
     {"S_RIODRPITEM",  "Dezentrale E/A-Abzweigungen"},
     {"S_NETMOD",      "NETZWERKMODUL"},
     {"S_UNKNOWN",     "UNBEKANNTES MODUL oder LEERER STECKPLATZ"},
     {"S_CPUMOD",      "CPU-MODUL"},
     {"S_CONNECT",     "Verbinde mit Host "}, 
     {"S_LOCALRACK",   "LOKALES QUANTUM-RACK"},
	 {"S_TCOP",        "Zugriff auf Verkehrsüberwachung..."},
	 {"S_MDESC",       "Zugriff auf Modulbezeichnungen..."},
     {"S_MHEALTH",     "Lese Modulfehlerfreiheit..."},
     {"S_MSTATUS",     "Lese Modulstatus..."},
     {"S_CHECKIO",     "Suche nach konfiguriertem E/A..."},
     {"S_RIOHEAD",     "RIO-KOPFMODUL"},
     {"S_NOE",         "ETHERNET-MODUL"},
     {"S_CRP811",      "PROFIBUS-MODUL"},
     {"S_CTRLDATA",    "Lese Datenwerte der Steuerung..."},
     {"S_COMPLETE",    "Zugriff abgeschlossen..."},
     {"S_NO_TCOP",     "Die Konfiguration der Steuerung ist ungültig.  Das konfigurierte lokale Rack kann nicht angezeigt werden."},
     {"S_ETHSTAITEM",  "Ethernet Statistiken"}
   };

   /**
    * The table is loaded once into ListResourceBundle's map on first lookup.
    */
   public Object[][] getContents() 
   {
     // Returns the shared static array.
     return contents;
   }

}
