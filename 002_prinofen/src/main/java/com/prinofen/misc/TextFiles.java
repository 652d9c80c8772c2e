/*
 * Text files on the PLC as arrays of lines. get, list, put and delete go over FTP through
 * FTPSession, one session per call with the PLC's file account; getHTTP reads a file from the
 * PLC's web server.
 */
package com.prinofen.misc;

import com.prinofen.ftpsession.FTPSession;
import com.prinofen.ftpsession.FileInfo;
import com.prinofen.ftpsession.FtpSessionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Locale;
import java.util.Vector;

public class TextFiles
{
	/**
	 * The PLC's FTP account for its text files, unless the settings plc.ftp.user and
	 * plc.ftp.password name another.
	 */
	private static final String USER = "plc";
	private static final String PASSWORD = "plc";

	private String host;
	private Locale locale;

	public TextFiles( String host, Locale locale )
	{
		this.host = host;
		this.locale = locale;
	}

	/**
	 * @return  the lines of the file, an empty array for an empty file
	 */
	public String[] get( String path ) throws IOException
	{
		FTPSession s = open();
		try
		{
			InputStream in = s.getFile( path );
			String[] lines = readLines( in );
			s.readComplete();
			return lines;
		}
		catch ( FtpSessionException e )
		{
			throw new IOException( e.getMessage() );
		}
		finally
		{
			quit( s );
		}
	}

	/**
	 * @return  the names of the files in dir that end with ext, without ext
	 */
	public String[] list( String dir, String ext ) throws IOException
	{
		FTPSession s = open();
		try
		{
			s.changeDir( dir );
			Vector files = s.getFileList();
			Vector names = new Vector();
			for ( int i = 0; i < files.size(); i++ )
			{
				FileInfo fi = (FileInfo) files.elementAt( i );
				String name = fi.getName();
				if ( !fi.isDirectory() && name != null && name.length() > ext.length()
					&& name.toLowerCase().endsWith( ext.toLowerCase() ) )
					names.addElement( name.substring( 0, name.length() - ext.length() ) );
			}
			String[] result = new String[names.size()];
			names.copyInto( result );
			return result;
		}
		catch ( FtpSessionException e )
		{
			throw new IOException( e.getMessage() );
		}
		finally
		{
			quit( s );
		}
	}

	public void put( String path, String[] lines ) throws IOException
	{
		FTPSession s = open();
		try
		{
			OutputStream out = s.putFile( path );
			Writer w = new OutputStreamWriter( out );
			for ( int i = 0; i < lines.length; i++ )
				w.write( lines[i] + "\r\n" );
			// writeComplete closes the socket under the buffered bytes
			w.flush();
			s.writeComplete();
		}
		catch ( FtpSessionException e )
		{
			throw new IOException( e.getMessage() );
		}
		finally
		{
			quit( s );
		}
	}

	public void delete( String path ) throws IOException
	{
		FTPSession s = open();
		try
		{
			s.deleteFile( path );
		}
		catch ( FtpSessionException e )
		{
			throw new IOException( e.getMessage() );
		}
		finally
		{
			quit( s );
		}
	}

	/**
	 * @return  the lines of http://host + path
	 */
	public String[] getHTTP( String path ) throws IOException
	{
		return readLines( new URL( "http", host, path ).openStream() );
	}

	private FTPSession open() throws IOException
	{
		FTPSession s = null;
		try
		{
			s = new FTPSession( locale );
			s.connectHost( host );
			s.login( System.getProperty( "plc.ftp.user", USER ),
				System.getProperty( "plc.ftp.password", PASSWORD ) );
			s.setTransferMode( FTPSession.ASCII );
			return s;
		}
		catch ( FtpSessionException e )
		{
			quit( s );
			throw new IOException( e.getMessage() );
		}
	}

	private static void quit( FTPSession s )
	{
		try
		{
			if ( s != null )
				s.quit();
		}
		catch ( FtpSessionException e )
		{
		}
	}

	private static String[] readLines( InputStream in ) throws IOException
	{
		BufferedReader reader = new BufferedReader( new InputStreamReader( in ) );
		Vector lines = new Vector();
		try
		{
			String line;
			while ( ( line = reader.readLine() ) != null )
				lines.addElement( line );
		}
		finally
		{
			reader.close();
		}
		String[] result = new String[lines.size()];
		lines.copyInto( result );
		return result;
	}
}
