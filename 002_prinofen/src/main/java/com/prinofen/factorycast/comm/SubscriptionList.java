/*
 * Keeps a linked list of subscription transactions and a worker thread that visits them in round
 * robin. The worker polls the server for each transaction and passes the client only responses
 * that differ from the previous poll. addList groups requests through the server, polls them once
 * for baseline values and appends them. remove deactivates single requests and unlinks a
 * transaction once none remain active. head, tail, current and engine change only under this
 * object's lock, while the worker's server poll runs outside it.
 */
package com.prinofen.factorycast.comm;

import java.util.Vector;

/**
 * Polls the server for the subscribed references and sends
 * changed values to the client.
 */
public class SubscriptionList 
	implements Runnable 
{
	/**
	 * The Communications object(server)
	 */
 	private CommUpdateInterface server;
	/**
	 * for sending updates values back to the client
	 */
 	private ClientUpdateInterface client;
	
	/**
	 * the processing thread
	 */
	private Thread engine;
	/**
	 * Flag for suspending xactions.
	 */
	private SuspendControl  suspend = new SuspendControl();

	/**
	 * The polling delay as int, in milliseconds
	 */
	private int pollingDelay = 10;
	
	/**
	 * Reference to the head of the list of transactions to
	 * process with the server
	 */
	private RefXact head;
	/**
	 * Reference to the end of the list of xactions/
	 */
	private RefXact tail;
	/**
	 * Pointer to the current xaction being processed.
	 */
	private RefXact current;
	
	/** Creates new SubscriptionList */
	SubscriptionList( CommUpdateInterface server, ClientUpdateInterface client )
	{
		this.server = server;
		this.client = client;
	}

    // Processing of standard reference updates
    public void run()
    {
        // Each pass sleeps, waits while suspended, takes the next transaction and polls it; the
        // loop ends only after stopProcessing clears engine, up to one delay later.
        while ( engine != null )
        {
            try
            {
                Thread.sleep( pollingDelay );
            }
            catch ( InterruptedException e )
            { }
            suspend.waitUntilResume();
            processXact( getNext() );
        }
    }
    
    /**
     * Set the polling delay.  The value will be truncated to a
     * maximum of 1000 milliseconds (one second).  The minimum
     * is 10msec.
     * @param  delay  the requested delay value for polling in milliseconds.
     */
    void setPollingDelay( int delay )
    {
        // E.g. 5 becomes 10, 5000 becomes 1000 and 250 stays 250.
        pollingDelay = Math.min( Math.max( delay, 10 ), 1000 );
    }
    
    /**
     * Returns the polling delay value in milliseconds.
     * @return  the polling delay time in milliseconds.
     */
    int getPollingDelay()
    {
        return pollingDelay;
    }
    
    /**
     * Method to start the processing engine for this list.
     */
    synchronized void startProcessing()
    {
        if ( engine == null )
        {
            // engine is set before start so the new thread's loop test sees it; a call while
            // already running does nothing.
            engine = new Thread( this );
            engine.start();
            suspend.resume();
        }
    }
    
    /**
     * Method to stop the processing engine for this list.
     */
    void stopProcessing( boolean fClearList )
    {
        Thread stopProc;
        synchronized( this )
        {
            stopProc = engine;
            // Clearing engine and notifying wakes a worker blocked in getNext so it can see that
            // it is stopped; resume is called so a suspended worker also reaches that check.
            engine = null;
            notify();
            suspend.resume();
            if ( fClearList )
                removeAll();
        }
        // The join happens outside the lock because the worker needs the lock in getNext and
        // processXact before it can exit.
        if ( stopProc != null )
        {
            try
            {
                // wait for thread to end
                stopProc.join();
            }
            catch ( InterruptedException e )
            { }
        }
    }

    /**
     * Suspend processing of this subscription list.
     */
    synchronized void suspendProcessing()
    {
        suspend.suspend();
    }

    /**
     * Resume processing of this subscription list.
     */
    synchronized void resumeProcessing()
    {
        suspend.resume();
    }

    /**
     * Add a single reference request to the subscription list.
     * @param gr  the request to add
     * @return  the first response, or null if none was created
     * @throws Exception
     */
    synchronized GetRefResponse add( GetRefRequest gr ) throws Exception
    {
        GetRefResponse[] arr = addList( new GetRefRequest[]{ gr } );
        // The array is empty when processing is stopped, so null is returned then.
        if ( arr.length > 0 )
            return arr[0];
        else
            return null;
    }

    /**
     * Add reference requests to the subscription list.
     * @param grs  the requests to add
     * @return  the initial responses for all requests
     * @throws Exception
     */
    synchronized GetRefResponse[] addList( GetRefRequest[] grs ) throws Exception
    {
        if ( engine == null )
            return new GetRefResponse[0];
        // Each UpdateRequest holds an array of GetRefRequests; cTotal sums them, e.g. groups of 3
        // and 2 give 5 responses.
        Vector vRequests = server.createRequests( grs );
        RefXact[] xacts = new RefXact[vRequests.size()];
        UpdateRequest[] requests = new UpdateRequest[vRequests.size()];
        int cTotal = 0;
        for ( int i = 0; i < requests.length; i++ )
        {
            requests[i] = (UpdateRequest) vRequests.elementAt( i );
            cTotal += requests[i].getRequests().length;
        }
        
        GetRefResponse[] allResponses = new GetRefResponse[cTotal];
        for ( int i = 0, idx = 0; i < xacts.length; i++ )
        {
            GetRefResponse[] aResps;
            // The baseline poll runs while holding the lock, so the worker and other callers wait
            // on it. getRefs must return one response per GetRefRequest, or the arraycopy below
            // overruns or leaves nulls.
            try
            {
                // This will trap errors from the server and create an error response
                aResps = server.getRefs( requests[i] );
            }
            catch (Exception ex)
            {
                String msg = ex.getMessage();
                GetRefRequest[] greqs = requests[i].getRequests();
                
                aResps = new GetRefResponse[greqs.length];
                for ( int j = 0; j < aResps.length; j++ )
                {
		    // A failed poll yields one char-typed error response per request, holding the
		    // exception message, or ? when it has none.
		    aResps[j] = createErrorResponse( greqs[j].getXactID(), msg, ValueAdaptor.SUBSCRIPTION_UNAVAILABLE );
                }
            }
            xacts[i] = new RefXact( requests[i], aResps );
            System.arraycopy( aResps, 0, allResponses, idx, aResps.length );
            idx += aResps.length;
        }
        
        for ( int i = 0; i < xacts.length; i++ )
        {
            if ( head == null )
                head = xacts[i];
            else
                tail.next = xacts[i];
            tail = xacts[i];
        }
        // Wakes a worker waiting in getNext for a non-empty list.
        notify();
        return allResponses;
    }

    /**
     * Remove a request/xaction from the list based upon
     * the transaction id.
     * @param  idXact  the transaction id to be removed from the
     *         subscription list.
     * @return true  if the transaction was removed.
     */
    synchronized boolean remove( int idXact )
    {
        RefXact xactPrev = null;
        for ( RefXact xact = head; xact != null; xactPrev = xact, xact = xact.next )
        {
            GetRefRequest[] requests = xact.request.getRequests();
            for ( int i = 0; i < requests.length; i++ )
            {
                // Only the first match is handled. Zeroing the id makes processXact skip this slot
                // while the other requests in the transaction are still polled; nActive counts the
                // slots still live.
                if ( requests[i].getXactID() == idXact )
                {
                    // purge old value for this reference
                    requests[i].setXactID( 0 );
                    client.purgeValue( idXact );
                    xact.nActive--;
                    // are we at the last transaction
                    if ( xact.nActive == 0 )
                    {
                        // remove the transaction from the list
                        if ( xactPrev != null )
                            xactPrev.next = xact.next;
                        else
                            head = xact.next;
                        if ( xact == tail )
                            tail = xactPrev;
                        // Stepping current back to the predecessor makes getNext continue with the
                        // removed node's successor; with no predecessor, current becomes null and
                        // getNext restarts at head.
                        if ( xact == current )
                            current = xactPrev;
                    }
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Empty the request list.
     */
    synchronized void removeAll()
    {
        // Unlike remove, this does not purge client values.
        head = null;
        tail = null;
        current = null;
    }

    private synchronized RefXact getNext()
    {
        // Returns null only when stopped with an empty list; processXact then returns at its
        // engine check.
        while ( head == null && engine != null )
        {
            try {  wait();  } catch ( Exception e ) { }
        }
        
        // E.g. with A, B, C and current B, successive calls return C, then A, then B.
        if ( current == null )
        {
            current = head;
        }
        else if ( current.next == null )
            current = head;
        else
            current = current.next;
        return current;
    }
    
    private void processXact( RefXact xact )
    {
        synchronized( this )
        {
            // This check and the reporting loop hold the lock but the poll below does not, so adds
            // and removes proceed during server I/O. A remove made meanwhile shows up as a zeroed
            // id in the loop.
            if ( engine == null )
                return;
        }
        // Ask the server for reference updates
        GetRefResponse[] aResps;
        try
        {
            // This will trap errors from the server and create an error response
            aResps = server.getRefs( xact.request );
        }
        catch (Exception ex)
        {
            String msg = ex.getMessage();
            aResps = new GetRefResponse[xact.response.length];
            for ( int j = 0; j < aResps.length; j++ )
            {
		aResps[j] = createErrorResponse( xact.response[j].getXactID(), msg, ValueAdaptor.SUBSCRIPTION_UNAVAILABLE );
            }
        }

        // Retrieve the requestst that were issued for this subscription list
        // check each active response against the previous value
        // notify the client with changed values only
        synchronized( this )
        {
        GetRefRequest[] requests = xact.request.getRequests();
        for ( int i = 0; i < aResps.length; i++ )
        {
            // aResps, requests and xact.response must align index by index; zeroed ids belong to
            // removed requests and are not reported.
            if ( requests[i].getXactID() != 0 )
            {
                // A copy is sent so the client never holds an object kept here. The addList poll
                // is the baseline, so values unchanged since subscribing are not sent.
                if ( !aResps[i].equals( xact.response[i] ) )
                    client.updateValue( aResps[i].copy() );
            }
        }
        
        // update the subscription list with the new set of responses
        xact.response = aResps;
        }
    }

    /**
     * Used by both polling paths when a server call throws.
     */
    public static GetRefResponse  createErrorResponse(int id, String msg, int err)
    {
       return new GetRefResponse(id, msg, err);
    }
}
