package com.prinofen.rde;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

//============================================================================
// Fournit acc\u00e8s aux resources de cha\u00eenes.

class LiveDataStrings {

   /**
    * Returned for every key while init has not yet run, so text shown before loading is visibly
    * marked rather than left empty.
    */
   private static final String NOTLOADED = "<string resources not loaded>";
   /**
    * Shared by all callers and set once; later calls to init with another locale keep the first
    * bundle.
    */
   private static ResourceBundle strings = null;

   /**
    * Charge les ressources en cha\u00eenes.
    * @param localeRequested localisation recherch\u00e9e.
    */
   static final synchronized void init(Locale localeRequested) {
      // Only the first call loads; the locale given on later calls is ignored.
      if (strings == null) {
         // Base name resolves to LiveDataStrBundle_fr, LiveDataStrBundle_it and so on; getBundle
         // throws MissingResourceException if no bundle at all is found.
         strings = ResourceBundle.getBundle("com.prinofen.rde.LiveDataStrBundle", localeRequested);
      }
      return;
	}

  /**
   * Retourne la cha\u00eene de caract\u00e8res correspondant \u00e0 la cl\u00e9.
   * @param key cl\u00e9 identifiant la cha\u00eene de caract\u00e8res.
   * @return cha\u00eene localis\u00e9e ou <>.
   */
  static final String getString(String key) {
    try {
      return (strings != null) ? strings.getString(key) : NOTLOADED;
    } catch (MissingResourceException e) {
      // An unknown key yields the key in angle brackets, for example <FOO>, so a missing
      // translation shows up in the interface without failing.
      return new StringBuffer("<").append(key).append(">").toString();
    }
  }

  /**
    Format a string from its resource bundle.
    @param key resource id.
    @param arg list of arguments in the message.
    @return string for given resource id, or <{id}> if id was not found.
  */
  static final String getFormattedString(String key, Object[] arg) {
    try {
      // The stored pattern is run through MessageFormat with arg, so {0} takes arg[0]; a pattern
      // with more placeholders than arguments leaves the extra ones as written.
      return (strings != null) ? MessageFormat.format(strings.getString(key), arg) : NOTLOADED;
    } catch (MissingResourceException e) {
      return new StringBuffer("<").append(key).append(">").toString();
    }
  }
}
