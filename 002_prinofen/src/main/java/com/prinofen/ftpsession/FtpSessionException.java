/*
 * Error of an FTP session. The message is the text of the error code in the session's bundle
 * (the code itself when the bundle has no text for it), followed by ": detail" when given.
 */
package com.prinofen.ftpsession;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * @see FTPSessionErrors
 */
public class FtpSessionException extends Exception
{
	public FtpSessionException( String message )
	{
		super( message );
	}

	public FtpSessionException( int code, ResourceBundle bundle )
	{
		super( getText( code, bundle ) );
	}

	public FtpSessionException( int code, ResourceBundle bundle, String detail )
	{
		super( getText( code, bundle ) + ": " + detail );
	}

	private static String getText( int code, ResourceBundle bundle )
	{
		try
		{
			return bundle.getString( String.valueOf( code ) );
		}
		catch ( MissingResourceException e )
		{
			return String.valueOf( code );
		}
	}
}
