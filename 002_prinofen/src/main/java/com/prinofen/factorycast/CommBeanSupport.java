/*
 * Keeps the connection state shared by communication beans: a client handler built by the
 * subclass, a value adaptor whose started state drives isStarted, and flags for connected and
 * suspended. Calls follow the order connect, then start, with suspend and resume in between and
 * disconnect last. Each method checks its preconditions under the object lock and returns silently
 * when they fail. Events named connected, started and suspended are fired after the lock is
 * released, with a null old value so they always reach listeners.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.FCCExceptionMessages;
import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.factorycast.comm.XBFExceptionMessages;
import com.prinofen.namespace.VarLookupInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Locale;

public abstract class CommBeanSupport implements Serializable
{
	static final long serialVersionUID = 2697393450746540849L;
	// =====================================================================
	// instance variables
	// =====================================================================

	private transient ValueAdaptor adaptor;
	/**
	 * Created once by initWorkers; every lifecycle method returns early while it is null.
	 */
	private transient ClientHandlerInterface server;
	private transient boolean fConnected;
	private transient boolean fSuspended;
	private transient ServerChangeEvent serverChangeEvent;
	/**
	 * Kept within 10 to 1000 by setPollingDelay and handed to the server on each connect.
	 */
	private int pollingDelay = 10;
	protected PropertyChangeSupport boundSupport = new PropertyChangeSupport(this);

	// =====================================================================
	// constructor
	// =====================================================================

	public CommBeanSupport(Locale locale)
	{
		super();
		initWorkers(locale);
	}

	// =====================================================================
	// Bean programming model
	// =====================================================================

	public void setPollingDelay(int pollingDelay)
	{
		// Clamps the request: 5 becomes 10, 5000 becomes 1000, and 250 stays 250.
		this.pollingDelay = Math.min(Math.max(pollingDelay, 10), 1000);
	}

	public int getPollingDelay()
	{
		return(pollingDelay);
	}

	public boolean isStarted()
	{
		if (adaptor != null)
		{
			return(adaptor.isStarted());
		}
		else
		{
			return(false);
		}
	}

	public boolean isConnected()
	{
		return fConnected;
	}

	public boolean isSuspended()
	{
		return fSuspended;
	}

	public void connect(String host, boolean loadSymbols) throws Exception
	{
		synchronized (this)
		{
			if (server == null)
			{
				System.out.println("CommBean.connect(): server == null!"); //$NON-NLS-1$
				return;
			}
			if (fConnected)
			{
				System.out.println("CommBean.connect(): already connected!"); //$NON-NLS-1$
				return;
			}
			// Always true because of the clamp and the default of 10, so the delay is always sent
			// before connecting.
			if (pollingDelay > 0)
			{
				server.setPollingDelay(pollingDelay);
			}
			server.connect(host, loadSymbols);
			// Reached only if server.connect returns normally. A failed connect leaves the flag
			// false and the exception propagates to the caller.
			fConnected = true;
		}
		// Listeners are notified outside the synchronized block
		boundSupport.firePropertyChange("connected", null, new Boolean(fConnected)); //$NON-NLS-1$
	}

	public void disconnect() throws Exception
	{
		// These locals record what changed under the lock so events can be fired afterwards. The
		// second one shadows the field, which is why the field is reached through this.
		boolean fStarted = false;
		boolean fSuspended = false;
		synchronized (this)
		{
			if (server == null || fConnected == false)
			{
				return;
			}
			server.disconnect();
			fConnected = false;
			// A running adaptor is told about the lost connection, and a started event is fired
			// later.
			if (adaptor.isStarted())
			{
				adaptor.disconnectOccured();
				fStarted = true;
			}
			if (this.fSuspended == true)
			{
				this.fSuspended = false;
				fSuspended = true;
			}
		}
		// Listeners are notified outside the synchronized block
		if (fStarted)
		{
			// Events go out in the order started, suspended, connected.
			boundSupport.firePropertyChange("started", null, new Boolean(adaptor.isStarted())); //$NON-NLS-1$
		}
		if (fSuspended)
		{
			boundSupport.firePropertyChange("suspended", null, new Boolean(this.fSuspended)); //$NON-NLS-1$
		}
		boundSupport.firePropertyChange("connected", null, new Boolean(fConnected)); //$NON-NLS-1$
	}

	public void start()
	{
		synchronized (this)
		{
			// Starting needs an open connection; stop below does not check for one.
			if (server == null || adaptor.isStarted() || fConnected == false)
			{
				return;
			}
			adaptor.start(server);
		}
		// Listeners are notified outside the synchronized block
		boundSupport.firePropertyChange("started", null, new Boolean(adaptor.isStarted())); //$NON-NLS-1$
	}

	public void stop()
	{
		synchronized (this)
		{
			if (server == null || adaptor.isStarted() == false)
			{
				return;
			}
			adaptor.stop();
		}
		// Listeners are notified outside the synchronized block
		boundSupport.firePropertyChange("started", null, new Boolean(adaptor.isStarted())); //$NON-NLS-1$
	}

	public void suspend() throws Exception
	{
		synchronized (this)
		{
			// Suspend and resume check only the suspended flag, not whether a connection is open.
			if (server == null || fSuspended == true)
			{
				return;
			}
			server.suspend();
			fSuspended = true;
		}
		// Listeners are notified outside the synchronized block
		boundSupport.firePropertyChange("suspended", null, new Boolean(fSuspended)); //$NON-NLS-1$
	}

	public void resume() throws Exception
	{
		synchronized (this)
		{
			if (server == null || fSuspended == false)
			{
				return;
			}
			server.resume();
			fSuspended = false;
		}
		// Listeners are notified outside the synchronized block
		boundSupport.firePropertyChange("suspended", null, new Boolean(fSuspended)); //$NON-NLS-1$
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

	// =====================================================================
	// Internals
	// =====================================================================

	protected abstract ClientHandlerInterface createClientHandler(Locale locale);

	private void initWorkers(Locale locale)
	{
		// Only the first call builds the workers; later calls, such as the one from
		// addServerChangeListener, do nothing.
		if (server == null)
		{
			StatusMessages.init(locale);
			FCCExceptionMessages.init(locale);
			XBFExceptionMessages.init(locale);
			// The adaptor must exist before createClientHandler runs, because the subclass reads
			// it through getAdaptor.
			adaptor = new ValueAdaptor();
			server = createClientHandler(locale);
		}
	}

	public synchronized void addServerChangeListener(ServerChangeListener aListener)
	{
		initWorkers(new Locale(java.util.Locale.getDefault().getLanguage(), "")); //$NON-NLS-1$
		try
		{
			// The cast requires this object to be a CommBean; otherwise ClassCastException is
			// thrown before the listener is called.
			serverChangeEvent = new ServerChangeEvent(this, (CommBean)this);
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
			serverChangeEvent = new ServerChangeEvent(this, null);
			aListener.serverChanged(serverChangeEvent);
		}
		finally
		{
			serverChangeEvent = null;
		}
	}

	public ValueAdaptor getAdaptor()
	{
		return(adaptor);
	}

	public ClientHandlerInterface getServer()
	{
		return(server);
	}

	public VarLookupInterface getVarLookup()
	{
		try
		{
			// Any exception from the handler is printed and turned into a null result.
			return server.getVarLookup();
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return null;
	}

	// the event is set just before the server listeners are notified and removed right afterwards
	public ServerChangeEvent getServerChangeEvent()
	{
		return(serverChangeEvent);
	}
}
