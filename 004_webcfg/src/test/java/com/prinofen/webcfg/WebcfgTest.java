/*
 * Runs the four webcfg applets, NTPConfClient, NTPDiagClient, SMTPConfClient and SMTPDiagClient,
 * in real frames against the Device started for the class, and drives them by reading their
 * private fields through reflection. open gives each applet a stub whose parameters come from name
 * and value pairs, with HOST defaulting to the device address. Saving in one applet and reading in
 * a freshly opened one shows the values outlive the applet instance. The static checks cover
 * address validation and the int form of IPv4 addresses.
 */
package com.prinofen.webcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import device.Device;

/**
 * The four applets as their pages start them, against the device stand-in's XML-RPC handlers.
 */
public class WebcfgTest {
	private static Device device;
	private static String host = System.getProperty("device.address", "127.0.0.1");

	@BeforeClass
	public static void startDevice() throws Exception {
		device = Device.start();
	}

	@AfterClass
	public static void stopDevice() {
		device.stop();
	}

	/**
	 * params alternate name and value; a HOST pair among them wins over the default, which the
	 * load-failure test uses to point at port 1.
	 */
	private static JApplet open(JApplet applet, final String... params) throws Exception {
		final URL base = new URL("http://" + host + "/");
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) {
				for (int i = 0; i < params.length; i += 2)
					if (params[i].equals(name))
						return params[i + 1];
				return name.equals("HOST") ? host : null;
			}
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int w, int h) { }
		});
		// The frame is shown before init and validated after it, so the components init adds are
		// laid out and isShowing can be true.
		Frame frame = new Frame();
		frame.add(applet);
		frame.setSize(1000, 640);
		frame.setVisible(true);
		applet.init();
		frame.validate();
		return applet;
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the applet's own class, not at its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static JTextField text(Object o, String name) throws Exception {
		return (JTextField) field(o, name);
	}

	private static void click(Object o, String name) throws Exception {
		((JButton) field(o, name)).doClick();
	}

	private static boolean showing(Object o, String name) throws Exception {
		// True only when the component and all its ancestors are visible and on screen, so it
		// tells which message card is showing.
		return ((JComponent) field(o, name)).isShowing();
	}

	@Test
	public void ntpConfigurationIsSavedReadBackAndDeleted() throws Exception {
		JApplet a = open(new NTPConfClient());
		text(a, "ipTextField").setText("10.1.2.3");
		text(a, "secondipTextField").setText("192.168.1.10");
		text(a, "periodTextField").setText("30");
		click(a, "savebutton");
		// savedLabel showing means the save was accepted.
		assertTrue(showing(a, "savedLabel"));

		JApplet b = open(new NTPConfClient());
		assertEquals("10.1.2.3", text(b, "ipTextField").getText());
		assertEquals("192.168.1.10", text(b, "secondipTextField").getText());
		assertEquals("30", text(b, "periodTextField").getText());

		click(b, "clearbutton");
		click(b, "noconfyesbutton");
		assertEquals("0.0.0.0", text(b, "ipTextField").getText());
		assertEquals("5", text(b, "periodTextField").getText());
	}

	@Test
	public void ntpValidationCardsStopTheSave() throws Exception {
		JApplet a = open(new NTPConfClient());
		text(a, "ipTextField").setText("10.1.2");
		click(a, "savebutton");
		// Three parts are rejected and the invalid-IP card stops the save.
		assertTrue(showing(a, "invalidIP1massege"));
		click(a, "primaryipbutton");
		// Going back keeps the bad text in the field for correction.
		assertEquals("10.1.2", text(a, "ipTextField").getText());
		text(a, "ipTextField").setText("10.1.2.4");
		text(a, "periodTextField").setText("121");
		click(a, "savebutton");
		// With a valid address, a period of 121 is rejected by the polling check.
		assertTrue(showing(a, "pollingmassege"));
	}

	@Test
	public void ntpDiagnosticsShowTheConfiguredServer() throws Exception {
		JApplet conf = open(new NTPConfClient());
		text(conf, "ipTextField").setText("10.1.2.3");
		click(conf, "savebutton");
		JApplet a = open(new NTPDiagClient(), "ok", "fine", "primary", "first");
		// The status field shows the text of the ok parameter.
		assertEquals("fine", text(a, "ntpstatusTextField").getText());
		assertEquals("0", text(a, "errorTextField").getText());
		a.destroy();
	}

	@Test
	public void smtpConfigurationIsSavedAndReadBack() throws Exception {
		JApplet a = open(new SMTPConfClient());
		text(a, "ipTextField").setText("10.0.0.25");
		text(a, "portTextField").setText("2525");
		text(a, "fromTextField2").setText("plc@site.org");
		text(a, "toTextField2").setText("op@site.org, boss@site.net");
		text(a, "subjectTextField2").setText("alarm");
		click(a, "savebutton");
		assertTrue(showing(a, "savedlabel"));

		JApplet b = open(new SMTPConfClient());
		assertEquals("10.0.0.25", text(b, "ipTextField").getText());
		assertEquals("2525", text(b, "portTextField").getText());
		// Several recipients keep their exact text, commas and spaces included.
		assertEquals("op@site.org, boss@site.net", text(b, "toTextField2").getText());

		JApplet diag = open(new SMTPDiagClient());
		assertEquals("10.0.0.25", text(diag, "smtpipTextField").getText());
		diag.destroy();
	}

	@Test
	public void smtpMailHeadersAreChecked() throws Exception {
		JApplet a = open(new SMTPConfClient(), "mail_header", "Header", "mail_syntax", "bad address");
		text(a, "ipTextField").setText("10.0.0.25");
		text(a, "portTextField").setText("25");
		text(a, "fromTextField1").setText("plc@site.org");
		text(a, "toTextField1").setText("op@site");
		click(a, "savebutton");
		assertTrue(showing(a, "errorlabel"));
		// op@site fails the syntax check; the message joins the mail_header text, the header
		// number, a colon, two spaces and the mail_syntax text.
		assertEquals("Header 1:  bad address", ((javax.swing.JLabel) field(a, "errorlabel")).getText());
	}

	@Test
	public void smtpLoadFailureShowsItsText() throws Exception {
		JApplet a = open(new SMTPConfClient(), "HOST", host + ":1");
		assertTrue(showing(a, "errorlabel"));
		// The server at port 1 does not answer, so the load error is shown with its JavaClient
		// prefix.
		assertTrue(((javax.swing.JLabel) field(a, "errorlabel")).getText().startsWith("JavaClient: "));
	}

	@Test
	public void addressesAreValidatedAndTravelAsSignedInts() {
		assertTrue(NTPConfClient.validateIP("10.0.0.1"));
		assertFalse(NTPConfClient.validateIP("127.0.0.1"));
		// Loopback and host part 255 are rejected, as are three parts and a letter.
		assertFalse(NTPConfClient.validateIP("10.0.0.255"));
		assertFalse(NTPConfClient.validateIP("10.0.0"));
		assertFalse(NTPConfClient.validateIP("10.0.x.1"));
		assertTrue(SMTPConfClient.validateIP("223.1.1.1"));
		// SMTPConfClient also rejects a first byte of 224.
		assertFalse(SMTPConfClient.validateIP("224.1.1.1"));
		assertTrue(NTPConfClient.validateIP("10.255.255.1"));
		assertTrue(SMTPConfClient.validateIP("10.255.255.1"));

		assertEquals(-1062731510, (int) NTPConfClient.ipToLong("192.168.1.10"));
		assertEquals("192.168.1.10", NTPConfClient.longToIp(-1062731510));
		assertEquals("192.168.1.10", SMTPDiagClient.intToIp(-1062731510));
		assertEquals("10.0.0.1", SMTPConfClient.longToIp(SMTPConfClient.ipToLong("10.0.0.1")));
		// validateIP trims each part, and so does ipToLong
		assertEquals(NTPConfClient.ipToLong("10.1.2.3"), NTPConfClient.ipToLong(" 10.1.2.3 "));
		assertEquals(SMTPConfClient.ipToLong("10.1.2.3"), SMTPConfClient.ipToLong(" 10.1.2.3 "));
	}
}
