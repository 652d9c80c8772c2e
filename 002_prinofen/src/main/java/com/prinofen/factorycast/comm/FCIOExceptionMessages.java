/*
 * Reads message texts from one bundle of this package, named by its simple name, in a given
 * locale.
 */
package com.prinofen.factorycast.comm;

import java.util.Locale;
import java.util.ResourceBundle;

public class FCIOExceptionMessages
{
  private static final String PACKAGE = "com.prinofen.factorycast.comm.";
  private ResourceBundle bundle;

  public FCIOExceptionMessages( String bundleName, Locale locale )
  {
    bundle = ResourceBundle.getBundle( PACKAGE + bundleName, locale );
  }

  public String getString( String key )
  {
    return( bundle.getString( key ) );
  }

} // end class FCIOExceptionMessages
