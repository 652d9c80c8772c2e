/*
 * Holds the English default table of display strings for the diagnostic pages, grouped by a key
 * prefix for each section. getContents hands out the shared static table, and getLocale reports
 * the empty root locale that WebDiagStrings compares with the requested locale.
 */
package com.prinofen.webdiag.resources;

import com.prinofen.webdiag.WebDiagResourceBundle;

import java.util.Locale;

public class WebDiagStrBundle extends WebDiagResourceBundle {

 public Object[][] getContents() 
 {
   return contents;
 }
 

 /**
   * @return A java.util.Locale describing the contents of this resource
   */
 public Locale getLocale() {
        // Only a request for the empty locale itself equals this value. Any other request that
        // lands here makes WebDiagStrings build a fresh instance of its base-name class.
        return new Locale("","");
        }


 /**
  * Each row is a {key, text} pair, and the language tables reuse these keys. Language tables
  * loaded by getBundle with this class as base name fall back here for keys they lack. There is no
  * scroll.up or scroll.down row, so those ids read as "<scroll.up>" and "<scroll.down>" here.
  */
 static final Object[][] contents = {

   {"globalData.status.label", "Global Data Status"},
   {"globalData.status.ok", "OK"},
   {"globalData.status.nok", "NOK"},
   {"globalData.nbSubscription", "Number of Subscriptions per sec"},
   {"globalData.nbPublication", "Number of Publications per sec"},
   {"globalData.nonConfigured", "Non-Configured"},
   {"globalData.subVariable", "Sub Variable"},
   {"globalData.pubVariable", "Pub Variable"},
   {"globalData.default", "Sub. Fault"},
  
   {"ioScanning.status.label", "I/O Scanning status"},
   {"ioScanning.status.ok", "OK"},
   {"ioScanning.status.nok", "NOK"},
   {"ioScanning.title", "SCANNED DEVICES STATUS"},
   {"ioScanning.nbTransaction", "Number of transactions per sec"},
   {"ioScanning.nbConnection", "Number of connections"},
   {"ioScanning.nonConfigured", "Non-Configured"},
   {"ioScanning.scanned", "Scanned"},
   {"ioScanning.unscanned", "Unscanned"},
   {"ioScanning.default", "Fault"},

   
   {"messaging.nbSentMessages", "Number of Messages sent"},
   {"messaging.nbReceivedMessages", "Number of Messages received"},
   
   {"messaging.table.connection", "Conn."},
   {"messaging.table.remoteAddresse", "Remote address"},
   {"messaging.table.remotePort", "Remote port"},
   {"messaging.table.localPort", "Local port"},
   {"messaging.table.nbSentMessages", "Mess. Sent"},
   {"messaging.table.nbReceivedMessages", "Mess. Received"},
   {"messaging.table.nbError", "Error Sent"},
   
   {"bandwidth.globalData","Global Data"},
   {"bandwidth.ioScanning","I/O Scanning"},
   {"bandwidth.messaging","Messaging"},
   {"bandwidth.other","Other"},
   
   {"error.xmlFormatException","Service not supported by this module. Upgrade needed"},
   {"error.serverNotRespond","Server Not Responding"},
  };
}
