/*
 * Address helpers of a protocol: direct address test, data types an address allows, consecutive
 * addresses and the canonical form.
 */
package com.prinofen.factorycast.comm;

public interface UtilInterface
{
	boolean isDirectAddress( String address );

	short[] getDataTypesFromAddress( String address );

	String[] getAddressSeries( String address, short dataType, int numAddrs );

	String normalizeAddress( String address );
}
