/*
 * Supplies the Italian display strings under the default table's keys, plus scroll labels kept in
 * English. getLocale reports Italian with no country, the value WebDiagStrings compares with the
 * requested locale.
 */
package com.prinofen.webdiag.resources;

import com.prinofen.webdiag.WebDiagResourceBundle;

import java.util.Locale;

public class WebDiagStrBundle_it extends WebDiagResourceBundle {
   
 public Object[][] getContents() 
 {
   // Returns the shared static array, not a copy.
   return contents;
 }
 

 /**
   * @return A java.util.Locale describing the contents of this resource
   */
 public Locale getLocale() {
        // A request for Locale("it","CH") resolves to this class yet compares unequal to
        // Locale("it",""), so WebDiagStrings falls back to the base-name class.
        return new Locale("it","");
        }

 /**
  * Rows are {key, text}. Every key of the default table appears here too, so a default key never
  * misses here even without a parent bundle. globalData.default and ioScanning.default both read
  * "Errore".
  */
 static final Object[][] contents = {
    
   {"scroll.up", "Up"},
   {"scroll.down", "Down"},
   
   {"globalData.status.label", "Stato di GLOBAL DATA"},
   {"globalData.status.ok", "OK"},
   {"globalData.status.nok", "NOK"},
   {"globalData.nbSubscription", "Numero di sottoscrizioni al secondo"},
   {"globalData.nbPublication", "Numero di pubblicazioni al secondo"},
   {"globalData.nonConfigured", "Non configurata"},
   {"globalData.subVariable", "Variabile sottoscritta"},
   {"globalData.pubVariable", "Variabile pubblicata"},
   {"globalData.default", "Errore"},
   
   {"ioScanning.status.label", "Stato di IOScanner"},
   {"ioScanning.status.ok", "OK"},
   {"ioScanning.status.nok", "NOK"},
   {"ioScanning.title", "Stato delle apparecchiature"},
   {"ioScanning.nbTransaction", "Numero di transazioni al secondo"},
   {"ioScanning.nbConnection", "Numero di collegamenti"},
   {"ioScanning.nonConfigured", "Non configurata"},
   {"ioScanning.scanned", "Esplorata"},
   {"ioScanning.unscanned", "Non Esplorata"},
   {"ioScanning.default", "Errore"},

   {"messaging.nbSentMessages", "Numero di messaggi inviati"},
   {"messaging.nbReceivedMessages", "Numero di messaggi ricevuti"},
   
   {"messaging.table.connection", "Collegamento"},
   {"messaging.table.remoteAddresse", "Indirizzo remoto"},
   {"messaging.table.remotePort", "Porta remota"},
   {"messaging.table.localPort", "Porta locale"},
   {"messaging.table.nbSentMessages", "Messaggi inviati"},
   {"messaging.table.nbReceivedMessages", "Messaggi ricevuti"},
   {"messaging.table.nbError", "Errori"},
   
   {"bandwidth.globalData","Global Data"},
   {"bandwidth.ioScanning","I/O Scanning"},
   {"bandwidth.messaging","Messageria"},
   {"bandwidth.other","Altri"},
   
   {"error.xmlFormatException","Service not supported by this module. Upgrade needed"},
   {"error.serverNotRespond","Connection failed"},
  };
}
