/*
 * Starts each webdiag applet in a frame against the Device, with the Service and Refresh
 * parameters a page would pass, and takes the first result its DataManager reports. poll returns
 * either the parsed WebDiagData or, on error, the error event's source, which the missing-service
 * test compares with a key string. The last two tests hand documents straight to WebDiagXMLReader
 * to check how handlers fill nested records and how text split over several reads is joined.
 */
package com.prinofen.webdiag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.prinofen.webdiag.object.Bandwidth;
import com.prinofen.webdiag.object.GlobalData;
import com.prinofen.webdiag.object.GlobalDataVariable;
import com.prinofen.webdiag.object.IOScanning;
import com.prinofen.webdiag.object.IOScanningVariable;
import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.object.MessagingConnection;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.xml.GlobalDataHandler;
import com.prinofen.webdiag.xml.MessagingHandler;
import com.prinofen.webdiag.xml.WebDiagXMLReader;

import device.Device;

/**
 * Each applet as its page starts it, polling the device stand-in's service.
 */
public class WebDiagAppletsTest {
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

	/** Result of the applet's first poll: the data, or the key of the error. */
	private static Object poll(WebDiagApplet applet, String service) throws Exception {
		// Any parameter other than Service and Refresh comes back null.
		final Hashtable params = new Hashtable();
		params.put("Service", service);
		params.put("Refresh", "200");
		final URL base = new URL("http://" + host + "/");
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return (String) params.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int w, int h) { }
		});
		Frame frame = new Frame();
		frame.add(applet);
		frame.setSize(760, 360);
		frame.setVisible(true);
		// init, then start, as a browser would.
		applet.init();
		applet.start();
		final Object[] got = new Object[1];
		final CountDownLatch done = new CountDownLatch(1);
		// Both listeners write the same slot; whichever fires first counts the latch down, and ten
		// seconds without either fails the test.
		applet.manager.addListener(new DataManagerListener() {
			public void dataChange(WebDiagData data) { got[0] = data; done.countDown(); }
		});
		applet.manager.addErrorListener(new ErrorListener() {
			public void errorOccured(ErrorEvent error) { got[0] = error.getSource(); done.countDown(); }
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Stops the applet and closes its frame before the result is checked.
		applet.stop();
		frame.dispose();
		return got[0];
	}

	@Test
	public void ioScanningShowsTheScannedDevices() throws Exception {
		IOScanningApplet applet = new IOScanningApplet();
		IOScanning io = (IOScanning) poll(applet, "/diag/ioscanning.xml");
		assertEquals(IOScanning.OK, io.getStatus());
		assertEquals(3, io.getNbConnections());
		assertEquals(5, io.getNbVariables());
		// Called directly to build the indicators from the data; the third scanned device shows
		// red and carries its IP address as its name.
		applet.drawCenterData();
		assertEquals(Color.red, applet.indics[2].getBackground());
		assertEquals("127.0.0.13", applet.indics[2].getName());
	}

	@Test
	public void globalDataShowsTheVariables() throws Exception {
		GlobalData gd = (GlobalData) poll(new GlobalDataApplet(), "/diag/globaldata.xml");
		assertEquals(5, gd.getNbVariables());
		assertEquals(20 + 10, gd.getNbSubscriptions());
		GlobalDataVariable first = (GlobalDataVariable) gd.getVariables().nextElement();
		assertEquals(2, first.getStatus());
	}

	@Test
	public void bandwidthSharesAddUp() throws Exception {
		Bandwidth b = (Bandwidth) poll(new BandwidthApplet(), "/diag/bandwidth.xml");
		// The four shares always add up to 100 percent.
		assertEquals(100, b.getGlobalDataBandwidth() + b.getIoScanningBandwidth() + b.getMessagingBandwidth() + b.getOther());
		assertTrue(b.getIoScanningBandwidth() > 0);
	}

	@Test
	public void messagingShowsAnOpenConnection() throws Exception {
		// Opens a Modbus/TCP connection on port 502.
		Socket s = new Socket(host, 502);
		// one Modbus/TCP request: read holding register 400001
		s.getOutputStream().write(new byte[] { 0, 1, 0, 0, 0, 6, 0, 3, 0, 0, 0, 1 });
		// The 11-byte reply is 7 bytes of header, function code, byte count and one 2-byte
		// register; waiting for it means the device has counted the request before the poll.
		s.getInputStream().read(new byte[11]);
		Messaging m = (Messaging) poll(new MessagingApplet(), "/diag/messaging.xml");
		// Closed only after the poll, so the connection is open while it is listed.
		s.close();
		MessagingConnection c = (MessagingConnection) m.getConnections().nextElement();
		// The device's remote port for the connection is this socket's local port.
		assertEquals(s.getLocalPort(), c.getRemotePort());
		assertEquals(502, c.getLocalPort());
		assertEquals(1, c.getNbReceiveMessages());
		assertTrue(m.getNbSendMessages() >= 1);
	}

	@Test
	public void aMissingServiceIsReportedAsNoResponse() throws Exception {
		// A missing service comes back as the no-response error key, not as data.
		assertEquals("error.serverNotRespond", poll(new BandwidthApplet(), "/diag/none.xml"));
	}

	@Test
	public void childRecordsTakeTheirOwnFields() throws Exception {
		// Upper- and lower-case tags are both read, and each record takes only the S and A inside
		// it: 3 for a, 4 and b for the second.
		String doc = "<GLOBALDATA><STATUS>1</STATUS><GD><S>3</S><A>a</A></GD><gd><s>4</s><a>b</a></gd></GLOBALDATA>";
		GlobalData gd = (GlobalData) new WebDiagXMLReader(new GlobalDataHandler()).read(new ByteArrayInputStream(doc.getBytes()));
		Enumeration e = gd.getVariables();
		GlobalDataVariable a = (GlobalDataVariable) e.nextElement(), b = (GlobalDataVariable) e.nextElement();
		assertEquals(3, a.getStatus());
		assertEquals("b", b.getAddress());
		assertEquals(4, b.getStatus());

		// NBTX sets the module's send count, while T inside CN sets the connection's, so the same
		// name does not mix the levels.
		doc = "<MESSAGING><NBTX>5</NBTX><CN><A>x</A><RP>502</RP><LP>1025</LP><R>7</R><T>8</T><E>1</E></CN></MESSAGING>";
		Messaging m = (Messaging) new WebDiagXMLReader(new MessagingHandler()).read(new ByteArrayInputStream(doc.getBytes()));
		MessagingConnection c = (MessagingConnection) m.getConnections().nextElement();
		assertEquals(5, m.getNbSendMessages());
		assertEquals(1025, c.getLocalPort());
		assertEquals(8, c.getNbSendMessages());
	}

	@Test
	public void valuesSplitAcrossReadsAreJoined() throws Exception {
		String doc = "<GLOBALDATA><NBSUB>1234</NBSUB><GD><S>1</S><A>192.168.1.5</A></GD></GLOBALDATA>";
		// a network hands the document over a byte at a time
		InputStream slow = new FilterInputStream(new ByteArrayInputStream(doc.getBytes())) {
			// Each read returns at most one byte, so every value arrives in pieces that the reader
			// must join.
			public int read(byte[] b, int off, int len) throws IOException { return super.read(b, off, Math.min(len, 1)); }
		};
		GlobalData gd = (GlobalData) new WebDiagXMLReader(new GlobalDataHandler()).read(slow);
		assertEquals(1234, gd.getNbSubscriptions());
		assertEquals("192.168.1.5", ((GlobalDataVariable) gd.getVariables().nextElement()).getAddress());
	}
}
