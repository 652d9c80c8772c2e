/*
 * Extension of a PLC connection that reads and clears the Ethernet statistics of the module it
 * talks to.
 */
package com.prinofen.factorycast.comm.xbf;

public interface ENetStatistics
{
	ENetStats getNetworkStatistics() throws Exception;

	void clearNetworkStatistics() throws Exception;
}
