/*
 * Starts the Device with the device.umas property set to 333, so that it acts as a UMAS CPU, then
 * connects one CommBean with its symbol table and keeps its server. The tests read PLC info
 * through the server's PlcInfoInterface extension and read symbols and IEC addresses. Monitors
 * pick up a system bit and a UMAS error, and an unknown address prefix must be refused.
 */
package com.prinofen.factorycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.InvalidAddressException;
import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.umas.PlcInfoInterface;
import com.prinofen.factorycast.comm.umas.PlcInfoUMAS;

import device.Device;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The CommBean's handler on a UMAS CPU (the stand-in as PLC id 333). */
public class UmasTest
{
	private static final String HOST = System.getProperty("device.address", "127.0.0.1");
	private static Device device;
	private static CommBean comm;
	private static ClientHandlerInterface server;

	@BeforeClass
	public static void connect() throws Exception
	{
		// The property is cleared in finally right after start, so Devices started by other test
		// classes run without UMAS, as CommBeanTest asserts.
		System.setProperty("device.umas", "333");
		try
		{
			device = Device.start();
		}
		finally
		{
			System.clearProperty("device.umas");
		}
		comm = new CommBean();
		comm.setPollingDelay(20);
		comm.connect(HOST, true);
		server = comm.getServer();
	}

	@AfterClass
	public static void disconnect() throws Exception
	{
		comm.disconnect();
		device.stop();
	}

	@Test
	public void readsPlcInfo() throws Exception
	{
		assertTrue(server.isUMASSupported());
		// The extension is looked up by its interface class and cast to it.
		PlcInfoUMAS info = ((PlcInfoInterface) server.getExtension(PlcInfoInterface.class)).getPlcInfo();
		assertEquals(333, info.getPlcID());
		assertEquals("CPU 651 60", info.getReference());
	}

	@Test
	public void readsSymbolsThroughTheirBlocks() throws Exception
	{
		// device.txt: var Speed INT 1 1500, loc Limit INT 400050 (%MW50 = 2000)
		GetNumber get = new GetNumber(server);
		get.setAddress("Speed");
		get.readValues();
		assertEquals(1500, get.getValue().intValue());
		get.setAddress("Limit");
		get.readValues();
		assertEquals(2000, get.getValue().intValue());
	}

	@Test
	public void writesAndReadsIECAddress() throws Exception
	{
		// A value written through its IEC address must read back the same through both the IEC and
		// the 984 form.
		CommBeanTest.setter(comm, "%MW10", -1234).sendValues();
		GetNumber get = new GetNumber(server);
		get.setAddress("%MW10");
		get.readValues();
		assertEquals(-1234, get.getValue().intValue());
		// 984 addresses keep their path: %MW10 is 400010
		get.setAddress("400010");
		get.readValues();
		assertEquals(-1234, get.getValue().intValue());
	}

	/** Registers a monitor, starts the bean and takes the first value of the property. */
	private static Object first(MonitorRef m, String address, String property) throws Exception
	{
		// The queue is attached before register so the first value is not missed; stop and
		// deregister in finally leave the shared bean idle for the next test.
		LinkedBlockingQueue<Object> q = CommBeanTest.watch(m, property);
		m.setAddress(address);
		m.register();
		comm.start();
		try
		{
			// Returns null when nothing arrives within 5 s, which fails the caller's assertEquals.
			return q.poll(5, TimeUnit.SECONDS);
		}
		finally
		{
			comm.stop();
			m.deregister();
		}
	}

	/**
	 * A system bit monitored with MonitorBool arrives as Boolean.TRUE.
	 */
	@Test
	public void monitorsSystemBit() throws Exception
	{
		// device.txt: %S 12 1
		assertEquals(Boolean.TRUE, first(new MonitorBool(comm.getAdaptor()), "%S12", "value"));
	}

	/**
	 * UMAS errors reach the monitor as status text, looked up with the negated status.
	 */
	@Test
	public void umasStatusReachesMonitor() throws Exception
	{
		// beyond the 10000 holding registers: UMAS status 147, out of bounds
		assertEquals(StatusMessages.get(-147), first(new MonitorNumber(comm.getAdaptor()), "%MW20000", "subscribeStatus"));
	}

	@Test(expected = InvalidAddressException.class)
	public void refusesUnknownPrefix() throws Exception
	{
		// The %XW prefix is unknown, so sendValues is expected to throw InvalidAddressException.
		CommBeanTest.setter(comm, "%XW10", 1).sendValues();
	}
}
