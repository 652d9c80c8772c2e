/*
 * Checks, with no device, how MonitorAdapter relays a MonitorNumber's property changes as strings,
 * and how AddressEditor and DatatypeEditor convert between text, values, tags and Java
 * initializers. The first test feeds value-change events straight into the monitor and compares
 * the full ordered list of events the adapter fires. The second counts each editor's change
 * notifications through a shared int array.
 */
package com.prinofen.factorycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.comm.GetRefResponse;
import com.prinofen.factorycast.comm.ValueChangeEvent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** What the beans give scripts and bean builders: MonitorAdapter's strings, the property editors. */
public class BeanEditorsTest
{
	@Test
	public void monitorAdapterTurnsMonitorEventsIntoStrings() throws Exception
	{
		CommBean comm = new CommBean();
		MonitorNumber monitor = new MonitorNumber(comm.getAdaptor());
		MonitorAdapter adapter = new MonitorAdapter();
		monitor.addPropertyChangeListener(adapter);
		// A Vector keeps the events in firing order, and String[] values become lists so the
		// recorded text compares by content.
		final Vector<String> fired = new Vector<String>();
		adapter.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				Object v = e.getNewValue();
				fired.add(e.getPropertyName() + "=" + (v instanceof String[] ? Arrays.asList((String[]) v) : v));
			}
		});
		// The address is set and the monitor registered before any update, because the expected
		// list starts with registered=true and subscribed=true.
		monitor.setAddress("400001");
		monitor.register();
		GetRefResponse resp = new GetRefResponse(1, (short) 1, (short) 4);
		((short[]) resp.getValues())[0] = -5;
		// the adaptor's own first update of a subscription
		monitor.updateValue(new ValueChangeEvent(comm.getAdaptor(), resp));
		assertEquals("-5", adapter.getValue());
		// An error response carries only a message, which reaches the adapter's status.
		monitor.updateValue(new ValueChangeEvent(comm.getAdaptor(), new GetRefResponse(1, "no such register", 65538)));
		assertEquals("no such register", adapter.getStatus());
		monitor.deregister();
		// Status is set back to empty after each value and after both subscribed=false and
		// registered=false, so listeners never keep a stale error.
		assertEquals(Arrays.asList("registered=true", "subscribed=true", "value=-5", "values=[-5]", "status=",
			"status=no such register", "subscribed=false", "status=", "registered=false", "status="), fired);

		// A boolean[] values event handed straight to the adapter comes out as the strings "1" and
		// "0".
		adapter.propertyChange(new PropertyChangeEvent(monitor, "values", null, new boolean[] { true, false }));
		assertEquals(Arrays.asList("1", "0"), Arrays.asList(adapter.getValues()));
	}

	@Test
	public void editorsGiveTextTagsAndInitializers()
	{
		AddressEditor address = new AddressEditor();
		assertEquals("", address.getAsText());
		// changes[1] counts AddressEditor events and changes[0] counts DatatypeEditor events; an
		// array lets the anonymous listeners update them.
		final int[] changes = new int[2];
		address.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				changes[1]++;
			}
		});
		address.setAsText("400001");
		assertEquals("400001", address.getValue());
		address.setValue("400002");
		// Both setAsText and setValue fire a change, so there are two.
		assertEquals(2, changes[1]);
		address.setAsText("400001");
		assertEquals("\"400001\"", address.getJavaInitializationString());
		assertFalse(address.supportsCustomEditor());

		DatatypeEditor datatype = new DatatypeEditor();
		assertEquals("UNDEFINED", datatype.getAsText());
		List<String> tags = Arrays.asList(datatype.getTags());
		assertEquals("UNDEFINED", tags.get(0));
		assertTrue(tags.contains("REAL") && tags.contains("DATE") && !tags.contains("STR"));
		datatype.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				changes[0]++;
			}
		});
		// Lower-case text is accepted: "uint" gives the value 5, shows as "UINT" and initializes
		// as a short cast.
		datatype.setAsText("uint");
		assertEquals(Short.valueOf((short) 5), datatype.getValue());
		assertEquals("UINT", datatype.getAsText());
		assertEquals("(short)5", datatype.getJavaInitializationString());
		assertEquals(1, changes[0]);
		datatype.setValue(Short.valueOf((short) 3));
		assertEquals(2, changes[0]);
		// Unknown text does not throw; the editor then shows UNDEFINED.
		datatype.setAsText("no type");
		assertEquals("UNDEFINED", datatype.getAsText());
	}
}
