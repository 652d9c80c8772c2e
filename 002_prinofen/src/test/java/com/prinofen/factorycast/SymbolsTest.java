/*
 * Uses a CommBean connected with its symbol table loaded, connect with true, to read and write
 * variables by name, monitor one and check refusals; HOST, setter and watch come from
 * CommBeanTest. The last test replaces the device's symbol file with one naming another program
 * and then deletes it. The original lines are put back in finally, so the shared device keeps its
 * table for the other tests.
 */
package com.prinofen.factorycast;

import static com.prinofen.factorycast.CommBeanTest.HOST;
import static com.prinofen.factorycast.CommBeanTest.setter;
import static com.prinofen.factorycast.CommBeanTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinofen.factorycast.comm.ClientHandlerAdaptor;
import com.prinofen.factorycast.comm.InvalidAccessException;
import com.prinofen.factorycast.comm.InvalidSymbolTableException;
import com.prinofen.factorycast.comm.NotFoundException;
import com.prinofen.misc.TextFiles;

import device.Device;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Symbolic addresses through a CommBean that loaded the stand-in's symbol table. */
public class SymbolsTest
{
	private static Device device;
	private static CommBean comm;

	@BeforeClass
	public static void connect() throws Exception
	{
		device = Device.start();
		comm = new CommBean();
		comm.setPollingDelay(20);
		comm.connect(HOST, true);
	}

	@AfterClass
	public static void disconnect() throws Exception
	{
		comm.disconnect();
		device.stop();
	}

	/**
	 * Reads one value at address, which may be a symbol name or a direct address, and returns the
	 * first.
	 */
	private static Number read(CommBean c, String address) throws Exception
	{
		GetNumber get = new GetNumber(c.getServer());
		get.setAddress(address);
		get.readValues();
		return get.getValues()[0];
	}

	@Test
	public void readsAndWritesSymbols() throws Exception
	{
		// device.txt: var Speed INT 1 1500, loc Limit INT 400050 (2000), var Total DINT 2
		assertTrue(comm.getServer().isSymbolTableOK());
		// Speed is a plain variable and Limit one located at 400050; both are read by name.
		assertEquals(1500, read(comm, "Speed").intValue());
		assertEquals(2000, read(comm, "Limit").intValue());
		// A DINT symbol holds a negative value beyond the 16-bit range.
		setter(comm, "Total", -123456).sendValues();
		assertEquals(-123456, read(comm, "Total").intValue());
	}

	@Test
	public void monitorGetsSymbolChange() throws Exception
	{
		MonitorNumber m = new MonitorNumber(comm.getAdaptor());
		LinkedBlockingQueue<Object> values = watch(m, "value");
		setter(comm, "Total", 7).sendValues();
		m.setAddress("Total");
		m.register();
		comm.start();
		try
		{
			// Here the values are expected as Integer, where the INT register monitored in
			// CommBeanTest gives Short.
			assertEquals(Integer.valueOf(7), values.poll(5, TimeUnit.SECONDS));
			setter(comm, "Total", 8).sendValues();
			assertEquals(Integer.valueOf(8), values.poll(5, TimeUnit.SECONDS));
		}
		finally
		{
			comm.stop();
			m.deregister();
		}
	}

	@Test
	public void refusesUnknownAndReadOnlySymbols() throws Exception
	{
		try
		{
			// An unknown name throws NotFoundException rather than returning a value.
			read(comm, "NoSuchVar");
			fail();
		}
		catch (NotFoundException e)
		{
		}
		// Limit is read-only, located at 400050: refused by name and by a DINT at 400049
		SetNumber[] sets = { setter(comm, "Limit", 1), setter(comm, "400049", 1) };
		sets[1].setDatatype((short) 6);
		for (int i = 0; i < sets.length; i++)
		{
			// Checking is enabled per setter with the bean's VarLookup, and both writes must throw
			// InvalidAccessException.
			sets[i].enableAccessChecking(comm.getVarLookup());
			try
			{
				sets[i].sendValues();
				fail(sets[i].getAddress());
			}
			catch (InvalidAccessException e)
			{
			}
		}
		// Limit still reads 2000, so neither refused write reached the device.
		assertEquals(2000, read(comm, "400050").intValue());
	}

	@Test
	public void symbolFileOfAnotherProgram() throws Exception
	{
		TextFiles files = new TextFiles(HOST, Locale.ENGLISH);
		String[] lines = files.get(ClientHandlerAdaptor.SYMBOL_FILE);
		// A copy is edited, so lines keeps the original for restoring.
		String[] other = lines.clone();
		// Only the program line changes, so the table no longer matches the running program and
		// isSymbolTableOK is expected to be false.
		other[0] = "program PUMPS 1075896999 1";
		CommBean c = new CommBean();
		try
		{
			files.put(ClientHandlerAdaptor.SYMBOL_FILE, other);
			c.connect(HOST, true);
			assertFalse(c.getServer().isSymbolTableOK());
			try
			{
				// Names then throw InvalidSymbolTableException, while the direct address 300001
				// still reads.
				read(c, "Speed");
				fail();
			}
			catch (InvalidSymbolTableException e)
			{
			}
			assertEquals(1234, read(c, "300001").intValue());
			c.disconnect();

			// no symbol file: connected without symbols
			files.delete(ClientHandlerAdaptor.SYMBOL_FILE);
			// With no symbol file the connect still succeeds, getVarLookup is null and direct
			// addresses still work.
			c.connect(HOST, true);
			assertNull(c.getVarLookup());
			assertEquals(1234, read(c, "300001").intValue());
		}
		finally
		{
			c.disconnect();
			// Put back in finally, even when an assert fails.
			files.put(ClientHandlerAdaptor.SYMBOL_FILE, lines);
		}
	}
}
