/*
 * Gives German CPU configuration labels, chosen by ResourceBundle.getBundle for German locales.
 * For de_AT the lookup tries de_AT, finds nothing, and then uses this class. Its parent is the
 * base CPUStrBundle, so a key absent here comes back in English.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * Umlauts such as ä and ü sit directly in the source, so the compiler must read the file in its
 * real encoding or these labels come out garbled.
 */
public class CPUStrBundle_de extends ListResourceBundle 
{
   
   // LOCALIZED
   static final Object[][] contents = {
     {"S_TITLE","CPU-KONFIGURATION"},
     {"S_STATUS","Status:"},
     {"S_REFERENCE","Referenz:"},
     {"S_RACK","Rack:"},
     {"S_SLOT","Steckplatz:"},
     {"S_UNKNOWN","Unbekannt"},
     {"S_RUNNING","Läuft"},
     {"S_STOPPED","Angehalten"},
     {"S_OK","OK"},
     {"S_BAD","Fehlerhaft"},
     {"S_NOTCFGD","Nicht konfiguriert"},
     {"S_NONE","Keine"},
     {"S_SNGLSWP","Einzelschritt-Rechenzyklus"},
     {"S_BATTERY","Batterie:"},
     {"S_PRODTYPE","Produkttyp:"},
     {"S_EXECID","Exec ID:"},
     {"S_LOGGEDIN","Angemeldet:"},
     {"S_YES","Ja"},
     {"S_NO","Nein"},
     {"S_DESC","Beschreibung"},
     {"S_REGS","Register"},
     {"S_ASCII", "ASCII"},
     {"S_KB", " Kb"},
     {"S_SYSMEM", "Systemspeicher [KB]"},
     {"S_EXTMEM", "Erweiterter Speicher [KB]"},
     {"S_FREEMEM", "Gesamtspeicher [Byte]"},
     {"S_TOTWDS", "Wörter insgesamt"},
     {"S_USEDWDS", "Belegte Wörter"},
     {"S_FREEWDS", "Verfügbare Wörter"},
     {"S_TOTMSG",  "Nachrichten insgesamt"},
     {"S_USEDMSG", "Belegte Nachrichten"},
     {"S_FREEMSG", "Verfügbare Nachrichten"},
     {"S_SEGMENTS", "Segmente"},
     {"S_IOMAP", "E/A-Zuweisungswörter"},
     {"S_DROPID", "DCP Drop ID"},
     {"S_MEMPROT", "Speicherschutz"},
     {"S_BATTCOIL", "Batterie-Coil"},
     {"S_TIMREG", "Zeitgeber-Register"},
     {"S_ASCIIN", "ASCII-Eingänge"},
     {"S_ASCIOUT", "ASCII-Ausgänge"},
     {"S_ASCIIPORT", "Anzahl der ASCII-Anschlüsse"},
     {"S_OPTIMIZE", "Optimieren"},
     {"S_STOPCODE", "Stopcodes"},
     {"S_CNSTSWP", "Beständiger-Rechenzyklus"},
     {"S_ON", "Ein"},
     {"S_OFF", "Aus"},
     {"S_LOW", "Niedrig"},
     {"S_TODCLK", "Uhr mit aktueller Uhrzeit"}
   }; 

   /**
    * Returns the shared static table; ListResourceBundle builds its lookup map from it once.
    */
   public Object[][] getContents() 
   {
     // A key renamed only here falls through to the parent's English text instead of failing.
     return contents;
   }

}
