/*
 * Colours that page authors can name in applet parameters: the AWT colour names (case ignored)
 * or #RRGGBB.
 */
package com.prinofen.factorycast;

import java.awt.Color;
import java.util.Hashtable;

class AppletColorTable
{
	private static final Hashtable colors = new Hashtable();

	static
	{
		colors.put( "BLACK", Color.black );
		colors.put( "BLUE", Color.blue );
		colors.put( "CYAN", Color.cyan );
		colors.put( "DARKGRAY", Color.darkGray );
		colors.put( "GRAY", Color.gray );
		colors.put( "GREEN", Color.green );
		colors.put( "LIGHTGRAY", Color.lightGray );
		colors.put( "MAGENTA", Color.magenta );
		colors.put( "ORANGE", Color.orange );
		colors.put( "PINK", Color.pink );
		colors.put( "RED", Color.red );
		colors.put( "WHITE", Color.white );
		colors.put( "YELLOW", Color.yellow );
	}

	/**
	 * @return  the colour, or null when the name is unknown
	 */
	static Color lookupColor( String name )
	{
		name = name.trim();
		if ( name.startsWith( "#" ) )
		{
			try
			{
				return Color.decode( name );
			}
			catch ( NumberFormatException e )
			{
				return null;
			}
		}
		return (Color) colors.get( name.toUpperCase() );
	}
}
