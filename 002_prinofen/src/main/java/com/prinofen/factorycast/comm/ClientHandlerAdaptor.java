/*
 * Common part of the PLC connections: the socket to the protocol's port and its streams, the
 * program information read on connect, and the subscription machinery. connect starts an
 * UpdateQueue that hands changed values to the client and a SubscriptionList that polls through
 * the subclass's createRequests/getRefs; disconnect stops both and closes the socket. reset
 * reopens the socket after a failed transaction. connect with loadSymbols reads the symbol table
 * from the PLC's symbol file (SYMBOL_FILE, over FTP); it serves only while it belongs to the
 * program that the PLC reported on connect.
 */
package com.prinofen.factorycast.comm;

import com.prinofen.misc.TextFiles;
import com.prinofen.namespace.NameSpace;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.namespace.VerInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

public abstract class ClientHandlerAdaptor implements ClientHandlerInterface, CommUpdateInterface
{
	/**
	 * The PLC's symbol file: the symbol table of the program it runs (see NameSpace).
	 */
	public static final String SYMBOL_FILE = "/sym/program.sym";

	/**
	 * Receives the changed values of the subscriptions.
	 */
	protected ServerHandlerInterface client;
	/**
	 * The symbol table, null when none is loaded.
	 */
	protected NameSpace varLookup;
	protected InputStream input;
	protected OutputStream output;

	private String host;
	private Socket socket;
	private VerInfo verInfo;
	private int pollingDelay = 10;
	private UpdateQueue updateQueue;
	private SubscriptionList subs;

	protected ClientHandlerAdaptor( ServerHandlerInterface client, VarLookupInterface varLookup )
	{
		this.client = client;
		this.varLookup = (NameSpace) varLookup;
	}

	/**
	 * @return  the TCP port of the protocol
	 */
	protected abstract int getPort();

	/**
	 * Reads the program information from the PLC, null when it has none.
	 */
	protected abstract Object readVerInfo() throws Exception;

	public void connect( String server, boolean loadSymbols ) throws Exception
	{
		host = server;
		open();
		try
		{
			verInfo = (VerInfo) readVerInfo();
		}
		catch ( Exception e )
		{
			close();
			throw e;
		}
		if ( loadSymbols )
			varLookup = loadSymbols();

		updateQueue = new UpdateQueue( client );
		updateQueue.start();
		subs = new SubscriptionList( this, updateQueue );
		subs.setPollingDelay( pollingDelay );
		// processing must run before subscribeList, or the list accepts nothing
		subs.startProcessing();
	}

	public void disconnect() throws Exception
	{
		if ( subs != null )
			subs.stopProcessing( true );
		if ( updateQueue != null )
			updateQueue.stop();
		subs = null;
		updateQueue = null;
		close();
	}

	public void suspend() throws Exception
	{
		if ( subs != null )
			subs.suspendProcessing();
	}

	public void resume() throws Exception
	{
		if ( subs != null )
			subs.resumeProcessing();
	}

	public void setPollingDelay( int delay )
	{
		pollingDelay = delay;
		if ( subs != null )
			subs.setPollingDelay( delay );
	}

	public GetRefResponse subscribe( GetRefRequest request ) throws Exception
	{
		return subs.add( request );
	}

	public GetRefResponse[] subscribeList( GetRefRequest[] requests ) throws Exception
	{
		return subs.addList( requests );
	}

	public boolean unsubscribe( int idXact ) throws Exception
	{
		return subs.remove( idXact );
	}

	public VarLookupInterface getVarLookup()
	{
		return varLookup;
	}

	public boolean isSymbolTableOK()
	{
		return varLookup != null && varLookup.getVerInfo().equals( verInfo );
	}

	public boolean isDebugModeEnabled()
	{
		return false;
	}

	/**
	 * @return  the program information read on connect, null when the PLC gave none
	 */
	public VerInfo getVerInfo()
	{
		return verInfo;
	}

	public VerInfo getProgramInfo()
	{
		return getVerInfo();
	}

	public boolean isUMASSupported() throws Exception
	{
		return false;
	}

	/**
	 * @return  the PLC's symbol table, null when it cannot be read
	 */
	private NameSpace loadSymbols()
	{
		try
		{
			return new NameSpace( new TextFiles( host, Locale.getDefault() ).get( SYMBOL_FILE ) );
		}
		catch ( Exception e )
		{
			System.out.println( "No symbol table from " + host + ": " + e.getMessage() );
			return null;
		}
	}

	/**
	 * Closes the connection and opens it again; a failed reopen leaves the streams closed, so the
	 * next transaction fails and resets again.
	 */
	protected void reset()
	{
		close();
		try
		{
			open();
		}
		catch ( IOException e )
		{
			System.out.println( "Reconnecting to " + host + " failed: " + e.getMessage() );
		}
	}

	private void open() throws IOException
	{
		socket = new Socket( host, getPort() );
		socket.setTcpNoDelay( true );
		input = socket.getInputStream();
		output = socket.getOutputStream();
	}

	private void close()
	{
		try
		{
			if ( socket != null )
				socket.close();
		}
		catch ( IOException e )
		{
		}
	}
}
