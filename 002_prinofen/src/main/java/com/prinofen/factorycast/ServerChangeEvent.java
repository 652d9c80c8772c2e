/*
 * Carries the CommBean behind a server change to ServerChangeListeners. Each getter delegates to
 * the bean and returns null when there is none; MonitorRef treats that as having no adaptor, and
 * SetRef as having no server.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.namespace.VarLookupInterface;

import java.util.EventObject;

public class ServerChangeEvent extends EventObject
{
	/**
	 * May be null, in which case every getter below returns null.
	 */
	protected CommBean comm;

	public ServerChangeEvent( Object source, CommBean comm )
	{
		super( source );
		this.comm = comm;
		return;
	}

	public CommBean getCommBean()
	{
		return comm;
	}

	public ClientHandlerInterface getServer()
	{
		if ( comm != null )
			return comm.getServer();
		else
			return null;
	}

	public ValueAdaptor getAdaptor()
	{
		if ( comm != null )
			return comm.getAdaptor();
		else
			return null;
	}

	public VarLookupInterface getVarLookup()
	{
		if ( comm != null )
			return comm.getVarLookup();
		else
			return null;
	}
}
