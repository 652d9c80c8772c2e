/*
 * Base of the replies from the PLC connection: the transaction id of the request and a status
 * code, 0 for success.
 */
package com.prinofen.factorycast.comm;

import java.io.Serializable;

/**
 * This class represents a response to a reference request.
 */
public class Response implements Serializable
{
	protected int idXact;
	protected int idError;

	/** Creates new Response */
	protected Response( int idXact )
	{
		this.idXact = idXact;
	}

	/**
	 * @return  the transaction id of the request this response answers
	 */
	public int getXactID()
	{
		return idXact;
	}

	/**
	 * @return  the status code, 0 when the request succeeded
	 */
	public int getErrorCode()
	{
		return idError;
	}

	public void setErrorCode( int idError )
	{
		this.idError = idError;
	}
}
