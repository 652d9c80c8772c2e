/*
 * Lazily builds one shared message set for the FCCExceptionStrBundle bundle (texts of the
 * FCIOException subclasses of this package) and looks up texts by key.
 */
package com.prinofen.factorycast.comm;

import java.util.Locale;

//###################################################################################################################
//###################################################################################################################
public class FCCExceptionMessages
{
  private static final String bundleName = "FCCExceptionStrBundle";
  private static FCIOExceptionMessages messages = null;

  static synchronized public void init( Locale locale )
  {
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
  	  e.printStackTrace();
  	}

  	return( "" );
  }

} // end class FCCExceptionMessages
