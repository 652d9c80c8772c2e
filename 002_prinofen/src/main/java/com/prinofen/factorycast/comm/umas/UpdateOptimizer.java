/*
 * Caches a grouping of raw update requests into combined UMAS requests. Subclasses store the raw
 * list and decide the grouping. Adding or clearing raw requests drops the cache, and optimize
 * rebuilds it on the next call. All access to the raw list goes through synchronized methods, so
 * grouping never sees a half-changed list.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.GetRefRequest;

import java.util.Vector;

/*
 * Used internally for grouping update requests into optimized
 * UMAS transactions.
 */
abstract class UpdateOptimizer {

	/**
	 * Cached result of getOptimized. Null means the raw list changed since it was built.
	 */
	private Vector optimized;

	/*
	 * These methods implemented by subclass
	 */

	// return the raw UpdateRequests
	abstract Vector getRaw();

	// return the optimized list of UMAS requests
	abstract Vector getOptimized();


	/*
	 * Add an element to the raw requests
	 */
	synchronized void addElement(UpdateRequestUMAS ur) {
		getRaw().addElement(ur);
		// Drops the cache so the next optimize regroups with the new request included.
		optimized = null;
	}

	/*
	 * Remove all elements from the raw requests
	 */
	synchronized void removeAllElements() {
		getRaw().removeAllElements();
		optimized = null;
	}

	/*
	 * Number of elements in raw request list
	 */
	synchronized int size() {
		return getRaw().size();
	}

	/*
	 * Access the optimized list of UMAS requests.
	 * Builds the optimized list if it is not cached.
	 *
	 */
	synchronized Vector optimize() {
		// Regroups only when the cache is empty, so repeated calls between changes return the same
		// Vector.
		if (optimized == null)
			optimized = getOptimized();

		return optimized;
	}

	/*
	 * Combine a bunch of update requests into a single multi-variable
	 * update.  If only one request is in the list, then it is returned
	 * as-is.
	 */
	static UpdateRequestUMAS merge(Vector v) {
		// Each element is assumed to carry one address. Only addresses[0] of each is kept, paired
		// with its GetRefRequest at the same index.
		int n = v.size();

		if (n == 1)
			return (UpdateRequestUMAS) v.elementAt(0);
		else if (n > 1) {
			GetRefRequest[] gr = new GetRefRequest[n];
			AddressUMAS[] a = new AddressUMAS[n];
			for (int i = 0; i < n; i++) {
				UpdateRequestUMAS ur = (UpdateRequestUMAS) v.elementAt(i);
				gr[i] = ur.getRequest();
				a[i] = ur.addresses[0];
			}
			// The combined request holds parallel arrays: gr[i] belongs to a[i].
			return new UpdateRequestUMAS(gr, a);
		}

		// An empty list gives null, not an empty request.
		return null;
	}
}
