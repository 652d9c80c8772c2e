/*
 * Supplies the French display strings under the default table's keys, plus scroll labels kept in
 * English. getLocale reports French with no country for the locale check in WebDiagStrings.
 */
package com.prinofen.webdiag.resources;

import com.prinofen.webdiag.WebDiagResourceBundle;

import java.util.Locale;

public class WebDiagStrBundle_fr extends WebDiagResourceBundle {
 
 /**
  * The same array object is returned on every call, so all callers share it.
  */
 public Object[][] getContents() 
 {
   return contents;
 }
 
  /**
   * @return A java.util.Locale describing the contents of this resource
   */
 public Locale getLocale() {
        // Only Locale("fr","") keeps this table. Locale("fr","FR") also resolves here through
        // getBundle but is unequal, so the base-name class replaces it.
        return new Locale("fr","");
        }


 /**
  * Rows are {key, text}. getString returns the apostrophe in the error.xmlFormatException text as
  * written. getFormattedString would instead read it as a MessageFormat quote and leave it out of
  * the result.
  */
 static final Object[][] contents = {
    
   {"scroll.up", "Up"},
   {"scroll.down", "Down"},

   {"globalData.status.label", "Etat Global Data"},
   {"globalData.status.ok", "OK"},
   {"globalData.status.nok", "NOK"},
   {"globalData.nbSubscription", "Nombre de Souscriptions par sec"},
   {"globalData.nbPublication", "Nombre de Publications par sec"},
   {"globalData.nonConfigured", "Non-Configuré"},
   {"globalData.subVariable", "Sub Variable"},
   {"globalData.pubVariable", "Pub Variable"},
   {"globalData.default", "Sub. Defaut"},
 
   {"ioScanning.status.label", "Etat I/O Scanning"},
   {"ioScanning.status.ok", "OK"},
   {"ioScanning.status.nok", "NOK"},
   {"ioScanning.title", "Etat des equipements"},
   {"ioScanning.nbTransaction", "Nombre de transactions par sec"},
   {"ioScanning.nbConnection", "Nombre de connexions"},
   {"ioScanning.nonConfigured", "Non-Configuré"},
   {"ioScanning.scanned", "Scruté"},
   {"ioScanning.unscanned", "Non scruté"},
   {"ioScanning.default", "Defaut"},

   
   {"messaging.nbSentMessages", "Nombre de Messages envoyés"},
   {"messaging.nbReceivedMessages", "Nombre de Messages reçus"},
   
   {"messaging.table.connection", "Conn."},
   {"messaging.table.remoteAddresse", "Adresse distante"},
   {"messaging.table.remotePort", "Port distant"},
   {"messaging.table.localPort", "Port Local"},
   {"messaging.table.nbSentMessages", "Mess. Envoyés"},
   {"messaging.table.nbReceivedMessages", "Mess. Reçus"},
   {"messaging.table.nbError", "Erreurs"},
   
   {"bandwidth.globalData","Global Data"},
   {"bandwidth.ioScanning","I/O Scanning"},
   {"bandwidth.messaging","Messagerie"},
   {"bandwidth.other","Autres"},
   
   {"error.xmlFormatException","Ce service n'est pas supporté par le module. Mise a jour necessaire"},
   {"error.serverNotRespond","Erreur de connexion. Verifier le coupleur"},
  };
}
