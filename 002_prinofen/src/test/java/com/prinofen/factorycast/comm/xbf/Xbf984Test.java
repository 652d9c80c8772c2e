/*
 * Tests three parts of the 984 protocol code, none of which needs a device. It checks how address
 * strings parse and print, how the update optimizer groups polled read requests, and that writing
 * to input references fails. The address tests check the reference type, symbol and offset parsed
 * from numeric strings, and the exceptions thrown for bad strings or for names given without a
 * symbol table. The write test drives SetNumber through a fresh CommBean's server and expects the
 * localized IllegalWrite message.
 */
package com.prinofen.factorycast.comm.xbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.SetNumber;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.InvalidAddressException;
import com.prinofen.factorycast.comm.InvalidSymbolTableException;
import com.prinofen.factorycast.comm.XBFExceptionMessages;

import java.util.Vector;

import org.junit.Test;

/** 984 addresses, the grouping of polled reads, and refused writes (no device needed). */
public class Xbf984Test
{
	@Test
	public void parsesAddresses() throws Exception
	{
		Address984 a = Address984.parse("40001");
		assertEquals(4, a.idRefType);
		assertEquals(1, a.offset);
		// A five-digit address is printed back in the six-digit form.
		assertEquals("400001", a.toString());
		assertEquals("000025", Address984.parse("000025").toString());
		// The nine-digit form yields the reference type, symbol 3 and offset 12, and prints back
		// unchanged.
		a = Address984.parse("800300012");
		assertEquals(Address984.refMem, a.idRefType);
		assertEquals(3, a.idSymbol);
		assertEquals(12, a.offset);
		assertEquals("800300012", a.toString());
		assertEquals(101, Address984.parse("800101").offset);
		// The bad strings include offset zero, offset 65536 and a non-digit; each must throw
		// InvalidAddressException.
		for (String bad : new String[] { "400000", "465536", "4x", "" })
		{
			try
			{
				Address984.parse(bad);
				fail(bad);
			}
			catch (InvalidAddressException e)
			{
			}
		}
		// no type asked: the address's first type; names need a symbol table
		assertEquals(4, Address984.parse(new GetRefRequest("400007", (short) 1, (short) 0, false), null).idDataType);
		try
		{
			Address984.parse(new GetRefRequest("PUMP1", (short) 1, (short) 0, false), null);
			fail();
		}
		catch (InvalidSymbolTableException e)
		{
		}
		// Data type 6 spans two registers per element (see the 20-register note below), so the
		// series steps by two: 400001, 400003, 400005.
		String[] series = new Util().getAddressSeries("400001", (short) 6, 3);
		assertEquals("400005", series[2]);
	}

	/**
	 * Parses with no symbol table, so only numeric addresses work here.
	 */
	private static UpdateRequest984 request(String addr, int qty, int type) throws FCIOException
	{
		GetRefRequest gr = new GetRefRequest(addr, (short) qty, (short) type, false);
		return new UpdateRequest984(gr, Address984.parse(gr, null));
	}

	@Test
	public void groupsPolledReads() throws Exception
	{
		UpdateOptimizer984 uo = new UpdateOptimizer984();
		uo.addElement(request("400010", 2, 4));
		uo.addElement(request("400200", 1, 4));
		uo.addElement(request("400001", 3, 4));
		uo.addElement(request("400050", 10, 6));	// 20 registers, ends at 400069
		uo.addElement(request("400300", 50, 6));	// 100 registers: alone
		Vector groups = uo.optimize();
		// Three groups are expected: the three nearby reads merged, the 100-register read alone,
		// then 400200 alone.
		assertEquals(3, groups.size());
		UpdateRequest984 first = (UpdateRequest984) groups.elementAt(0);
		assertEquals(3, first.getRequests().length);
		// Requests were added out of order, yet inside the merged group they come back sorted by
		// address.
		assertEquals("400001", first.getRequests()[0].getAddress());
		assertEquals("400050", first.getRequests()[2].getAddress());
		assertEquals(1, ((UpdateRequest984) groups.elementAt(1)).getRequests().length);
		assertEquals("400200", ((UpdateRequest984) groups.elementAt(2)).getRequest().getAddress());
	}

	@Test
	public void refusesWritesToInputs() throws Exception
	{
		SetNumber set = new SetNumber(new CommBean().getServer());
		for (String addr : new String[] { "100001", "300001" })
		{
			set.setAddress(addr);
			set.setValue(Integer.valueOf(1));
			try
			{
				set.sendValues();
				fail(addr);
			}
			catch (FCIOException e)
			{
				// Any prefix is accepted, as long as the message ends with the localized
				// IllegalWrite text.
				assertTrue(e.getMessage(), e.getMessage().endsWith(XBFExceptionMessages.get("IllegalWrite")));
			}
		}
	}
}
