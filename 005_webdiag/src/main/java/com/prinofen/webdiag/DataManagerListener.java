package com.prinofen.webdiag;

import com.prinofen.webdiag.object.WebDiagData;

/**
 * To be notified of data change.
 */
public interface DataManagerListener {
	/**
	 * Called on the DataManager thread after each successful read.
	 */
	void dataChange(WebDiagData data);
}
