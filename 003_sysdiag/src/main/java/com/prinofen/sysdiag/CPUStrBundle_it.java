/*
 * Gives Italian CPU configuration labels that ResourceBundle.getBundle returns for it locales.
 * it_CH reaches this table after trying it_CH. Keys not found here fall back to the base
 * CPUStrBundle.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * Some Italian values are much longer than their English keys suggest, such as the S_LOGGEDIN
 * label. Screens that place these labels should not assume English widths.
 */
public class CPUStrBundle_it extends ListResourceBundle 
{
   
   // LOCALIZED
   static final Object[][] contents = {
     {"S_TITLE","SCHERMO CONFIGURAZIONE CPU"},
     {"S_STATUS","Stato:"},
     {"S_REFERENCE","Riferimento:"},
     {"S_RACK","Rack:"},
     {"S_SLOT","Slot:"},
     {"S_UNKNOWN","Sconosciuto"},
     {"S_RUNNING","In esecuzione "},
     {"S_STOPPED","Fermato"},
     {"S_OK","OK"},
     {"S_BAD","Danneggiato"},
     {"S_NOTCFGD","Non configurato"},
     {"S_NONE","Nessuno"},
     {"S_SNGLSWP","Scansione unica"},
     {"S_BATTERY","Batteria:"},
     {"S_PRODTYPE","Tipo di prodotto:"},
     {"S_EXECID","ID Esec:"},
     {"S_LOGGEDIN","Collegato automaticamente:"},
     {"S_YES","Sì"},
     {"S_NO","No"},
     {"S_DESC","Descrizione"},
     {"S_REGS","Registri"},
     {"S_ASCII", "ASCII"},
     {"S_KB", " Kb"},
     {"S_SYSMEM", "Memoria di sistema [Kb]"},
     {"S_EXTMEM", "Memoria estesa [Kb]"},
     {"S_FREEMEM", "Memoria totale [Byte]"},
     {"S_TOTWDS", "Parole totali"},
     {"S_USEDWDS", "Parole usate"},
     {"S_FREEWDS", "Parole disponibili"},
     {"S_TOTMSG",  "Messaggi totali"},
     {"S_USEDMSG", "Messaggi usati"},
     {"S_FREEMSG", "Messaggi disponibili"},
     {"S_SEGMENTS", "Segmenti"},
     {"S_IOMAP", "Parole mappa I/O"},
     {"S_DROPID", "ID Consegna DCP"},
     {"S_MEMPROT", "Protezione memoria"},
     {"S_BATTCOIL", "Bobina batteria"},
     {"S_TIMREG", "Registro timer"},
     {"S_ASCIIN", "Input ASCII"},
     {"S_ASCIOUT", "Output ASCII"},
     {"S_ASCIIPORT", "# Porte ASCII"},
     {"S_OPTIMIZE", "Ottimizza"},
     {"S_STOPCODE", "Codici fermati"},
     {"S_CNSTSWP", "Esplorazione costante"},
     {"S_ON", "ON"},
     {"S_OFF", "OFF"},
     {"S_LOW", "Basso"},
     {"S_TODCLK", "Orologio"}
   }; 

   /**
    * ListResourceBundle turns the pairs into a map on the first lookup. A null key or value would
    * raise NullPointerException at that moment.
    */
   public Object[][] getContents() 
   {
     // Returns the shared static array.
     return contents;
   }

}
