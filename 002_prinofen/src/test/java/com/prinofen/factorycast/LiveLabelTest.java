/*
 * Runs LiveLabelApplet and LiveLabelMgrApplet pages against a Device started once for the class,
 * with no browser. place gives each applet a stub that answers its params and an AppletContext
 * proxy whose only answer is the page's applets, then calls init. The first test starts labels on
 * its own CommBean and waits for each label's value text. The second lets a manager find the
 * labels on the same page and checks that the manager's CommBean runs again only after they have
 * registered.
 */
package com.prinofen.factorycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Label;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** LiveLabel pages against the device stand-in: labels set by their params, and their manager. */
public class LiveLabelTest
{
	private static final String HOST = System.getProperty("device.address", "127.0.0.1");
	private static Device device;

	@BeforeClass
	public static void startDevice() throws Exception
	{
		device = Device.start();
	}

	@AfterClass
	public static void stopDevice()
	{
		device.stop();
	}

	/** An applet on a page (the applets in page, or no context when null), with its params. */
	private static <T extends Applet> T place(T applet, final Vector page, String... params) throws Exception
	{
		final URL base = new URL("http://" + HOST + "/");
		final Hashtable<String, String> p = new Hashtable<String, String>();
		// params must come in name, value pairs, so their count is even.
		for (int i = 0; i < params.length; i += 2)
			p.put(params[i], params[i + 1]);
		// The proxy answers getApplets with the page's elements and null to every other method; a
		// null page gives the applet no context at all.
		final AppletContext context = (page == null) ? null : (AppletContext) Proxy.newProxyInstance(
			AppletContext.class.getClassLoader(), new Class[] { AppletContext.class }, new InvocationHandler()
			{
				public Object invoke(Object proxy, Method m, Object[] args)
				{
					return m.getName().equals("getApplets") ? page.elements() : null;
				}
			});
		applet.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return p.get(name); }
			public AppletContext getAppletContext() { return context; }
			public void appletResize(int w, int h) { }
		});
		// The applet joins the page before init, so whatever init looks up through getApplets
		// already includes it and every applet placed earlier.
		if (page != null)
			page.addElement(applet);
		applet.init();
		return applet;
	}

	/** The value part of a label, once it shows text (or after 5 s). */
	private static Component value(LiveLabelApplet label, String text) throws InterruptedException
	{
		// Component 1 is the label holding the value. It is checked every 50 ms up to 100 times,
		// about 5 s, and then returned whatever it shows, so a failing assert reports the actual
		// text.
		Label value = (Label) label.getComponent(1);
		for (int i = 0; i < 100 && !value.getText().equals(text); i++)
			Thread.sleep(50);
		return value;
	}

	@Test
	public void labelShowsValueByItsParams() throws Exception
	{
		device.registers().setWord("400031", 100);
		device.registers().setWord("400032", 0x1F);
		device.registers().setBit("000031", true);
		// With GAIN 0.5 and BIAS -10 the register value 100 shows as 100 × 0.5 − 10 = 40, with one
		// decimal in the locale's separator.
		LiveLabelApplet scaled = place(new LiveLabelApplet(), null, "ADDRESS", "400031", "DATATYPE", "INT",
			"GAIN", "0.5", "BIAS", "-10", "FOREGRND", "blue", "BACKGRND", "#102030");
		// 0x1F as UINT in HEX is padded to four digits, "001F".
		LiveLabelApplet hex = place(new LiveLabelApplet(), null, "ADDRESS", "400032", "DATATYPE", "UINT",
			"FORMAT", "HEX");
		// ON_WORD and OFF_WORD take the place of the coil's state as text.
		LiveLabelApplet bool = place(new LiveLabelApplet(), null, "ADDRESS", "000031", "DATATYPE", "BOOL",
			"ON_WORD", "OPEN", "OFF_WORD", "SHUT");
		// The device refuses 420000, so this label is expected to show "???" in its ERROR_COLOR,
		// green.
		LiveLabelApplet bad = place(new LiveLabelApplet(), null, "ADDRESS", "420000", "ERROR_COLOR", "Green");
		CommBean comm = new CommBean();
		comm.setPollingDelay(20);
		comm.connect(HOST, false);
		try
		{
			// Each label is started on this bean before comm.start, so all subscriptions exist at
			// the first poll.
			scaled.start(comm);
			hex.start(comm);
			bool.start(comm);
			bad.start(comm);
			comm.start();
			char sep = new DecimalFormatSymbols().getDecimalSeparator();
			assertEquals("40" + sep + "0", ((Label) value(scaled, "40" + sep + "0")).getText());
			assertEquals(Color.blue, scaled.getForeground());
			assertEquals(new Color(0x102030), scaled.getBackground());
			assertEquals("001F", ((Label) value(hex, "001F")).getText());
			assertEquals("OPEN", ((Label) value(bool, "OPEN")).getText());
			// The coil is cleared while polling runs, and the label must change to SHUT.
			device.registers().setBit("000031", false);
			assertEquals("SHUT", ((Label) value(bool, "SHUT")).getText());
			// the device refused the address long before the change above
			assertEquals(Color.green, value(bad, "???").getForeground());
		}
		finally
		{
			comm.disconnect();
		}
	}

	@Test
	public void managerStartsItsLabelsAfterTheyRegister() throws Exception
	{
		device.registers().setWord("400033", 7);
		device.registers().setWord("400034", 8);
		Vector page = new Vector();
		// The manager is placed first, so the labels placed after it find it among the page's
		// applets.
		LiveLabelMgrApplet mgr = place(new LiveLabelMgrApplet(), page, "POLLING_DELAY", "20");
		LiveLabelApplet onPage = place(new LiveLabelApplet(), page, "ADDRESS", "400033");
		// This label has no page context and relies on GLOBAL_COMM_MGR; it is still expected to
		// show 8.
		LiveLabelApplet global = place(new LiveLabelApplet(), null, "ADDRESS", "400034", "GLOBAL_COMM_MGR", "TRUE");
		try
		{
			// The manager connects its CommBean during init, before any label starts.
			assertTrue(mgr.getCommBean().isConnected());
			onPage.start();
			global.start();
			// the labels are registered; the manager restarts its CommBean once they keep still
			assertFalse(mgr.getCommBean().isStarted());
			assertEquals("7", ((Label) value(onPage, "7")).getText());
			assertEquals("8", ((Label) value(global, "8")).getText());
			assertTrue(mgr.getCommBean().isStarted());
		}
		finally
		{
			// destroy in finally shuts the manager down even when an assert fails.
			mgr.destroy();
		}
	}
}
