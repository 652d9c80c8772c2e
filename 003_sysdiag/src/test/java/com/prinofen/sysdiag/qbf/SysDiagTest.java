/*
 * Drives the qbf readers and panels against one Device started for the whole class, through a
 * CommBean connected to HOST. Device words are changed with setWord, which writes the register
 * store directly, and each test that changes a word puts it back in a finally block, because the
 * device and connection are shared and later tests read the same words. Polling panels are checked
 * through waitFor, which gives up quietly after about ten seconds so the assertion after it
 * reports any failure. The applet tests get their page and browser from a proxy stub, and the rack
 * LED test reads real screen pixels with Robot.
 */
package com.prinofen.sysdiag.qbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.BitSet;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.prinofen.factorycast.CommBean;
import com.prinofen.sysdiag.SysDiagStrings;

import device.Device;

/**
 * The diagnostic applets' readers of the PLC's configuration, against the device stand-in and the
 * data of its data file.
 */
public class SysDiagTest {
	/**
	 * Defaults to the loopback address; the same value is used for the CommBean, the applet page
	 * URLs and the expected NOE IP address, so the device must answer on this host.
	 */
	private static final String HOST = System.getProperty("device.address", "127.0.0.1");
	private static Device device;
	private static CommBean comm;

	@BeforeClass
	public static void connect() throws Exception {
		// The device is started before the CommBean connects, so the connection has something to
		// reach.
		device = Device.start();
		comm = new CommBean(Locale.ENGLISH);
		comm.connect(HOST, false);
		comm.start();
	}

	@AfterClass
	public static void disconnect() throws Exception {
		// Disconnects before stopping the device, the reverse of the start-up order.
		comm.disconnect();
		device.stop();
	}

	@Test
	public void cpuConfiguration() {
		PlcInfo info = new PlcInfo();
		new QuantumCPUInfo(comm, info);
		assertEquals(3, info.status); // running
		assertEquals(32768, info.systemMem);
		assertEquals(10000, info.extendedMem);
		assertEquals(2048, info.number0xReg);
		assertEquals(1872, info.number4xReg);
		assertEquals(100, info.timer4x);
		assertEquals(22, info.asciiWordsUsed);
		assertEquals(2, info.asciiMessagesUsed);
	}

	@Test
	public void cpuName() throws Exception {
		assertEquals("CPU 213 04", QuantumCPUInfo.getCpuName(comm));
		// The name follows word 800099: 2 gives CPU 113 02, and the finally block writes back 8,
		// the value that gave CPU 213 04, so later tests see the first CPU again.
		setWord(800099, 2);
		try {
			assertEquals("CPU 113 02", QuantumCPUInfo.getCpuName(comm));
		} finally {
			setWord(800099, 8);
		}
	}

	@Test
	public void remoteIOStatus() {
		RIOCommInfo info = new RIOCommInfo();
		RIOCommStatus status = new RIOCommStatus(comm, null, info);
		assertTrue(status.rioInfoValid);
		// The drop status block starts at 801500; the RIO tests below write the words just after
		// it (801501, 801503, 801506, 801507).
		assertEquals("801500", status.getDropStatusAddress());
		assertTrue(info.globalCommHealth);
		assertEquals(3, info.globalTotalRetryCtr);
		assertEquals(2, info.cableACumErr.noResponseCount);
		assertTrue(status.rioDropInfo[1].commHealth); // drop 2
	}

	@Test
	public void shortFrameBit() throws Exception {
		setWord(801503, 0x8008); // cable A: short frame and CRC
		setWord(801506, 0x8000); // cable B: short frame
		try {
			RIOCommInfo info = new RIOCommInfo();
			RIOCommStatus status = new RIOCommStatus(comm, null, info);
			// fields gathers the panel's text fields in component order and pads to twenty, so
			// f[n] is a fixed position in the panel's layout; with false the panel shows cable A
			// alone, as the comments on a[] say.
			final TextField[] f = fields(new RIOStatisticsPanel(comm, true, info, status.getDropStatusAddress()));
			final TextField[] a = fields(new RIOStatisticsPanel(comm, false, info, status.getDropStatusAddress()));
			assertEquals("1", f[2].getText()); // from the start-up read
			assertEquals("1", f[3].getText());
			// Changed only after both panels exist, so waiting for 7 shows their monitor picks up
			// new values, while f[2] and f[3] must keep the counts from the start-up read.
			setWord(801501, 0x0107);
			waitFor(() -> f[8].getText().equals("7") && a[4].getText().equals("7")); // the monitor's values
			assertEquals("1", f[2].getText());
			assertEquals("1", f[3].getText());
			assertEquals("1", f[10].getText()); // CRC A
			assertEquals("7", a[4].getText()); // DMA, with cable A alone
			assertEquals("1", a[2].getText()); // frame size
		} finally {
			// All three words go back to zero, whether the assertions passed or not.
			setWord(801501, 0);
			setWord(801503, 0);
			setWord(801506, 0);
		}
	}

	@Test
	public void globalCommHealth() throws Exception {
		RIOCommInfo info = new RIOCommInfo();
		RIOCommStatus status = new RIOCommStatus(comm, null, info);
		final TextField[] f = fields(new RIOGlobalCommPanel(comm, true, info, status.getDropStatusAddress()));
		final TextField[] a = fields(new RIOGlobalCommPanel(comm, false, info, status.getDropStatusAddress()));
		// Health is shown by text colour: darker green when healthy, darker red when lost.
		assertEquals(Color.green.darker(), f[2].getForeground());
		setWord(801507, 0x6105); // communication lost, both cables healthy, 1 loss, 5 retries
		try {
			// Waits until both the full panel and the cable-A panel show the new word before
			// checking the fields one by one.
			waitFor(() -> f[2].getForeground().equals(Color.red.darker()) && a[5].getText().equals("5"));
			assertEquals(Color.red.darker(), f[2].getForeground()); // Global Comm Health
			assertEquals(Color.green.darker(), f[0].getForeground()); // cable A
			assertEquals(Color.red.darker(), a[1].getForeground()); // with cable A alone
			assertEquals("1", a[3].getText()); // Lost Communications Count
			assertEquals("5", a[5].getText()); // Total Retry Count
		} finally {
			// 0xE003 is the value the other RIO tests expect at 801507.
			setWord(801507, 0xE003);
		}
	}

	@Test
	public void trafficCop() {
		TrafficCop cop = new TrafficCop(comm);
		assertTrue(cop.isTCopValid());
		// moduleList[3] holds personality 0x0182, while moduleList[1] keeps 0x7FFF, the empty
		// personality TrafficCop leaves where no module is configured.
		assertEquals(3, cop.getTCopDrops());
		ModuleList rack = cop.getModuleList((short) 1, (short) 1);
		assertEquals(0x0182, rack.moduleList[3].personality);
		assertEquals(0x7FFF, rack.moduleList[1].personality);
		// Arguments are head slot 2, drop 1, rack 1, slot 4, drop type 1 (Quantum); reference type
		// 0 is 1x, so 4 input bytes from start 1 cover 32 inputs.
		ModuleDescriptor ddi = cop.getModuleIO((short) 2, (short) 1, (short) 1, (short) 4, (short) 1);
		assertEquals(0, ddi.inputsReference);
		assertEquals(1, ddi.inStartReference);
		assertEquals(4, ddi.numInputBytes);
		ModuleDescriptor dao = cop.getModuleIO((short) 3, (short) 2, (short) 1, (short) 3, (short) 1);
		assertEquals(3, dao.outputsReference);
		// Same drop, rack, slot and type but head slot 3; getModuleIO must match the head as well,
		// so this gives null.
		assertNull(cop.getModuleIO((short) 3, (short) 1, (short) 1, (short) 4, (short) 1));
		// Drop type 2 is a DIO drop; getModuleIO, unlike getModuleList, does not skip DIO drops.
		assertEquals(65, cop.getModuleIO((short) 2, (short) 3, (short) 1, (short) 2, (short) 2).inStartReference);
		// TCOP_BIT 0x4000 in machine status word 800105 makes the constructor return before
		// reading the table, so valid stays false.
		setWord(800105, 0x4000);
		try {
			assertFalse(new TrafficCop(comm).isTCopValid());
		} finally {
			setWord(800105, 0);
		}
	}

	@Test
	public void moduleTable() {
		ModuleIDs ids = new ModuleIDs(Locale.ENGLISH, HOST);
		// counter is the number of module entries read; findStringIndex returns counter itself,
		// one past the last entry, when nothing matches, as the last assertion checks with the
		// 800-series flag 0.
		assertEquals(5, ids.counter);
		int aci = ids.findStringIndex("113", (short) 1);
		assertEquals("ACI 030 00", ids.name[aci]);
		assertTrue(ids.analog[aci]);
		assertEquals(16, ids.inBytes[aci]);
		assertEquals(ids.counter, ids.findStringIndex("113", (short) 0)); // no 800 series module
	}

	@Test
	public void configExtensionChain() {
		ConfigExtension ext = new ConfigExtension(comm, null);
		assertEquals(1, ext.getNOECount());
		assertEquals(7, ext.getNOESlot(0));
		assertEquals(HOST, ext.getIpAddr(0));
		assertEquals("255.255.255.0", ext.getSubnet(0));
		// a Profibus block (16 words, DP slots stored one less) ahead of the NOE block
		setWord(801084, 16);
		// With 800049 pointing at 1084, the reader finds a 16-word block there and steps 1084 + 16
		// = 1100 to the NOE block; 8 written at 801087 comes back as slot 9.
		setWord(801086, 6);
		setWord(801087, 8);
		setWord(800049, 1084);
		try {
			ext = new ConfigExtension(comm, null);
			assertEquals(9, ext.getProfibusSlotList()[0]);
			assertEquals(0, ext.getProfibusSlotList()[1]);
			assertEquals(7, ext.getNOESlot(0));
		} finally {
			// Pointing the chain back at 1100 takes the Profibus block out of it again.
			setWord(800049, 1100);
		}
	}

	@Test
	public void slotHealth() throws Exception {
		// The listener may run on another thread, so a blocking queue hands the BitSet to the test
		// thread; only "value" changes are kept.
		final LinkedBlockingQueue<Object> health = new LinkedBlockingQueue<Object>();
		new ModuleHealth(comm, true).getHealth((short) 1, (short) 1, e -> {
			if (e.getPropertyName().equals("value"))
				health.add(e.getNewValue());
		});
		// poll returns null after ten seconds with no event, and the test then fails on bits.get.
		BitSet bits = (BitSet) health.poll(10, TimeUnit.SECONDS);
		assertTrue(bits.get(3)); // slot 4, the DDI
		assertFalse(bits.get(4)); // slot 5, the DDO
	}

	@Test
	public void digitalPoints() throws Exception {
		DigitalPanel panel = new DigitalPanel(comm, new TrafficCop(comm), new Button());
		// The same head, drop, rack, slot and type as the DDI checked in trafficCop: 4 input bytes
		// from 1x start 1 give 32 points, 100001 to 100032.
		panel.showActualModule((short) 2, (short) 1, (short) 1, (short) 4, comm, (short) 1, "DDI 353 00");
		assertEquals("Input Range 100001 - 100032", panel.inputRangeLabel.getText());
		final Component[] points = ((Container) find(panel, DigitalDataPanel.class)).getComponents();
		// Lit points turn brighter green and unlit ones double-darker green; waiting on point 0
		// makes sure the first read has arrived.
		waitFor(() -> points[0].getForeground().equals(Color.green.brighter()));
		// 100001.. hold 1 1 0 1 0 0 0 1
		assertEquals(Color.green.brighter(), points[3].getForeground());
		assertEquals(Color.green.darker().darker(), points[2].getForeground());
		assertEquals(Color.green.brighter(), points[7].getForeground());
	}

	@Test
	public void localRack() throws Exception {
		// Collects every URL the applet passes to showDocument through the stub.
		Vector shown = new Vector();
		Applet applet = onPage(new ModuleLayoutApplet(), shown);
		applet.init();
		MainPanel rack = (MainPanel) find(applet, MainPanel.class);
		// One label per rack slot, the last slot empty.
		String[] names = { "CPS 114", "CPU 213", "CRP 93x", "DDI 353", "DDO 353", "ACI 030", "NOE 771", "" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], rack.label1[i].getText());
		MenuListener cpuMenu = new MenuListener(applet, rack, (short) 2);
		// The action command is matched against the localized menu strings; the CPU item shows
		// ctrlstat.htm on the page's host, and the MBP item adds a DioCardMgr to the applet.
		cpuMenu.actionPerformed(new ActionEvent(new MenuItem(), 0, ControllerStrings.getString("S_CPUITEM")));
		assertEquals("http://" + HOST + "/ctrlstat.htm", shown.lastElement().toString());
		cpuMenu.actionPerformed(new ActionEvent(new MenuItem(), 0, ControllerStrings.getString("S_MBPITEM")));
		assertNotNull(find(applet, DioCardMgr.class));
		applet.destroy();
	}

	@Test
	public void dioRackLeds() throws Exception {
		// Unlike localRack, the applet sits in a visible frame, because waitForLed reads pixels on
		// the screen.
		Frame frame = new Frame();
		Applet applet = onPage(new ModuleLayoutApplet(), new Vector());
		frame.add(applet);
		frame.setSize(800, 600);
		applet.init();
		frame.setVisible(true);
		MainPanel rack = (MainPanel) find(applet, MainPanel.class);
		new MenuListener(applet, rack, (short) 2).actionPerformed(
			new ActionEvent(new MenuItem(), 0, ControllerStrings.getString("S_MBPITEM")));
		DioCardMgr dio = (DioCardMgr) find(applet, DioCardMgr.class);
		dio.new DioCardListener().actionPerformed(new ActionEvent(dio, 0, "3")); // drop 3
		// The rack card's second component is taken as the panel of slot 2.
		LEDPanel slot2 = ((IndvPanel) ((Container) find(dio, DioRackCard.class)).getComponent(1)).getLEDPanel();
		try {
			waitForLed(slot2, Color.green.darker());
			setWord(816000003, 0xA000); // slot 2 unhealthy
			waitForLed(slot2, Color.red);
			setWord(816000003, 0xE000);
			waitForLed(slot2, Color.green.darker());
			// After opening the module card and going back, the LED must still follow the word, so
			// the rack view goes on polling.
			dio.new DioCardListener().actionPerformed(new ActionEvent(dio, 0, "2")); // its module card
			dio.new PrevButtonListener().actionPerformed(new ActionEvent(dio, 0, "")); // back to the rack
			setWord(816000003, 0xA000);
			waitForLed(slot2, Color.red);
		} finally {
			// Restores the healthy word, then destroys the applet and frame even after a failure.
			setWord(816000003, 0xE000);
			applet.destroy();
			frame.dispose();
		}
	}

	@Test
	public void missingString() {
		// A key the bundle lacks comes back wrapped in angle brackets instead of throwing.
		assertEquals("<NumTitleLbl>", new SysDiagStrings("RIOStrBundle", Locale.ENGLISH).getString("NumTitleLbl"));
	}

	/** The applet on a page of the device, the documents it shows kept in shown. */
	private static Applet onPage(Applet a, final Vector shown) {
		// One proxy serves as both AppletStub and AppletContext: getAppletContext returns the
		// proxy itself, document and code base point at ModuleLayout.jnlp on HOST, and
		// showDocument records into shown.
		a.setStub((AppletStub) Proxy.newProxyInstance(SysDiagTest.class.getClassLoader(),
			new Class[] { AppletStub.class, AppletContext.class }, (proxy, m, args) -> {
				String n = m.getName();
				if (n.equals("getDocumentBase") || n.equals("getCodeBase"))
					return new URL("http://" + HOST + "/ModuleLayout.jnlp");
				if (n.equals("getAppletContext"))
					return proxy;
				if (n.equals("getImage"))
					return Toolkit.getDefaultToolkit().createImage((URL) args[0]);
				if (n.equals("showDocument"))
					shown.add(args[0]);
				// Any other boolean method answers true, so isActive reports an active applet; the
				// rest return null.
				return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
			}));
		return a;
	}

	private static Component find(Container c, Class type) {
		Component[] k = c.getComponents();
		for (int i = 0; i < k.length; i++) {
			// Depth first in component order, searching inside nested containers; returns null
			// when no component of the type exists.
			Component f = type.isInstance(k[i]) ? k[i] : k[i] instanceof Container ? find((Container) k[i], type) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	private static TextField[] fields(Container panel) {
		Vector fields = new Vector();
		Component[] k = panel.getComponents();
		for (int i = 0; i < k.length; i++)
			if (k[i] instanceof TextField)
				fields.add(k[i]);
		// Filled into a 20-slot array: with fewer fields the rest stays null, with more a larger
		// array is returned, so indexes up to 19 never throw.
		return (TextField[]) fields.toArray(new TextField[20]);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 100 checks at 100 ms, about ten seconds, and returns either way; callers assert
		// afterwards.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(100);
	}

	/**
	 * Waits until the LED shows the colour on the screen, in its bottom row (the name field covers the rest).
	 * Its place is read at each look, as the frame moves when the display settles its insets.
	 */
	private static void waitForLed(final LEDPanel led, Color c) throws Exception {
		final Robot robot = new Robot();
		Supplier<Color> shown = () -> {
			Point p = led.getLocationOnScreen();
			return robot.getPixelColor(p.x + 4, p.y + 7);
		};
		waitFor(() -> shown.get().equals(c));
		// Asserts again so a timeout fails with both the expected and the seen colour.
		assertEquals(c, shown.get());
	}

	private static void setWord(int address, int value) {
		// Addresses go in as decimal strings and bypass the CommBean; readers see the value on
		// their next read.
		device.registers().setWord(Integer.toString(address), value);
	}
}
