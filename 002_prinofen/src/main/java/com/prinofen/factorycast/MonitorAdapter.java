/*
 * Receives property changes from a monitored reference, converts each incoming value to strings,
 * stores them and re-fires them to its own listeners. The names it handles are "value", "values",
 * "subscribeStatus" (re-fired as "status"), "subscribed" and "registered"; any other name is
 * ignored. Every re-fire passes a null old value, so PropertyChangeSupport delivers it even when
 * the new value equals the previous one. Until the matching event arrives, the getters return
 * fixed defaults ("0", "", "false"). They do so again after deserialization, because the stored
 * state is transient.
 */
package com.prinofen.factorycast;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MonitorAdapter implements PropertyChangeListener, Serializable
{
	static final long serialVersionUID = 7692511955667220836L;
	
	private transient String[] values;
	private transient String status;
	private transient String registered;
	private transient String subscribed;
	
	protected PropertyChangeSupport boundSupport = 
		new PropertyChangeSupport(this);

	public String getValue()
	{
		if (values != null) {
			return values[0];
		}
		else {
			return "0";
		}
	}
	public String[] getValues()
	{
		if (values != null) {
			return values;
		}
		else {
			// Builds a fresh one-element array on every call while no value has arrived.
			return new String[] {"0"};
		}
	}
	public String getValues(int nIndex)
	{
		if (values != null) {
			return values[nIndex];
		}
		else {
			return "0";
		}
	}
	public String getStatus()
	{
		if (status != null) {
			return status;
		}
		else {
			return "";
		}
	}
	public String getRegistered()
	{
		if (registered != null) {
			return registered;
		}
		else {
			return "false";
		}
	}
	public String getSubscribed()
	{
		if (subscribed != null) {
			return subscribed;
		}
		else {
			return "false";
		}
	}
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		boundSupport.addPropertyChangeListener( listener );
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		boundSupport.removePropertyChangeListener( listener );
	}

	//-----------------------------------------------------------------
	//	PropertyChangeListener Interface
	//-----------------------------------------------------------------
	public void propertyChange( PropertyChangeEvent evt)
	{
		String propertyName = evt.getPropertyName();
		if( propertyName.equals("value") )
		{
			// A single value replaces any earlier multi-element array, so getValues then returns
			// only this element.
			values = new String[1];
			values[0] = evt.getNewValue().toString();
			boundSupport.firePropertyChange("value", null, values[0] );
		}
		else if( propertyName.equals("values") )
		{
			Object data = evt.getNewValue();
			// Array covariance means this branch also catches Integer[], Double[] and other arrays
			// of Number subclasses; each element is converted with its own toString.
			if ( data instanceof java.lang.Number[]) {
				Number[] number = (Number[])data;
				values = new String[number.length];
				for (int i = 0; i < number.length; i++) {
					values[i] = number[i].toString();
				}
			}
			else if (data instanceof boolean[]) {
				boolean[] b = (boolean[])data;
				values = new String[b.length];
				for (int i = 0; i < b.length; i++) {
					// Booleans become "1" for true and "0" for false; for example, {true, false}
					// gives {"1", "0"}.
					if (b[i] == true)
						values[i] = "1";
					else
						values[i] = "0";
				}
			}
			else if (data instanceof byte[]) {
				byte[] b = (byte[])data;
				values = new String[b.length];
				for (int i = 0; i < b.length; i++) {
					values[i] = String.valueOf(b[i]);
				}
			}
			else if (data instanceof short[]) {
				short[] b = (short[])data;
				values = new String[b.length];
				for (int i = 0; i < b.length; i++) {
					values[i] = String.valueOf(b[i]);
				}
			}
			else if (data instanceof int[]) {
				int[] i = (int[])data;
				values = new String[i.length];
				for (int n = 0; n < i.length; n++) {
					values[n] = String.valueOf(i[n]);
				}
			}
			else if (data instanceof long[]) {
				long[] _long = (long[])data;
				values = new String[_long.length];
				for (int i = 0; i < _long.length; i++) {
					values[i] = String.valueOf(_long[i]);
				}
			}
			else if (data instanceof float[]) {
				float[] _float = (float[])data;
				values = new String[_float.length];
				for (int i = 0; i < _float.length; i++) {
					values[i] = String.valueOf(_float[i]);
				}
			}
			else {
				// An unsupported array type leaves the stored values untouched and fires no event.
				System.out.println("Unknown value type for 'values' property!");
				return;
			}
			boundSupport.firePropertyChange("values", null, values );
		}
		else if( propertyName.equals("subscribeStatus") )
		{
            status = (String)evt.getNewValue();
			boundSupport.firePropertyChange("status", null, status );
		}
		else if( propertyName.equals("subscribed") )
		{
			// The new value is stored through toString, but the check below casts it to Boolean,
			// so this event must carry a Boolean.
			subscribed = evt.getNewValue().toString();
			boundSupport.firePropertyChange("subscribed", null, subscribed);
			// Losing the subscription also clears the status text and tells listeners, so a
			// message from the old subscription does not linger.
			if ( ((Boolean)evt.getNewValue()).booleanValue() == false)
			{
				status = "";
				boundSupport.firePropertyChange("status", null, status);
			}
		}
		else if( propertyName.equals("registered") )
		{
			registered = evt.getNewValue().toString();
			boundSupport.firePropertyChange("registered", null, registered);
			// Same reset as for "subscribed": a deregistered item shows no status.
			if ( ((Boolean)evt.getNewValue()).booleanValue() == false)
			{
				status = "";
				boundSupport.firePropertyChange("status", null, status);
			}
		}

		return;
	}

}
