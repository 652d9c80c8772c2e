/*
 * A reference read: address, value count, type code and multiple-ranks flag.
 */
package com.prinofen.factorycast.comm;

import java.io.Serializable;

/**
 * This class represents a reference read request to the PLC.
 */
public class GetRefRequest extends Request implements Serializable
{
	public GetRefRequest( String address, short cQty, short idDataType, boolean fMultipleRanks )
	{
		super( address, cQty, idDataType, fMultipleRanks );
	}
}
