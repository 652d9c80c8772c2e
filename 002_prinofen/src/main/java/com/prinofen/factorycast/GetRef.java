/*
 * Performs one read request against a ClientHandlerInterface and stores the typed result through
 * the ReadRef base. readValues builds a request from the configured address, quantity, data type
 * and rank flag, checks the response's error code, records and validates the returned value type,
 * then stores the values and fires a status change. doAction wraps that call for callers that
 * cannot handle exceptions. serverChanged swaps the server, and since it shares the instance lock
 * with readValues, a read always finishes against a single server.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.GetRefResponse;
import com.prinofen.factorycast.comm.StatusMessages;

import java.io.Serializable;

/**
 * Class to hold everything needed by our GetRef service request,
 * and do the actual request when asked.  This class is not to be 
 * used directly -- it is designed to be a base-class of value
 * readers such as GetNumber.
 */
public abstract class GetRef extends ReadRef implements ServerChangeListener, Serializable 
{
	///////////////////
    // Class-members //
    ///////////////////

	static final long serialVersionUID = -1226215606180473093L;

	//////////////////////
    // Instance-members //
    //////////////////////

	private transient ClientHandlerInterface m_server = null;
	
	/////////////////////
    // Constructor     //
    /////////////////////
	protected GetRef(short dataType)
	{
		super(dataType);
	}

	protected GetRef(ClientHandlerInterface server, short dataType)
	{
		super(dataType);
		// The one-argument constructor leaves this null, so readValues does nothing until
		// serverChanged supplies a server.
		m_server = server;
	}

	/**
	 * Everything this class wants fits into this one action-method.  It takes no
	 * arguments and returns void.  
	 */
	public synchronized final void readValues()	throws Exception
	{
		if (m_server == null)
		{
			System.out.println("GetRef: server == null!");
			return;
		}
		
        GetRefRequest request = new GetRefRequest(getAddress(), getQuantity(), getDatatype(), isMultipleRanks());

        GetRefResponse response = m_server.getRef(request);

        if (response.getErrorCode() == 0)
        {
        	// The value type is recorded only after both checks pass, so a refused type never
        	// replaces the previous value type.
            checkDatatype(response.getDatatype());
            validateDatatype(response.getDatatype());

        	setValueType(response.getDatatype());

        	// Values are stored only after both type checks pass, so a refused type never replaces
        	// the previous values.
        	setValues(response.getValues());
        }
        else
        {
            // Any nonzero code becomes an exception carrying the text from StatusMessages, and the
            // status change below is skipped.
            throw new FCIOException(StatusMessages.get(response.getErrorCode()));
        }

		fireStatusPropertyChange ();
	}

	/**
	 * Method to support generic actions; errors are only printed.
	 */
	public void doAction()
	{
		try
		{
			// Exceptions are caught here and only their message is printed, so a failed read
			// leaves the previous values in place.
			readValues();
		}
		catch (Exception exc)
		{
			System.out.println(exc.getMessage());
		}
	}

    //////////////////////////////////////
    // com.prinofen.factorycast.ServerChangeListener
    //////////////////////////////////////
    public synchronized void serverChanged (ServerChangeEvent event)
    {
        m_server = event.getServer();
    }
}
