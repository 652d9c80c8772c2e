/*
 * Base for reference requests: the target address, value count, type code and multiple-ranks flag
 * are fixed at construction, while the transaction id starts at 0 and is assigned later through
 * setXactID.
 */
package com.prinofen.factorycast.comm;

import java.io.Serializable;

/**
 * This class represents a request.
 */
public class Request implements Serializable
{
	/**
	 * Stays 0 until setXactID is called; SubscriptionList.remove sets it back to 0 to mark a
	 * request as no longer active.
	 */
	protected int idXact;
	protected String address;
	protected short idDataType;
	protected short cQty;
    protected boolean fMultipleRanks;
	/** Creates a new instance of Request */
	protected Request( String address, short cQty, short idDataType )
	{
        // The three-argument form always passes false for fMultipleRanks.
        this( address, cQty, idDataType, false );
	}
	/** Creates a new instance of Request */
	protected Request( String address, short cQty, short idDataType, boolean fMultipleRanks )
	{
		this.address = address;
		this.cQty = cQty;
		this.idDataType = idDataType;
        this.fMultipleRanks = fMultipleRanks;
	}
	/**
	 * get the transaction id for this request
	 * @return  the Transaction ID for this request
	 */
	public int getXactID()
	{
		return idXact;
	}

	/**
	 * get the address of this request
	 * @return  the Address for this request
	 */
	public String getAddress()
	{
		return address;
	}
	/**
	 * get the quantity of values for this request
	 * @return  the quantity of values for this request
	 */
	public short getQuantity()
	{
		return cQty;
	}
	/**
	 * get the data type for this request
	 * @return  the data type for this request
	 */
	public short getDatatype()
	{
		return idDataType;
	}
	/**
	 * @return  if this request is to a multiple ranked variable
	 */
    public boolean isMultipleRanks()
    {
        return fMultipleRanks;
    }
	
	/**
	 * set the transection id for the request
	 * @param  idXact  the value used to identify the transection
	 *         for the request
	 */
	public void setXactID( int idXact )
	{
		this.idXact = idXact;
	}
	
}
