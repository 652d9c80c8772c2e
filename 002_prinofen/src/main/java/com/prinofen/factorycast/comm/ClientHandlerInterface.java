/*
 * What the beans see of the PLC connection: connection lifecycle, single reads and writes,
 * subscriptions, address helpers, program and symbol information, and protocol extensions.
 */
package com.prinofen.factorycast.comm;

import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.namespace.VerInfo;

public interface ClientHandlerInterface
{
	void connect( String host, boolean loadSymbols ) throws Exception;

	void disconnect() throws Exception;

	void suspend() throws Exception;

	void resume() throws Exception;

	void setPollingDelay( int delay );

	GetRefResponse getRef( GetRefRequest request ) throws Exception;

	SetRefResponse setRef( SetRefRequest request ) throws Exception;

	GetRefResponse subscribe( GetRefRequest request ) throws Exception;

	GetRefResponse[] subscribeList( GetRefRequest[] requests ) throws Exception;

	boolean unsubscribe( int idXact ) throws Exception;

	UtilInterface getUtil();

	VarLookupInterface getVarLookup();

	boolean isSymbolTableOK();

	boolean isDebugModeEnabled();

	VerInfo getProgramInfo();

	boolean isUMASSupported() throws Exception;

	Object getExtension( Class interf );
}
