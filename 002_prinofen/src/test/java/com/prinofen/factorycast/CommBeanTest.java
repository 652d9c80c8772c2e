/*
 * Runs the beans against a Device started once for the class, through one shared CommBean
 * connected to HOST with a 20 ms polling delay and no symbol table. Getter and setter beans read
 * and write registers, coils and memory pages directly on the bean's server. Monitor tests
 * register on the adaptor first, then start polling, and stop and deregister in finally so the
 * next test finds the shared bean idle. Further tests cover CommBean's lifecycle events, TextFiles
 * over the device's file transfer, and parsing Unix listing lines.
 */
package com.prinofen.factorycast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.ftpsession.FileInfo;
import com.prinofen.misc.TextFiles;

import device.Device;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The beans, CommBean and TextFiles against the device stand-in. */
public class CommBeanTest
{
	/**
	 * Read from the device.address system property, with the local host as default; other test
	 * classes import it.
	 */
	static final String HOST = System.getProperty("device.address", "127.0.0.1");
	private static Device device;
	private static CommBean comm;

	@BeforeClass
	public static void connect() throws Exception
	{
		device = Device.start();
		comm = new CommBean();
		comm.setPollingDelay(20);
		// false connects without loading a symbol table; SymbolsTest and UmasTest pass true.
		comm.connect(HOST, false);
	}

	@AfterClass
	public static void disconnect() throws Exception
	{
		comm.disconnect();
		device.stop();
	}

	/**
	 * Builds a SetNumber holding a single Integer value; nothing is sent until the caller calls
	 * sendValues.
	 */
	static SetNumber setter(CommBean c, String address, int value)
	{
		SetNumber set = new SetNumber(c.getServer());
		set.setAddress(address);
		set.setValue(Integer.valueOf(value));
		return set;
	}

	/** Queues the new values of one property of a bean. */
	static LinkedBlockingQueue<Object> watch(Ref bean, final String property)
	{
		// A blocking queue lets a test wait with a timeout for values delivered on the polling
		// thread; poll returns null after the timeout, which fails the following assertEquals.
		final LinkedBlockingQueue<Object> q = new LinkedBlockingQueue<Object>();
		bean.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				if (e.getPropertyName().equals(property))
					q.add(e.getNewValue());
			}
		});
		return q;
	}

	@Test
	public void readsAndWritesRegisters() throws Exception
	{
		// device.txt: 4x 1 100 200 300
		GetNumber get = new GetNumber(comm.getServer());
		get.setAddress("400002");
		get.setQuantity((short) 2);
		get.readValues();
		// The two registers from 400002 hold 200 and 300, returned as shorts.
		assertEquals(Arrays.asList((Number) (short) 200, (short) 300), Arrays.asList(get.getValues()));
		// 400003 is the second register read, so its new value shows at index 1.
		setter(comm, "400003", 4321).sendValues();
		get.readValues();
		assertEquals(4321, get.getValues()[1].intValue());
	}

	@Test
	public void monitorGetsInitialAndChangedValue() throws Exception
	{
		// The register is set before the monitor registers, so the first polled value is known.
		setter(comm, "400120", 5).sendValues();
		MonitorNumber m = new MonitorNumber(comm.getAdaptor());
		LinkedBlockingQueue<Object> values = watch(m, "value");
		m.setAddress("400120");
		m.register();
		// Polling starts only after register, so the first poll already includes this monitor.
		comm.start();
		try
		{
			assertEquals(Short.valueOf((short) 5), values.poll(5, TimeUnit.SECONDS));
			setter(comm, "400120", 555).sendValues();
			assertEquals(Short.valueOf((short) 555), values.poll(5, TimeUnit.SECONDS));
		}
		finally
		{
			comm.stop();
			m.deregister();
		}
	}

	@Test(expected = FCIOException.class)
	public void iecAddressNeedsUmas() throws Exception
	{
		// a 984 CPU: no UMAS, %MW10 is no 984 address and no symbol
		assertFalse(comm.getServer().isUMASSupported());
		GetNumber get = new GetNumber(comm.getServer());
		get.setAddress("%MW10");
		get.readValues();
	}

	@Test
	public void writesAndReadsCoils() throws Exception
	{
		BitSet bits = new BitSet();
		bits.set(0);
		bits.set(2);
		SetBits set = new SetBits(comm.getServer());
		set.setAddress("000017");
		set.setQuantity((short) 3);
		set.setValue(bits);
		// Only three coils are written, from bits 0 and 2; reading four must give the same BitSet,
		// so the fourth coil reads as clear.
		set.sendValues();
		GetBits get = new GetBits(comm.getServer());
		get.setAddress("000017");
		get.setQuantity((short) 4);
		get.readValues();
		assertEquals(bits, get.getValue());
	}

	@Test
	public void readsMemoryPage() throws Exception
	{
		// device.txt: 8x 0 101 0x0001 0x0203 0x0405
		GetUInt get = new GetUInt(comm.getServer());
		get.setAddress("800101");
		get.setQuantity((short) 3);
		get.readValues();
		// GetUInt gives unsigned ints, so the word 0x0203 comes back as 515.
		assertArrayEquals(new int[] { 1, 0x0203, 0x0405 }, get.getValues());
	}

	@Test
	public void deviceErrorReachesStatus() throws Exception
	{
		// beyond the stand-in's 10000 registers: exception 02
		MonitorNumber m = new MonitorNumber(comm.getAdaptor());
		// A device error shows up in the monitor's subscribeStatus, not in its value.
		LinkedBlockingQueue<Object> status = watch(m, "subscribeStatus");
		m.setAddress("420000");
		m.register();
		comm.start();
		try
		{
			assertEquals(StatusMessages.get(2), status.poll(5, TimeUnit.SECONDS));
		}
		finally
		{
			comm.stop();
			m.deregister();
		}
	}

	@Test
	public void lifecycleOrder() throws Exception
	{
		CommBean c = new CommBean();
		final Vector<String> events = new Vector<String>();
		c.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				events.add(e.getPropertyName() + "=" + e.getNewValue());
			}
		});
		// Starting before connect does nothing: the bean stays stopped and fires no event.
		c.start();
		assertFalse(c.isStarted());
		assertTrue(events.isEmpty());
		c.connect(HOST, false);
		assertFalse(c.getServer().isUMASSupported());
		c.start();
		c.suspend();
		// Events are cleared so that only the ones fired by disconnect are compared.
		events.clear();
		c.disconnect();
		// Disconnect stops and resumes a started, suspended bean before dropping the connection,
		// firing the three events in this order.
		assertEquals(Arrays.asList("started=false", "suspended=false", "connected=false"), events);
	}

	@Test
	public void textFilesRoundTrip() throws Exception
	{
		TextFiles files = new TextFiles(HOST, Locale.ENGLISH);
		String[] lines = { "FCRDT 2", "1 4 2 400001" };
		files.put("/rdt/unit1.rdt", lines);
		// Names come back without the ".rdt" suffix that list filters on.
		assertTrue(Arrays.asList(files.list("/rdt", ".rdt")).contains("unit1"));
		assertArrayEquals(lines, files.get("/rdt/unit1.rdt"));
		files.delete("/rdt/unit1.rdt");
		assertFalse(Arrays.asList(files.list("/rdt", ".rdt")).contains("unit1"));

		// the account is a setting
		System.setProperty("plc.ftp.password", "other");
		// With another password in plc.ftp.password the listing must throw IOException; finally
		// clears the property so later logins use the default again.
		try
		{
			files.list("/rdt", ".rdt");
			fail("logged in with the built-in password");
		}
		catch (IOException e)
		{
		}
		finally
		{
			System.clearProperty("plc.ftp.password");
		}
	}

	@Test
	public void unixListingLinesInBothLayouts()
	{
		// A numeric group column must not shift the fields: the name and size are still found.
		FileInfo numericGroup = new FileInfo("-rw-r--r-- 1 root 1000 668440 Jan 5 10:00 unit1.rdt");
		assertEquals("unit1.rdt", numericGroup.getName());
		assertEquals(668440, numericGroup.getSize());
		// A short line with only mode, links, owner, size and name still yields the name.
		assertEquals("file", new FileInfo("-rw-r--r-- 1 root 668440 file").getName());
	}
}
