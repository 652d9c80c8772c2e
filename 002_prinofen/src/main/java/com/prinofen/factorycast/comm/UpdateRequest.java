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

	/**
	 * Keeps copies of the requests: SubscriptionList.remove zeroes the id of a removed request,
	 * while the ValueAdaptor keeps its own request to subscribe again on the next start.
	 */
	protected UpdateRequest( GetRefRequest[] grs )
	{
		requests = new GetRefRequest[grs.length];
		for ( int i = 0; i < grs.length; i++ )
		{
			requests[i] = new GetRefRequest( grs[i].getAddress(), grs[i].getQuantity(),
				grs[i].getDatatype(), grs[i].isMultipleRanks() );
			requests[i].setXactID( grs[i].getXactID() );
		}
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
