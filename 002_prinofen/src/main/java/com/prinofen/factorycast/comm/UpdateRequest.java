/*
 * A group of reference reads that the subscription list polls as one PLC transaction.
 */
package com.prinofen.factorycast.comm;

/**
 * Request to be automatically updated.
 */
public class UpdateRequest
{
	private GetRefRequest[] requests;

	protected UpdateRequest( GetRefRequest gr )
	{
		this( new GetRefRequest[] { gr } );
	}

	protected UpdateRequest( GetRefRequest[] grs )
	{
		requests = grs;
	}

	public GetRefRequest[] getRequests()
	{
		return requests;
	}

	/**
	 * @return  the first (or only) request of the group
	 */
	public GetRefRequest getRequest()
	{
		return requests[0];
	}
}
