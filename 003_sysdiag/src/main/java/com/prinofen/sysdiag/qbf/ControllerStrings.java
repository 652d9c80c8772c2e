/*
 * Holds one lazily created string bundle for controller texts, shared through static fields. init
 * builds it only on the first call, so the first locale passed wins and later calls do nothing.
 * Until then, both getters return the fixed not-loaded marker instead of a looked-up text.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.sysdiag.SysDiagStrings;

import java.util.Locale;

class ControllerStrings {
  private static SysDiagStrings strings;
  private static final String bundleName = "ControlStrBundle";
  private static final String notloaded = "<ControlStrBundle\tnot\tloaded>";
                                        
  static void init( Locale locale ) {
    if ( strings == null )
      strings = new SysDiagStrings( bundleName, locale );
  }

  static String getString( String key ) {
    if ( strings != null )
      return( strings.getString( key ) );
    return( notloaded );
  }

  static String getFormattedString( String key, Object [] args ) {
    if ( strings != null )
      return( strings.getFormattedString( key, args ) );
    return( notloaded );
  }
}
