/*
 * Supplies the French text for the live data screen as a ListResourceBundle: toolbar and list
 * button labels, grid column titles, format menu entries, status lines and prompts.
 * LiveDataStrings.init loads it through ResourceBundle.getBundle with the family base name when
 * the requested locale is French. Callers then read values by key, either plain through getString
 * or through getFormattedString, which runs MessageFormat over texts that hold numbered
 * placeholders. A key found in no bundle of the chain comes back as the key itself in angle
 * brackets.
 */
package com.prinofen.rde;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class for a French locale only because its name is the family base name
 * plus the _fr suffix, so renaming it or moving it out of the package stops it from being found;
 * keys missing here are looked up in the parent bundle of the family.
 */
public class LiveDataStrBundle_fr extends ListResourceBundle { 

   /**
    * Each row pairs one key with its text, and the keys match those of the Italian bundle so every
    * locale answers the same lookups. Placeholders are filled by position, so DELETE_PROMPT with
    * the argument T1 gives Supprimer la table T1 ?, and SET_VAL_OK takes three arguments. In a
    * text formatted by MessageFormat a literal apostrophe is written doubled, as in l''automate,
    * which prints as l'automate.
    */
   private static final Object[][] strings = {

      // Toolbar buttons.

      {"CONN_LBL",   "Connecter"},
      {"DISCONN_LBL","D\u00e9connecter"}, 
      {"START_LBL",  "D\u00e9marrer"},
      {"STOP_LBL",   "Arr\u00eater"},
      {"RESUME_LBL", "Reprendre"},
      {"SUSPEND_LBL","Suspendre "},

      // Liste des boutons.

      {"SAVE_BTN_LBL",       "Sauvegarder."},
      {"DELETE_BTN_LBL",     "Supprimer..."},
      {"LOOKUP_BTN_LBL",     "Rechercher.."},
      {"INS_ROW_BTN_LBL",    "Ins\u00e9rer..."},
      {"CUT_ROW_BTN_LBL",    "Couper..."},
      {"PASTE_ROW_BTN_LBL",  "Coller"},
      {"PWORD_BTN_LBL",      "Mot de passe"}, 
      {"CANCEL_BTN_LBL",     "Annuler"}, 
      {"YES_BTN_LBL",        "Oui"}, 
      {"NO_BTN_LBL",         "Non"}, 
      {"OK_BTN_LBL",         "OK"},

      // Nom des colonnes.

      {"NAME_COL_LBL",   "Variable"},
      {"TYPE_COL_LBL",   "Type de donn\u00e9e"},
      {"ADDR_COL_LBL",   "Adresse"},
      {"VALUE_COL_LBL",  "Valeur"},
      {"FORMAT_COL_LBL", "Format"},
      {"STATUS_COL_LBL", "\u00c9tat"},

      // Menu Choix de format.

      {"FMT_BOOL",  "bool\u00e9en"},
      {"FMT_DEC",   "d\u00e9cimal"},
      {"FMT_HEX",   "hexad\u00e9cimal"},
      {"FMT_BIN",   "binaire"},
      {"FMT_REAL",  "r\u00e9el"},
      {"FMT_TIME",  "dur\u00e9e"},
      {"FMT_DATE",  "date"},
      {"FMT_ASCII", "ASCII"},

      // \u00c9l\u00e9ments combo-box.

      {"RDT_NEW_ITEM", "<nouveau>"},

      // Messages d'\u00e9tat.

      {"SYMBOL_INFO_NA", "La liste des variables n'est pas disponible. " +
                         "Impossible de rechercher les variables."},
      {"SYMBOL_INFO_IS", "La liste des variables provient du programme {0}.  "+
                                           "Impossible de rechercher les variables."},
      {"PROG_INFO_NA",   "Le nom du programme automate n'est pas disponible."},
      {"PROG_INFO_IS",   "Le nom du programme automate est {0}."},
      {"LOADING_RES",    "Chargement des ressources en cours..."},
      {"READING_SYMBOLS","Lecture du fichier des symboles en cours..."},
      {"READING_RDTDIR", "Lecture des tables de donn\u00e9es et du fichier de mots "+
                                           "de passe en cours..."},

      // Invites et messages.

      {"NAME_PROMPT",        "Sauvegarder la table sous :"},
      {"DELETE_PROMPT",      "Supprimer la table {0} ?"},
      {"NUM_ROW_PROMPT",     "Nombre de lignes \u00e0 ins\u00e9rer (1 - {0}):"},
      {"START_ADDR_PROMPT",  "Adresse de d\u00e9part :"},
      {"DATATYPE_PROMPT",    "Type de donn\u00e9e :"},
      {"FORMAT_PROMPT",      "Format :"},
      {"CUT_ROWS_PROMPT",    "Couper les lignes {0} \u00e0 {1} ?"},
      {"CUT_ROW_PROMPT",     "Couper la ligne {0}?"},
      {"PASSWORD_PROMPT",    "Mot de passe pour l'acc\u00e8s en \u00e9criture :"},
      {"CORRUPT_RDT",        "Fichier de table de donn\u00e9es non valide"},
      {"ERR_RDT_FILE",       "Erreur pendant la lecture du fichier {0} : {1}"},
      {"VAR_NOT_FOUND",      "Variable non trouv\u00e9e : {0}"},
      {"INVALID_ADDR",       "Adresse non valide : {0}"},
      {"SET_VAL_OK",         "{0} modifi\u00e9 \u00e0 la valeur {1} {2}"},
      {"SET_VAL_ERR",        "Erreur pendant la modification de {0} : {1}"},
      {"SET_VAL_BAD",        "\"{0}\" non valide pour le type de donn\u00e9e ou le format "},
      {"SUB_REJECTED",       "Acc\u00e8s refus\u00e9 : {0}"},
      {"PASSWORD_INVALID",   "Mot de passe non valide"},
      {"PASSWORD_CANCELLED", "Mot de passe annul\u00e9"},
      {"PASSWORD_OK",        "Mot de passe accept\u00e9"},
      {"CONNECT_ERROR",      "Impossible de se connecter \u00e0 l''automate : {0}"},
      {"PASSWORD_ERROR",     "Impossible de lire le fichier des mots de passe : {0}"},
      {"RDT_ERROR",          "Erreur pendant la lecture des tables de donn\u00e9es : {0}"},
      {"SAVE_ERROR",         "Erreur pendant l''enregistrement de la table de donn\u00e9es : {0}"},
      {"DELETE_ERROR",       "Impossible de supprimer la table de donn\u00e9es : {0}"}

   };

   //========================================================================
   // Return string resources.

   public Object[][] getContents() { return strings; }

}
