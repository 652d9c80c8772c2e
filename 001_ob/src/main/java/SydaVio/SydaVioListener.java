/*
 * Callback interface for receivers of grid SydaVioEvent notifications.
 */
package SydaVio;

import java.util.EventListener;

public interface SydaVioListener extends EventListener
{
	public void onSydaVioEvent(SydaVioEvent event);
}
