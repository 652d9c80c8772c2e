/*
 * Supplies the German display strings under the same keys as the default table, plus scroll.up and
 * scroll.down. getLocale reports plain German with no country, which WebDiagStrings compares with
 * the locale it was asked for before keeping this table.
 */
package com.prinofen.webdiag.resources;

import com.prinofen.webdiag.WebDiagResourceBundle;

import java.util.Locale;

public class WebDiagStrBundle_de extends WebDiagResourceBundle {

 public Object[][] getContents() 
 {
   return contents;
 }
 

 /**
   * @return A java.util.Locale describing the contents of this resource
   */
 public Locale getLocale() {
        // This equals only a request for Locale("de",""). Locale("de","CH") resolves to this class
        // through getBundle but compares unequal, so WebDiagStrings drops it for an instance of
        // its base-name class.
        return new Locale("de","");
        }


 /**
  * Rows are {key, text}. This table has no messaging.table.nbError row. When it is reached through
  * ResourceBundle.getBundle with the default table as parent, that key yields the parent's "Error
  * Sent" instead of the bracketed id.
  */
 static final Object[][] contents = {
    
   {"scroll.up", "Up"},
   {"scroll.down", "Down"},
  
   {"globalData.status.label", "Zustand von GLOBAL DATA"},
   {"globalData.status.ok", "OK"},
   {"globalData.status.nok", "NOK"},
   {"globalData.nbSubscription", "Anzahl der Anmeldungen pro Sekunde"},
   {"globalData.nbPublication", "Anzahl der Publikationen pro Sekunde"},
   {"globalData.nonConfigured", "Nicht konfiguriert"},
   {"globalData.subVariable", "Angemeldete Variable"},
   {"globalData.pubVariable", "Veröffentlichte Variable"},
   {"globalData.default", "Standardwert"},
   
   {"ioScanning.status.label", "Zustand des IOScanner"},
   {"ioScanning.status.ok", "OK"},
   {"ioScanning.status.nok", "NOK"},
   {"ioScanning.title", "Zustand der Geräte"},
   {"ioScanning.nbTransaction", "Anzahl der Transaktionen pro Sekunde"},
   {"ioScanning.nbConnection", "Anzahl der Verbindungen"},
   {"ioScanning.nonConfigured", "Nicht konfiguriert"},
   {"ioScanning.scanned", "Durchsucht"},
   {"ioScanning.unscanned", "Nicht Durchsucht"},
   {"ioScanning.default", "Standardwert"},
   
   {"messaging.nbSentMessages", "Anzahl der gesendeten Nachrichten"},
   {"messaging.nbReceivedMessages", "Anzahl der empfangenen Nachrichten"},
   
   {"messaging.table.connection", "Verbindung"},
   {"messaging.table.remoteAddresse", "Entfernte Adresse"},
   {"messaging.table.remotePort", "Entfernter Anschluss"},
   {"messaging.table.localPort", "Lokaler Anschluss"},
   {"messaging.table.nbSentMessages", "Gesendete Nachrichten"},
   {"messaging.table.nbReceivedMessages", "Empfangene Nachrichten"},
   
   {"bandwidth.globalData","Global Data"},
   {"bandwidth.ioScanning","I/O Scanning"},
   {"bandwidth.messaging","Nachrichten"},
   {"bandwidth.other","Sonstige"},
   
   {"error.xmlFormatException","Service not supported by this module. Upgrade needed"},
   {"error.serverNotRespond","Connection failure. Check module"},

  };

}
