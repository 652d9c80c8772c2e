/*
 * Wraps a CommBean in an applet so a page can drive monitoring through the applet lifecycle. init
 * creates the bean and connects once a host is known. start begins monitoring on its first call
 * and resumes it on every call, stop suspends, and destroy disconnects. The host comes from the
 * code base of an enclosing applet found in addNotify. State changes from the bean are relayed to
 * this applet's own listeners, server-change listeners are handed the bean in a one-shot event,
 * and all getters fall back to false or null while no bean exists.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.namespace.VarLookupInterface;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Locale;

public class CommBeanApplet extends Applet implements PropertyChangeListener, Serializable
{
	static final long serialVersionUID = -5904261677575760383L;
	/**
	 * Transient, so after deserialization it stays null until init or a server-change registration
	 * recreates it.
	 */
	private transient CommBean fcc;
	transient private ServerChangeEvent serverChangeEvent;
	transient private String host;
	/**
	 * Set by the first start call; it tells addNotify that monitoring must be restarted when the
	 * applet is attached to a new parent.
	 */
	transient private boolean fAppletStarted;
	/**
	 * Passed to connect. Changing it after the bean is connected has no effect until a new
	 * connection is made.
	 */
	private boolean loadSymbols = true;

	private PropertyChangeSupport boundSupport = new PropertyChangeSupport(this);

	public CommBeanApplet()
	{
		super();
	}

	public void init()
	{
		setBackground(Color.magenta);
		setEnabled(false);
		initCommBean();
	}

	public void start()
	{
		if (fAppletStarted == false)
		{
			fAppletStarted = true;
			startMonitoring();
		}
		resumeMonitoring();
	}

	public void stop()
	{
		suspendMonitoring();
	}

	public void destroy()
	{
		if (fcc != null)
		{
			try
			{
				fcc.disconnect();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void addNotify()
	{
		super.addNotify();
		// The search begins at the parent, not at this applet, so a host is found only when the
		// applet sits inside another applet's container.
		Component ancestor = getParent();
		while (ancestor != null)
		{
			if (ancestor instanceof Applet)
			{
				break;
			}
			ancestor = ancestor.getParent();
		}
		if (ancestor != null)
		{
			host = ((Applet)ancestor).getCodeBase().getHost();
			// If start has already run, connecting and starting here covers a host that arrived
			// after start.
			if (fAppletStarted == true)
			{
				initCommBean();
				startMonitoring();
			}
		}
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(20, 20);
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		String name = event.getPropertyName();
		// Only these three bound properties are forwarded, with their old and new values passed on
		// unchanged.
		if (name.equals("connected") || name.equals("started") || name.equals("suspended")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		{
			boundSupport.firePropertyChange(name, event.getOldValue(), event.getNewValue());
		}
	}

	public void startMonitoring()
	{
		if (fcc != null)
		{
			fcc.start();
		}
	}

	public void stopMonitoring()
	{
		if (fcc != null)
		{
			fcc.stop();
		}
	}

	public void suspendMonitoring()
	{
		if (fcc != null)
		{
			try
			{
				fcc.suspend();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void resumeMonitoring()
	{
		if (fcc != null)
		{
			try
			{
				fcc.resume();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	//==========================================================================
	//=== ServerChange Events support
	//==========================================================================

	public synchronized void addServerChangeListener(ServerChangeListener aListener)
	{
		// Listeners are not stored. Each call only notifies this one listener of the current bean,
		// and the event can be read through getServerChangeEvent only while serverChanged runs.
		initCommBean();
		try
		{
			serverChangeEvent = new ServerChangeEvent(this, fcc);
			aListener.serverChanged(serverChangeEvent);
		}
		finally
		{
			serverChangeEvent = null;
		}
	}

	public synchronized void removeServerChangeListener(ServerChangeListener aListener)
	{
		try
		{
			// A null bean tells the listener to detach from whatever bean it holds.
			serverChangeEvent = new ServerChangeEvent(this, null);
			aListener.serverChanged(serverChangeEvent);
		}
		finally
		{
			serverChangeEvent = null;
		}
	}

	//==========================================================================
	//=== PropertyChange Events support
	//==========================================================================

	public synchronized void addPropertyChangeListener(PropertyChangeListener aListener)
	{
		boundSupport.addPropertyChangeListener(aListener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener aListener)
	{
		boundSupport.removePropertyChangeListener(aListener);
	}

	//==========================================================================
	//=== Bean accessors
	//==========================================================================

	public boolean isStarted()
	{
		if (fcc != null)
		{
			return(fcc.isStarted());
		}
		else
		{
			return(false);
		}
	}

	public boolean isConnected()
	{
		if (fcc != null)
		{
			return(fcc.isConnected());
		}
		else
		{
			return(false);
		}
	}

	public boolean isSuspended()
	{
		if (fcc != null)
		{
			return(fcc.isSuspended());
		}
		else
		{
			return(false);
		}
	}

	public void setLoadSymbols(boolean b)
	{
		loadSymbols = b;
	}

	public boolean isLoadSymbols()
	{
		return(loadSymbols);
	}

	public ValueAdaptor getAdaptor()
	{
		if (fcc != null)
		{
			return(fcc.getAdaptor());
		}
		else
		{
			return(null);
		}
	}

	public ClientHandlerInterface getServer()
	{
		if (fcc != null)
		{
			return(fcc.getServer());
		}
		else
		{
			return(null);
		}
	}

	public VarLookupInterface getVarLookup()
	{
		if (fcc != null)
		{
			return(fcc.getVarLookup());
		}
		else
		{
			return(null);
		}
	}

	public CommBean getCommBean()
	{
		return this.fcc;
	}

	// the event is set just before the server listeners are notified and removed right afterwards
	public ServerChangeEvent getServerChangeEvent()
	{
		return(serverChangeEvent);
	}

	//==========================================================================
	//== FCC Initialization
	//==========================================================================

	private void initCommBean()
	{
		if (fcc == null)
		{
			fcc = new CommBean(new Locale(java.util.Locale.getDefault().getLanguage(), "")); //$NON-NLS-1$
			fcc.addPropertyChangeListener(this);
		}
		// Skipped while host is null, so a bean created in init stays unconnected until addNotify
		// supplies a host. A connect failure is only printed and leaves the bean disconnected.
		if (fcc.isConnected() == false && host != null)
		{
			try
			{
				fcc.connect(host, loadSymbols);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
