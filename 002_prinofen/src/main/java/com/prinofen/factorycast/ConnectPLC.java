/*
 * Bean that stores a host name and a symbol-loading choice, and applies them to whichever CommBean
 * it was last given through serverChanged. Connection commands are forwarded to that bean, with
 * exceptions printed rather than thrown, and all of them do nothing until a bean is attached. The
 * bean's connected, started and suspended events are re-fired to this object's listeners,
 * alongside its own PLC and loadSymbols bound properties.
 */
package com.prinofen.factorycast;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ConnectPLC implements ServerChangeListener, PropertyChangeListener, Serializable
{
	static final long serialVersionUID = -3571057960071385391L;

	/**
	 * Transient, so a deserialized instance stays detached until serverChanged supplies a bean
	 * again.
	 */
	transient private CommBean comm; // subscribed CommBean instance

	private PropertyChangeSupport boundSupport = new PropertyChangeSupport(this);
	private String hostname = "";
	private boolean loadSymbols;

	public ConnectPLC()
	{
		super();
	}

	public String getPLC()
	{
		return hostname;
	}

	public boolean isLoadSymbols()
	{
		return this.loadSymbols;
	}

	public void setPLC(String hostname)
	{
		String oldValue = this.hostname;
		this.hostname = hostname;
		// PropertyChangeSupport fires only when the old and new values differ, so setting the same
		// host name twice fires only once.
		boundSupport.firePropertyChange("PLC", oldValue, this.hostname); //$NON-NLS-1$
	}

	public void setLoadSymbols(boolean b)
	{
		Boolean oldValue = new Boolean(this.loadSymbols);
		this.loadSymbols = b;
		Boolean newValue = new Boolean(this.loadSymbols);
		boundSupport.firePropertyChange("loadSymbols", oldValue, newValue); //$NON-NLS-1$
	}

	public boolean isConnected()
	{
		if (comm != null)
		{
			return comm.isConnected();
		}
		return(false);
	}

	public boolean isStarted()
	{
		if (comm != null)
		{
			return comm.isStarted();
		}
		return(false);
	}

	public boolean isSuspended()
	{
		if (comm != null)
		{
			return comm.isSuspended();
		}
		return(false);
	}

	public void addPropertyChangeListener(PropertyChangeListener aListener)
	{
		boundSupport.addPropertyChangeListener(aListener);
	}

	public void removePropertyChangeListener(PropertyChangeListener aListener)
	{
		boundSupport.removePropertyChangeListener(aListener);
	}

	public void connect()
	{
		if (comm != null)
		{
			try
			{
				comm.connect(hostname, loadSymbols);
			}
			catch (Exception e)
			{
				// Only the exception message is printed; the caller can learn that the connection
				// failed only through isConnected.
				System.out.println(e.getMessage());
			}
		}
	}

	public void disconnect()
	{
		if (comm != null)
		{
			try
			{
				comm.disconnect();
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
			}
		}
	}

	public void start()
	{
		if (comm != null)
		{
			comm.start();
		}
	}

	public void stop()
	{
		if (comm != null)
		{
			comm.stop();
		}
	}

	public void suspend()
	{
		if (comm != null)
		{
			try
			{
				comm.suspend();
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
			}
		}
	}

	public void resume()
	{
		if (comm != null)
		{
			try
			{
				comm.resume();
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
			}
		}
	}

	// =====================================================================
	// implementation of ServerChangeListener
	// =====================================================================
	public void serverChanged(ServerChangeEvent aServerChangeEvent)
	{
		// The previous bean is disconnected and unsubscribed before the switch, so its events stop
		// reaching this object; a failed disconnect is ignored.
		if (comm != null)
		{
			try
			{
				comm.disconnect();
			}
			catch (Exception e)
			{
			}
			comm.removePropertyChangeListener(this);
			comm = null;
		}
		// A null bean, as sent by removeServerChangeListener, leaves this object detached.
		comm = aServerChangeEvent.getCommBean();
		if (comm != null)
		{
			comm.addPropertyChangeListener(this);
		}
	}

	// =====================================================================
	// implementation of PropertyChangeListener
	// =====================================================================

	public void propertyChange(PropertyChangeEvent evt)
	{
		String name = evt.getPropertyName();
		if (name.equals("connected") || name.equals("started") || name.equals("suspended")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		{
			boundSupport.firePropertyChange(name, evt.getOldValue(), evt.getNewValue());
		}
	}
}
