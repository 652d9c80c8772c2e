/*
 * Receives the value changes of subscribed references.
 */
package com.prinofen.factorycast.comm;

import java.util.EventListener;

public interface ValueChangeListener extends EventListener
{
	void valueChanged( ValueChangeEvent event );
}
