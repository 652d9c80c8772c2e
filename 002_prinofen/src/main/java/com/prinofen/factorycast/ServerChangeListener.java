/*
 * Told when the CommBean a bean talks through is set or removed.
 */
package com.prinofen.factorycast;

import java.util.EventListener;

public interface ServerChangeListener extends EventListener
{
	void serverChanged( ServerChangeEvent event );
}
