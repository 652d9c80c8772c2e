/*
 * Lazily builds one shared message set for the XBFExceptionStrBundle bundle and looks up texts by
 * key. If get is called before init, the set is created with the default language.
 */
package com.prinofen.factorycast.comm;

import java.util.Locale;

//###################################################################################################################
/**
* XBFExceptionMessages class encapsulates the access to XBFExceptionStrBundle class
* which is the resource bundle containing XBFException messages
*/
//###################################################################################################################
//###################################################################################################################
public class XBFExceptionMessages
{
  private static final String bundleName = "XBFExceptionStrBundle";
  private static FCIOExceptionMessages messages = null;

  static synchronized public void init( Locale locale )
  {
    // Only the first call decides the locale; later calls with another locale are ignored.
    if( messages == null )
      messages = new FCIOExceptionMessages( bundleName, locale );
  }

  static synchronized public String get( String key )
  {
  	try
  	{
  	  if( messages == null )
  	    init( new Locale( Locale.getDefault().getLanguage(), "" ) );

  	  return( messages.getString( key ) );
  	}
  	catch( Exception e )
  	{
  	  // Any failure while loading or looking up is printed and answered with an empty string
  	  // instead of propagating.
  	  e.printStackTrace();
  	}

  	return( "" );
  }

} // end class XBFExceptionMessages
