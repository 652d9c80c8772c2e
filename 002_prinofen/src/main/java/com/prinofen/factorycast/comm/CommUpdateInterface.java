/*
 * What the subscription list asks of the PLC connection: grouping of reads into polled
 * transactions, and one poll of a group.
 */
package com.prinofen.factorycast.comm;

import java.util.Vector;

public interface CommUpdateInterface
{
	/**
	 * @return  a Vector of UpdateRequest, the groups polled as one transaction each
	 */
	Vector createRequests( GetRefRequest[] requests ) throws Exception;

	/**
	 * @return  one response per request of the group
	 */
	GetRefResponse[] getRefs( UpdateRequest request ) throws Exception;
}
