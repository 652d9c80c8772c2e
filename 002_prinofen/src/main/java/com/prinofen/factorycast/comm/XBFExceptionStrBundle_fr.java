/*
 * French texts for the error keys of the base table, used when the requested locale's language is
 * French.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

//###################################################################################################################
//###################################################################################################################
public class XBFExceptionStrBundle_fr extends ListResourceBundle 
{	
 	/**
 	 * Gives ListResourceBundle the static table as is, the same array every time.
 	 */
 	public Object[][] getContents() 
 	{
    return strings;
  }
  
  /**
   * The thirteen keys repeat the base table exactly. A lookup for any key not listed here falls
   * through to the base bundle's text.
   */
  private static final Object[][] strings = 
  { 
    {"MBAPRead", "Erreur de lecture de MBAP/TCP"},
    {"IllegalReferenceType", "Type de référence illégal"},
    {"UnsupportedAddress", "Adresse invalide"},
    {"InvalidLen", "Longueur de réponse non valide"},
    {"EOFMBAP", "Fin de fichier inattendue pendant la lecture de l'en-tête MBAP"},
    {"IncompleteMBAP", "En-tête MBAP incomplète"},
    {"BadMBAP", "En-tête MBAP altérée"},
    {"EOFMBUS", "Fin de fichier inattendue pendant la lecture de la réponse Modbus"},
    {"IncompleteMBUS", "Réponse Modbus incomplète"},
    {"MismatchDT", "Incompatible avec le type de données"},
    {"IllegalWrite", "Illégal pour une opération d'écriture"},
    {"UnknownType", "Type inconnu"},
    {"OffsetAddress", "Mots de l'adresse non alignés"},
  };
}
