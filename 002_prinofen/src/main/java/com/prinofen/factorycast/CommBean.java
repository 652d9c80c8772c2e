/*
 * Concrete communication bean that decides which client handler the shared connect, start and
 * suspend logic in CommBeanSupport drives. The no-argument constructor keeps only the default
 * locale's language and leaves the country empty.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.ServerHandler;
import com.prinofen.factorycast.comm.umas.ClientHandler;

import java.io.Serializable;
import java.util.Locale;

public class CommBean extends CommBeanSupport implements Serializable
{
	static final long serialVersionUID = 2592836814776447165L;

	// =====================================================================
	// Simple Bean programming model
	// =====================================================================

	public CommBean()
	{
		super(new Locale(java.util.Locale.getDefault().getLanguage(), "")); //$NON-NLS-1$
	}

	public CommBean(Locale locale)
	{
		super(locale);
	}

	// =====================================================================
	// CommBeanSupport factory method
	// =====================================================================

	protected ClientHandlerInterface createClientHandler(Locale locale)
	{
		// Runs from the superclass constructor through initWorkers, after the adaptor has been
		// created, so getAdaptor already returns it here.
		return new ClientHandler(new ServerHandler(getAdaptor()));
	}
}
