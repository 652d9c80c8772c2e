/*
 * Update request for UMAS, pairing each GetRefRequest with its UMAS address.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.UpdateRequest;

/*
 * Request to be automatically updated.
 * This is a UMAS-specific class
 */
class UpdateRequestUMAS extends UpdateRequest {

	// Addresses for variable to be updated
	AddressUMAS[] addresses;

	UpdateRequestUMAS(GetRefRequest gr, AddressUMAS a) {
		super(gr);
		// Single-variable form, the shape UpdateOptimizer.merge expects for each raw entry.
		addresses = new AddressUMAS[] { a };
	}

	UpdateRequestUMAS(GetRefRequest[] gr, AddressUMAS[] a) {
		super(gr);
		// Keeps the caller's array itself, so a[i] must correspond to gr[i].
		addresses = a;
	}
}
