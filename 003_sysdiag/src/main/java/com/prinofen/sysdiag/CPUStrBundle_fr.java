/*
 * Gives French CPU configuration labels for fr locales through ResourceBundle.getBundle. fr_CA
 * resolves here after trying fr_CA first. Keys missing from this table fall back to the base
 * CPUStrBundle.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * French typography puts a space before each colon ("État :"), and units change. S_KB is " Ko", so
 * "512" plus it reads "512 Ko". Layouts that size label columns should allow for these wider
 * strings.
 */
public class CPUStrBundle_fr extends ListResourceBundle 
{
   
   // LOCALIZED
   static final Object[][] contents = {
     {"S_TITLE","ÉCRAN DE CONFIGURATION DE L'UNITÉ CENTRALE"},
     {"S_STATUS","État :"},
     {"S_REFERENCE","Référence :"},
     {"S_RACK","Rack :"},
     {"S_SLOT","Module :"},
     {"S_UNKNOWN","Inconnu"},
     {"S_RUNNING","En marche "},
     {"S_STOPPED","Arrêté"},
     {"S_OK","OK"},
     {"S_BAD","Mauvais"},
     {"S_NOTCFGD","Non configuré"},
     {"S_NONE","Aucun"},
     {"S_SNGLSWP","Balayage unique"},
     {"S_BATTERY","Pile :"},
     {"S_PRODTYPE","Type de produit :"},
     {"S_EXECID","Identificateur Exec. :"},
     {"S_LOGGEDIN","En session :"},
     {"S_YES","Oui"},
     {"S_NO","Non"},
     {"S_DESC","Description"},
     {"S_REGS","Registres"},
     {"S_ASCII", "ASCII"},
     {"S_KB", " Ko"},
     {"S_SYSMEM", "Mémoire système [Ko]"},
     {"S_EXTMEM", "Mémoire étendue [Ko]"},
     {"S_FREEMEM", "Mémoire totale [Octets]"},
     {"S_TOTWDS", "Nombre de mots"},
     {"S_USEDWDS", "Mots utilisés"},
     {"S_FREEWDS", "Mots disponibles"},
     {"S_TOTMSG",  "Nombre de messages"},
     {"S_USEDMSG", "Messages utilisés"},
     {"S_FREEMSG", "Messages disponibles"},
     {"S_SEGMENTS", "Segments"},
     {"S_IOMAP", "Mots E/S"},
     {"S_DROPID", "Ident. de DCP Drop"},
     {"S_MEMPROT", "Mémoire protégée"},
     {"S_BATTCOIL", "Etat pile"},
     {"S_TIMREG", "Temporisateur"},
     {"S_ASCIIN", "Entrées ASCII"},
     {"S_ASCIOUT", "Sorties ASCII"},
     {"S_ASCIIPORT", "Nombre de ports ASCII"},
     {"S_OPTIMIZE", "Optimiser"},
     {"S_STOPCODE", "Code d'arrêt"},
     {"S_CNSTSWP", "Balayage constant"},
     {"S_ON", "Marche"},
     {"S_OFF", "Arrêt"},
     {"S_LOW", "Insuffisant"},
     {"S_TODCLK", "Horodateur"}
   }; 

   /**
    * The pairs are copied into a lookup map on first use. Edits to the array after that are not
    * seen by lookups.
    */
   public Object[][] getContents() 
   {
     // Returns the static table as is.
     return contents;
   }

}
