/*
 * Passes polled responses to a ValueChangeListener as events. The event source is this handler,
 * not the listener, so MonitorRef tells polled changes from the adaptor's initial updates.
 */
package com.prinofen.factorycast.comm;

public class ServerHandler implements ServerHandlerInterface
{
	private ValueChangeListener listener;

	public ServerHandler( ValueChangeListener listener )
	{
		this.listener = listener;
	}

	public void valueChanged( GetRefResponse response )
	{
		listener.valueChanged( new ValueChangeEvent( this, response ) );
	}
}
