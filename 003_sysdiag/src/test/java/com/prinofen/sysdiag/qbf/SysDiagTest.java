package com.prinofen.sysdiag.qbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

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
	private static Device device;
	private static CommBean comm;

	@BeforeClass
	public static void connect() throws Exception {
		device = Device.start();
		comm = new CommBean(Locale.ENGLISH);
		comm.connect(System.getProperty("device.address", "127.0.0.1"), false);
	}

	@AfterClass
	public static void disconnect() throws Exception {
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
		assertEquals("801500", status.getDropStatusAddress());
		assertTrue(info.globalCommHealth);
		assertEquals(3, info.globalTotalRetryCtr);
		assertEquals(2, info.cableACumErr.noResponseCount);
		assertTrue(status.rioDropInfo[1].commHealth); // drop 2
	}

	@Test
	public void trafficCop() {
		TrafficCop cop = new TrafficCop(comm);
		assertTrue(cop.isTCopValid());
		assertEquals(2, cop.getTCopDrops());
		ModuleList rack = cop.getModuleList((short) 1, (short) 1);
		assertEquals(0x0182, rack.moduleList[3].personality);
		assertEquals(0x7FFF, rack.moduleList[1].personality);
		ModuleDescriptor ddi = cop.getModuleIO((short) 2, (short) 1, (short) 1, (short) 4, (short) 1);
		assertEquals(0, ddi.inputsReference);
		assertEquals(1, ddi.inStartReference);
		assertEquals(4, ddi.numInputBytes);
		ModuleDescriptor dao = cop.getModuleIO((short) 3, (short) 2, (short) 1, (short) 3, (short) 1);
		assertEquals(3, dao.outputsReference);
		assertNull(cop.getModuleIO((short) 3, (short) 1, (short) 1, (short) 4, (short) 1));
	}

	@Test
	public void missingString() {
		assertEquals("<NumTitleLbl>", new SysDiagStrings("RIOStrBundle", Locale.ENGLISH).getString("NumTitleLbl"));
	}

	private static void setWord(int address, int value) {
		device.registers().setWord(Integer.toString(address), value);
	}
}
