/*
 * Supplies the Spanish display strings under the default table's keys, plus scroll labels.
 * getLocale reports Spanish without a country, which is what WebDiagStrings checks before keeping
 * the bundle that ResourceBundle.getBundle found.
 */
package com.prinofen.webdiag.resources;

import com.prinofen.webdiag.WebDiagResourceBundle;

import java.util.Locale;

public class WebDiagStrBundle_es extends WebDiagResourceBundle {
   
 /**
  * Returns the static array itself, so a change to any row would be seen by every instance.
  */
 public Object[][] getContents() 
 {
   return contents;
 }
 
  /**
   * @return A java.util.Locale describing the contents of this resource
   */
 public Locale getLocale() {
        // For example, a request for Locale("es","MX") finds this class, but Locale("es","") is
        // not equal to it, so WebDiagStrings uses the base-name class instead.
        return new Locale("es","");
        }

 /**
  * Rows are {key, text}, and every default key has a row here. The scroll labels carry a trailing
  * hyphen, "Up-" and "Down-", and lookups return them exactly as written.
  */
 static final Object[][] contents = {
    
   {"scroll.up", "Up-"},
   {"scroll.down", "Down-"},
   
   {"globalData.status.label", "Estado de GLOBAL DATA"},
   {"globalData.status.ok", "OK"},
   {"globalData.status.nok", "NOK"},
   {"globalData.nbSubscription", "Número de suscripciones por segundo"},
   {"globalData.nbPublication", "Número de publicaciones por segundo"},
   {"globalData.nonConfigured", "No configurada"},
   {"globalData.subVariable", "Variable suscrita"},
   {"globalData.pubVariable", "Variable publicada"},
   {"globalData.default", "Sus. Fallo"},

   {"ioScanning.status.label", "Estado de IOScanner"},
   {"ioScanning.status.ok", "OK"},
   {"ioScanning.status.nok", "NOK"},
   {"ioScanning.title", "Estado de los equipos"},
   {"ioScanning.nbTransaction", "Número de transacciones por segundo"},
   {"ioScanning.nbConnection", "Número de conexiones"},
   {"ioScanning.nonConfigured", "No configurado"},
   {"ioScanning.scanned", "Escrutado"},
   {"ioScanning.unscanned", "No Escrutado"},
   {"ioScanning.default", "Fallo"},

   {"messaging.nbSentMessages", "Número de mensajes enviados"},
   {"messaging.nbReceivedMessages", "Número de mensajes recibidos"},
   
   {"messaging.table.connection", "Conexión"},
   {"messaging.table.remoteAddresse", "Dirección remota"},
   {"messaging.table.remotePort", "Puerto remoto"},
   {"messaging.table.localPort", "Puerto local"},
   {"messaging.table.nbSentMessages", "Mensajes enviados"},
   {"messaging.table.nbReceivedMessages", "Mensajes recibidos"},
   {"messaging.table.nbError", "Errores"},
   
   {"bandwidth.globalData","Global Data"},
   {"bandwidth.ioScanning","I/O Scanning"},
   {"bandwidth.messaging","Messaging"},
   {"bandwidth.other","Otros"},

   {"error.xmlFormatException","Service not supported by this module. Upgrade needed"},
   {"error.serverNotRespond","Server Not Responding"},
  };
}
