/*
 * Groups single-address update requests into combined STD requests. A group closes when adding the
 * next request would exceed 31 variables or 250 response bytes. Each request counts 2 bytes of
 * overhead plus quantity times object size.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.Vector;

/*
 * Optimizer for automatic updates using UMAS STD requests
 *
 */
class UpdateOptimizerSTD extends UpdateOptimizer {

	/*
	 * Raw requests are stored here at the same time
	 * they are passed in.
	 */
	private Vector rawRequests;

	/*
	 * Maximum variables per update and maximum bytes
	 * per variable response
	 */
	private static final int maxVarsPerRequest = 31;
	/**
	 * Byte limit for one group's summed per-request sizes.
	 */
	private static final int maxBytesPerResponse = 250;


	UpdateOptimizerSTD() {
		rawRequests = new Vector();
	}

	/*
     * Return the raw UpdateRequests
     */
	Vector getRaw() {
		return rawRequests;
	}

	/*
	 * Groups the raw requests for optimal sending over the network.
	 */
	Vector getOptimized() {
		Vector tmp = new Vector();
		Vector ret = new Vector();
		int varCount = 0;
		int totalBytes = 0;

		for (int i = 0, n = rawRequests.size(); i < n; i++) {
			UpdateRequestUMAS ur = (UpdateRequestUMAS) rawRequests
					.elementAt(i);
			AddressUMAS a = ur.addresses[0];

			int len = a.getQuantity();
			int oSize = a.getObjectSize();
			if (a.isBytes()) {
				// Byte data is rounded up to an even count and counted one byte per item. For
				// example, quantity 5 becomes 6, giving 2 + 6 = 8 bytes. A word-sized object with
				// size 2 and quantity 10 gives 2 + 20 = 22 bytes.
				len = ((len + 1) / 2) * 2;
				oSize = 1;
			}
			// Two bytes of overhead, plus each object size
			int typeSize = 2 + (oSize * len);

			// If we can't add this request to the current group
			if (((varCount + 1) > maxVarsPerRequest)
					|| (totalBytes + typeSize) > maxBytesPerResponse) {

				// Transmit current list
				if (!tmp.isEmpty()) {
					// Same merge rule as the BOL optimizer: one request passes through unchanged,
					// several become one multi-variable request.
					ret.addElement(UpdateOptimizer.merge(tmp));
					tmp.removeAllElements();
				}

				// Reset counters
				varCount = 0;
				// The request that did not fit starts the new group. One larger than 250 bytes
				// still forms a group alone.
				totalBytes = 0;
			}

			varCount++;
			totalBytes += typeSize;
			tmp.addElement(ur);
		}

		// Transmit remaining list
		if (!tmp.isEmpty())
			ret.addElement(UpdateOptimizer.merge(tmp));

		// Groups follow raw order. No raw requests gives an empty Vector.
		return ret;
	}

}
