/*
 * Callback for DataManager failures, run on its polling thread.
 */
package com.prinofen.webdiag;

import java.util.EventListener;

public interface ErrorListener extends EventListener {
	
	public void errorOccured(ErrorEvent error);

}
