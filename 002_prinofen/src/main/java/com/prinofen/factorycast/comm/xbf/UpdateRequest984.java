/*
 * Update request for 984 references and IEC variables, pairing each GetRefRequest with its
 * Address984.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.UpdateRequest;

class UpdateRequest984 extends UpdateRequest {

	// Addresses of the references to be updated
	Address984[] addresses;

	UpdateRequest984(GetRefRequest gr, Address984 a) {
		super(gr);
		addresses = new Address984[] { a };
	}

	UpdateRequest984(GetRefRequest[] gr, Address984[] a) {
		super(gr);
		addresses = a;
	}
}
