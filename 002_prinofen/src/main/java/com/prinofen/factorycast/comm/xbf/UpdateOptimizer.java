/*
 * Caches a grouping of raw 984 update requests into combined requests. Subclasses store the raw
 * list and decide the grouping. Adding raw requests drops the cache, and optimize rebuilds it on
 * the next call.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.GetRefRequest;

import java.util.Vector;

/*
 * Used internally for grouping update requests into optimized
 * 984 transactions.
 */
abstract class UpdateOptimizer {

	private Vector optimized;

	// return the raw UpdateRequests
	abstract Vector getRaw();

	// return the optimized list of 984 requests
	abstract Vector getOptimized();

	/*
	 * Add an element to the raw requests
	 */
	synchronized void addElement(UpdateRequest984 ur) {
		getRaw().addElement(ur);
		optimized = null;
	}

	/*
	 * Number of elements in raw request list
	 */
	synchronized int size() {
		return getRaw().size();
	}

	/*
	 * Access the optimized list of 984 requests.
	 * Builds the optimized list if it is not cached.
	 */
	synchronized Vector optimize() {
		if (optimized == null)
			optimized = getOptimized();

		return optimized;
	}

	/*
	 * Combine a bunch of update requests into a single multi-reference
	 * update.  If only one request is in the list, then it is returned
	 * as-is.
	 */
	static UpdateRequest984 merge(Vector v) {
		int n = v.size();

		if (n == 1)
			return (UpdateRequest984) v.elementAt(0);
		else if (n > 1) {
			GetRefRequest[] gr = new GetRefRequest[n];
			Address984[] a = new Address984[n];
			for (int i = 0; i < n; i++) {
				UpdateRequest984 ur = (UpdateRequest984) v.elementAt(i);
				gr[i] = ur.getRequest();
				a[i] = ur.addresses[0];
			}
			return new UpdateRequest984(gr, a);
		}

		return null;
	}
}
