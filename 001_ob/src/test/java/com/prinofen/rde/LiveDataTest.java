/*
 * Starts a Device and the LiveData applet once for the whole class, feeding the applet its page
 * parameters through a proxy stub and waiting until row 1 of its grid shows OK status. All tests
 * share that device, applet, grid and a separate template client connected to the same host. Some
 * save, read and refuse template files; one checks address parsing; others set device registers
 * and poll grid cells until the values appear, or drive buttons and a password field with action
 * events. Tests that add rows or files remove them again before finishing.
 */
package com.prinofen.rde;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import SydaVio.GXStyle;

import com.prinofen.misc.TextFiles;

import device.Device;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The LiveData applet from its page's params, and its template files, against the stand-in. */
public class LiveDataTest
{
	/**
	 * One host serves the applet's HOST parameter, its code base and the template client.
	 */
	private static final String HOST = System.getProperty("device.address", "127.0.0.1");
	// grid columns
	private static final int VALUE = 3, STATUS = 5;
	private static Device device;
	private static Frame frame;
	private static LiveDataApplet applet;
	private static LiveDataGrid grid;
	private static LiveDataRDTList rdt;

	@BeforeClass
	public static void open() throws Exception
	{
		device = Device.start();
		final HashMap params = new HashMap();
		params.put("HOST", HOST);
		params.put("TEMPLATE", "demo");
		params.put("POLLING_DELAY", "20");
		applet = new LiveDataApplet();
		// A single proxy implements both AppletStub and AppletContext, so getAppletContext returns
		// the proxy itself and every other unlisted call returns null.
		applet.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(),
			new Class[] { AppletStub.class, AppletContext.class }, new InvocationHandler()
			{
				public Object invoke(Object stub, Method m, Object[] args) throws Exception
				{
					if (m.getName().equals("getParameter"))
						return params.get(args[0]);
					if (m.getName().equals("getAppletContext"))
						return stub;
					if (m.getName().equals("getCodeBase"))
						return new URL("http", HOST, "/");
					return null;
				}
			}));
		frame = new Frame();
		frame.add(applet);
		frame.setSize(760, 480);
		// The stub is set before init, and the frame is shown before start, so the applet's
		// components are laid out before polling begins.
		applet.init();
		frame.setVisible(true);
		applet.start();
		// The grid is found by searching the applet's component tree by type.
		grid = (LiveDataGrid) find(applet, LiveDataGrid.class, null);
		rdt = new LiveDataRDTList(Locale.ENGLISH);
		rdt.connect(HOST);
		// Tests begin only once the first row's status has become OK.
		waitFor(new Callable() {
			public Object call()
			{
				return Boolean.valueOf("OK".equals(grid.getValueRowCol(1, STATUS)));
			}
		});
	}

	@AfterClass
	public static void close()
	{
		// The applet is stopped and destroyed before its frame goes, and the device is stopped
		// last.
		applet.stop();
		applet.destroy();
		frame.dispose();
		device.stop();
	}

	/** The first component of the type under c, with the label of a button or the echo of a field. */
	private static Component find(Container c, Class type, String label)
	{
		// Searches depth first; a match needs the type and, when label is given, a Button label
		// equal to it or a TextField whose echo char, as a one-character string, equals it, so "*"
		// finds a masked field.
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++)
		{
			String l = cs[i] instanceof Button ? ((Button) cs[i]).getLabel()
				: cs[i] instanceof TextField ? String.valueOf(((TextField) cs[i]).getEchoChar()) : null;
			if (type.isInstance(cs[i]) && (label == null || label.equals(l)))
				return cs[i];
			if (cs[i] instanceof Container)
			{
				Component found = find((Container) cs[i], type, label);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void waitFor(Callable condition) throws Exception
	{
		// Polls up to 100 times 100 ms apart, about 10 seconds, then asserts once more so a
		// timeout fails the test.
		for (int i = 0; i < 100 && !((Boolean) condition.call()).booleanValue(); i++)
			Thread.sleep(100);
		assertTrue(((Boolean) condition.call()).booleanValue());
	}

	private static void waitForCell(final int row, final int col, final String text) throws Exception
	{
		waitFor(new Callable() {
			public Object call()
			{
				// Comparing with text.equals treats a null cell as not yet there rather than
				// failing.
				return Boolean.valueOf(text.equals(grid.getValueRowCol(row, col)));
			}
		});
	}

	private static String[] lines(RDT r)
	{
		Vector v = r.getEntries();
		// Entry 0 holds the total row count, then one toString per entry, so two tables compare as
		// plain string arrays.
		String[] s = new String[v.size() + 1];
		s[0] = String.valueOf(r.getTotalRows());
		for (int i = 1; i < s.length; i++)
			s[i] = v.elementAt(i - 1).toString();
		return s;
	}

	@Test
	public void templateIsSavedListedReadBackAndDeleted() throws Exception
	{
		// Saves the grid's template plus one extra entry as copy, expects it listed and read back
		// line for line, then deletes it and expects it gone.
		RDT table = grid.outputTemplate(1, LiveDataGrid.MAX_ROWS);
		table.addEntry(new RDTEntry(table.getTotalRows(), "PUMP 1", 2));
		rdt.put("copy", table);
		assertTrue(Arrays.asList(rdt.list()).contains("copy"));
		assertArrayEquals(lines(table), lines(rdt.get("copy")));
		rdt.delete("copy");
		assertFalse(Arrays.asList(rdt.list()).contains("copy"));
	}

	@Test
	public void templateFilesAreParsedOrRefused() throws Exception
	{
		assertArrayEquals(new String[] { "6", "1 4 2 400001", "2 4 3 400002", "3 5 4 400003",
			"4 1 1 000001", "5 1 1 000003", "6 4 2 400010" }, lines(rdt.get("demo")));
		TextFiles files = new TextFiles(HOST, Locale.ENGLISH);
		// A file with this header and one entry must be refused, giving null, and is deleted so
		// later listings never see it.
		files.put("/rdt/bad.rdt", new String[] { "RDT 1", "1 4 2 400001" });
		assertNull(rdt.get("bad"));
		files.delete("/rdt/bad.rdt");
		try
		{
			// An entry string with only two fields must throw; the empty catch is the passing
			// path.
			new RDTEntry("1 400001");
			fail();
		}
		catch (RuntimeException e)
		{
		}
	}

	@Test
	public void addressesAreCheckedAndSpread()
	{
		CommUtil util = new CommUtil(new com.prinofen.factorycast.CommBean(Locale.ENGLISH));
		assertEquals(4, util.getDataTypesFromAddress("400001")[0]);
		assertEquals(1, util.getDataTypesFromAddress("000017")[0]);
		// Both a non-digit address and 470000 give type 0; the series from 400009 with count 3
		// steps by two, and a five-digit address gains a digit, 40001 becoming 400001.
		assertEquals(0, util.getDataTypesFromAddress("412x")[0]);
		assertEquals(0, util.getDataTypesFromAddress("470000")[0]);
		assertArrayEquals(new String[] { "400009", "400011", "400013" },
			util.getAddressSeries("400009", (short) 6, 3));
		assertEquals("400001", util.normalizeAddress("40001"));
	}

	@Test
	public void rowsShowLiveValuesAndBadAddresses() throws Exception
	{
		// A template holding only row 6 with a malformed address must put the formatted
		// invalid-address message in that row's status.
		RDT bad = new RDT(6);
		bad.addEntry(new RDTEntry(6, "412x", (short) 0, 0));
		grid.inputTemplate(bad, 0);
		assertEquals(LiveDataStrings.getFormattedString("INVALID_ADDR", new Object[] { "412x" }),
			grid.getValueRowCol(6, STATUS));
		// the rows still registered follow the register after the grid re-registered its rows
		Thread.sleep(1500);
		// The value column shows 4321 in decimal here, while row 2 must show the same kind of
		// write as hex.
		device.registers().setWord("400001", 4321);
		waitForCell(1, VALUE, "4321");
		// 400002 shows in hex
		device.registers().setWord("400002", 0xBEEF);
		waitForCell(2, VALUE, "BEEF");
	}

	@Test
	public void insertedRowMonitorsItsOwnAddress() throws Exception
	{
		// Registers are set before the insert so both the new row and the moved row have known
		// values to wait for.
		device.registers().setWord("400002", 0x1122);
		device.registers().setWord("400009", 42);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// Insert Rows with row 2 (400002) current, then the address typed into the new row
				grid.setCurrentCell(2, 1);
				// With row 2 current the new row lands at 2 and the row for 400002 moves to 3,
				// which the later waits check as 1122.
				grid.addRows(0, 1);
				grid.activateCurrentCell(true);
				LiveDataTextField editor = (LiveDataTextField) grid.getCurrentCellStyle().getControl();
				String keys = "400009\n";
				// Digits become VK_0 plus the digit and the newline becomes VK_ENTER, each sent
				// with its character.
				for (int i = 0; i < keys.length(); i++)
					editor.processKeyEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0,
						keys.charAt(i) == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_0 + keys.charAt(i) - '0',
						keys.charAt(i)));
			}
		});
		try
		{
			assertEquals("400009", grid.getValueRowCol(2, 1));
			waitForCell(2, VALUE, "42");
			waitForCell(3, VALUE, "1122");
		}
		finally
		{
			// Deleting row 2 in finally puts the grid's rows back for the other tests.
			grid.deleteRows(2, 2);
		}
	}

	@Test
	public void passwordUnlocksWrites() throws Exception
	{
		// Buttons are found by their localized labels and the password entry by its echo char.
		Button save = (Button) find(applet, Button.class, LiveDataStrings.getString("SAVE_BTN_LBL"));
		final Button password = (Button) find(applet, Button.class,
			LiveDataStrings.getString("PWORD_BTN_LBL"));
		TextField entry = (TextField) find(applet, TextField.class, "*");
		LiveDataMsgArea msg = (LiveDataMsgArea) find(applet, LiveDataMsgArea.class, null);
		waitFor(new Callable() {
			public Object call()
			{
				return Boolean.valueOf(password.isEnabled());
			}
		});
		// Action events stand for a button click and Enter in the field.
		password.dispatchEvent(new ActionEvent(password, ActionEvent.ACTION_PERFORMED, ""));
		entry.setText("wrong");
		entry.dispatchEvent(new ActionEvent(entry, ActionEvent.ACTION_PERFORMED, ""));
		// A wrong password must add the invalid message as the last line and leave Save disabled.
		assertTrue(msg.getText().endsWith(LiveDataStrings.getString("PASSWORD_INVALID") + "\n"));
		assertFalse(save.isEnabled());

		password.dispatchEvent(new ActionEvent(password, ActionEvent.ACTION_PERFORMED, ""));
		entry.setText("live123");
		entry.dispatchEvent(new ActionEvent(entry, ActionEvent.ACTION_PERFORMED, ""));
		// The right password enables Save and makes row 3's value cell writable.
		assertTrue(save.isEnabled());
		GXStyle sty = new GXStyle();
		grid.getStyleRowCol(3, VALUE, sty, 2);
		assertFalse(sty.getReadOnly());

		// a value typed into row 3 (400003, binary)
		grid.getRowStyle(3, sty);
		GXStyle typed = new GXStyle();
		typed.setValue("101");
		// The row style's data is copied into the typed value, and storing it writes 101 read as
		// binary, 1×4 + 0×2 + 1 = 5, to register 400003.
		typed.setData(sty.getData());
		grid.storeStyleRowCol(3, VALUE, typed, 1);
		assertEquals(5, device.registers().getWord("400003"));
	}
}
