/*
 * Groups single-variable update requests into combined BOL requests. A group closes when adding
 * the next request would exceed 35 variables or 251 response bytes, with each variable's bytes
 * taken from its data type's size.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.dt.DT;

import java.util.Vector;

/*
 * Optimizer for automatic updates using UMAS BOL requests
 *
 */
class UpdateOptimizerBOL extends UpdateOptimizer {

	/*
	 * Raw requests are stored here at the same time
	 * they are passed in.
	 */
	private Vector rawRequests;

	/*
	 * Maximum variables per update and maximum bytes
	 * per variable response
	 */
	private static final int maxVarsPerRequest = 35;
	/**
	 * Byte limit for the summed data-type sizes of one group.
	 */
	private static final int maxBytesPerResponse = 251;


	UpdateOptimizerBOL() {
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
			// Bytes this variable adds to the response, from its data type.
			int typeSize = DT.getSize(a.getDataType());

			// Example with 4-byte types: 62 requests sum to 248 bytes. The 63rd would reach 252,
			// over 251, so a new group starts. A request larger than 251 bytes still gets a group
			// of its own, because the counters reset and it is added anyway.
			if (((varCount + 1) > maxVarsPerRequest)
					|| (totalBytes + typeSize) > maxBytesPerResponse) {

				// Transmit current list
				if (!tmp.isEmpty()) {
					// Combines the full group into one request, or returns it unchanged if it
					// holds one request.
					ret.addElement(UpdateOptimizer.merge(tmp));
					tmp.removeAllElements();
				}

				// Reset counters
				varCount = 0;
				totalBytes = 0;
			}

			varCount++;
			totalBytes += typeSize;
			tmp.addElement(ur);
		}

		// Transmit remaining list
		if (!tmp.isEmpty())
			ret.addElement(UpdateOptimizer.merge(tmp));

		// Groups keep the raw order. An empty raw list gives an empty Vector.
		return ret;
	}
}
