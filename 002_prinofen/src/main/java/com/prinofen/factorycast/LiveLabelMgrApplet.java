/*
 * Hosts the single shared CommBean that LiveLabelApplets use to reach the PLC. Each instance adds
 * itself to a static manager list when constructed and removes itself on destroy; findCommMgr
 * searches that list or the applet context. init connects to the code-base host and starts a
 * background thread, and getCommBean holds clients until init has finished. Clients call
 * clientModified; the thread waits until about 1.2 seconds pass with no further calls and then
 * restarts the CommBean once.
 */
package com.prinofen.factorycast;

import java.applet.Applet;
import java.applet.AppletContext;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class LiveLabelMgrApplet extends Applet implements Runnable
{
	private CommBean comm;
	private Thread engine;
	/**
	 * Zero means idle; any positive value counts 100 ms ticks since the most recent clientModified
	 * call.
	 */
	private int clientModified;

	private boolean fInitDone = false;

	/**
	 * Static and shared by every instance loaded by the same class, which lets findCommMgr work
	 * without an applet context.
	 */
	private static final Vector managers = new Vector();

	public LiveLabelMgrApplet ()
	{
		managers.addElement(this);
	}

	public void init ()
	{
		try
		{
			// Netscape only: raise the applet pruning threshold.
			// Ignored where the class is not available.
			Class eUtilities = Class.forName("netscape.applet.Control");

			Method aMethod = eUtilities.getMethod("setAppletPruningThreshold", new Class[] { Integer.TYPE });
			aMethod.invoke(null, new Object[] { new Integer(40) });
		}
		catch (Exception e)
		{
		}

		Locale loc = Locale.getDefault();
		// Keeps only the language of the default locale and drops the country.
		loc = new Locale(loc.getLanguage(), "");
		setLocale(loc);

		comm = new CommBean(getLocale());

		try
		{
			String str = getParameter("POLLING_DELAY");
			if (str != null)
			{
				try
				{
					int iPollingDelay = Integer.parseInt(str);
					// An unparsable POLLING_DELAY is reported and the CommBean keeps its own
					// delay.
					comm.setPollingDelay(iPollingDelay);
				}
				catch (NumberFormatException ne)
				{
					System.err.println("NumberFormatException setting polling delay time: " + ne.getMessage());
				}
			}

			comm.connect(getCodeBase().getHost(), true);

			// start communications
			engine = new Thread(this);
			engine.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Set even when connecting failed, so getCommBean callers never wait forever; they may
		// then receive a CommBean that is not connected.
		synchronized (this)
		{
			fInitDone = true;
			notifyAll ();
		}
	}

	public void start () 
	{
		try
		{
			comm.resume();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void stop ()
	{
		try
		{
			comm.suspend();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void destroy ()
	{
		// stop communications
		if (engine != null)
		{
			Thread thrd = engine;
			// Clearing engine ends the run loop on its next check, so the join waits at most about
			// one 100 ms sleep.
			engine = null;
			try
			{
				thrd.join ();
			}
			catch (InterruptedException e)
			{
			}
		}

		try
		{
			comm.disconnect();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		managers.removeElement(this);
	}

	public void run ()
	{
		int sleepTime = 100;
		// restart after this many ticks without further client changes
		int maxTicks = 12;

		while (engine != null)
		{
			try
			{
				Thread.sleep(sleepTime);
			}
			catch (InterruptedException e)
			{
			}

			boolean fModified = false;
			synchronized (this)
			{
				// After clientModified sets 1, each tick increments: the 12th tick reaches 13,
				// which exceeds 12, and a restart follows. A new call in the meantime resets the
				// count to 1.
				if (clientModified > 0 && ++clientModified > maxTicks)
				{
					clientModified = 0;
					fModified = true;
				}
			}

			if (fModified)
			{
				// Runs outside the lock so that clientModified and getCommBean are not blocked
				// during the restart.
				restart();
			}
		}
	}

	protected void restart ()
	{
		comm.stop();
		comm.start();
	}

	public final synchronized void clientModified ()
	{
		clientModified = 1;
	}

	public synchronized CommBean getCommBean ()
	{
		// Blocks callers, such as LiveLabelApplet.start, until init has finished and comm is set.
		while (!fInitDone)
		{
			try
			{
				wait ();
			}
			catch (InterruptedException e)
			{
			}
		}

		return comm;
	}

	public static LiveLabelMgrApplet findCommMgr (AppletContext ctx)
	{
		Object obj;
		LiveLabelMgrApplet mgr = null;
		int nMgrs = 0;

		// Polls 119 times at 500 ms, about 60 seconds in total, and returns only when exactly one
		// manager is seen in a pass.
		for (int i = 1; i < 120; i++)
		{
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
			}

			nMgrs = 0;
			mgr = null;

			try
			{
				Enumeration enums = (ctx != null) ? ctx.getApplets() : managers.elements();
				while (enums.hasMoreElements())
				{
					obj = enums.nextElement();
					if (obj instanceof LiveLabelMgrApplet)
					{
						nMgrs++;
						mgr = (LiveLabelMgrApplet) obj;
					}
				}
			}
			catch (Exception e)
			{
				// A failed enumeration skips the rest of the pass; its counts stay at zero from
				// the reset above.
				continue;
			}

			if (nMgrs == 1)
			{
				return mgr;
			}
		}

		// After the last pass, nMgrs tells whether no manager or several managers were found.
		if (nMgrs == 0)
		{
			System.out.println("Comm Manager Applet not found!");
		}
		else
		{
			System.out.println("More than one Comm Manager Applet found!");
		}

		return null;
	}
}
