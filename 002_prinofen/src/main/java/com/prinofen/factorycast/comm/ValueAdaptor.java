/*
 * Keeps the table of subscriptions by transaction id and connects callers, a
 * ClientHandlerInterface server and per-subscription Target callbacks. Handlers registered before
 * start are stored and sent to the server as one batch when start runs; after start, each
 * registration subscribes at once. Incoming events are routed by their id to the matching Xact.
 * stop cancels every subscription and tells each target. disconnectOccured only clears the started
 * flag, so the next start subscribes the whole table again.
 */
package com.prinofen.factorycast.comm;

import java.util.Enumeration;
import java.util.Hashtable;

//###################################################################################################################
//###################################################################################################################
public class ValueAdaptor implements ValueChangeListener
{
  public static final int MAX_XBF_STATUS_ID = 0xFFFF;
  /**
   * These codes sit above the largest status id 0xFFFF (65535), so they cannot collide with it:
   * rejected is 65536, cancelled 65537, unavailable 65538.
   */
  public static final int SUBSCRIPTION_REJECTED = MAX_XBF_STATUS_ID + 1;
  public static final int SUBSCRIPTION_CANCELLED = MAX_XBF_STATUS_ID + 2;
  public static final int SUBSCRIPTION_UNAVAILABLE = MAX_XBF_STATUS_ID + 3;

  /**
   * Static, so ids are shared by every adaptor. The pre-increment makes the first id 1.
   */
  private static int idLastXact = 0; // NB: Xact can't be zero.

  private Hashtable handlerList = new Hashtable();
  private ClientHandlerInterface server;
  private boolean  fStarted = false; 

  public void valueChanged( ValueChangeEvent event )
  {
    Xact xact = (Xact)handlerList.get( new XactKey( event ) );
    if( xact != null )
      xact.notifyTarget( event );
  }

  public boolean isStarted()
  {
    return( fStarted );
  }  

  public int registerEventHandler( Object target, String action, GetRefRequest request )
  {
    boolean fAdd = false;
    Xact xact = null;
    int idXact = 0;

    synchronized( this )
    {
      synchronized( ValueAdaptor.class ) { idXact = ++idLastXact; }
      request.setXactID( idXact );
      xact = new Xact( request, new Target( target, action ) );
      handlerList.put( new XactKey( idXact ), xact );
      // if not started, this will be done when start() is called
      if( fStarted )
        fAdd = true;
    }

    // The server call runs outside the lock. Its response, or an error response, goes straight to
    // the new target.
    if( fAdd )
      subscribe( xact );

    return( idXact );
  }

  public boolean deregisterEventHandler( Object target, String action, int idXact )
  {
    Xact xact = null;
    boolean fRemove = false;

    synchronized( this )
    {
      xact = (Xact)handlerList.remove( new XactKey( idXact ) );
      if( xact == null )
        return( false );
      // Clearing the target drops any events still arriving for this id.
      xact.removeTarget();
      // if not started, this will be ignored when start is called later
      if( fStarted )
        fRemove = true;
    }

    if( fRemove )
    {
      try
      {
        server.unsubscribe( xact.getRequest().getXactID() );
      }
      catch( Exception e )
      {
        System.out.println( "Unsubscribe Exception: " + e.getMessage() );
      }
    }

    return( true );
  }

  public void start( ClientHandlerInterface server )
  {
    Enumeration enumeration = null;
    int size = 0; 

    synchronized( this )
    {
      // A null server or a repeated start does nothing and leaves enumeration null.
      if( server != null && !fStarted )
      {
        enumeration = ((Hashtable)handlerList.clone()).elements();
        size = handlerList.size();
        this.server = server;
        fStarted = true;
      }
    }
  
    if( enumeration != null )
    {
      GetRefRequest requestList[] = new GetRefRequest[ size ];
      
      for( int i = 0; i < size; i++ )
      {
        Xact xact = (Xact)enumeration.nextElement();
        requestList[ i ] = xact.getRequest();
      }

      GetRefResponse responseList[]; 
      
      try
      {
        responseList = this.server.subscribeList( requestList );
      }
      catch( Exception e )
      {
        // If the batch call throws, each request gets a synthetic SUBSCRIPTION_REJECTED response
        // carrying the exception message, so every target still hears an outcome.
        System.err.println( "Unexpected exception subscribing list: " + e );
        // notify all items in the list that the subscription failed.
        responseList = new GetRefResponse[ size ];

        for( int i = 0; i < size; i++ )
          responseList[ i ] = 
            SubscriptionList.createErrorResponse( requestList[ i ].getXactID(), e.getMessage(), SUBSCRIPTION_REJECTED );
      }

      for( int i = 0; i < responseList.length; i++ )
      {
        // Responses are matched back by xact id, not by position. Ids deregistered in the meantime
        // are skipped.
        Xact xact = (Xact)handlerList.get( new XactKey( responseList[ i ].getXactID() ) );
        if( xact != null )
          xact.notifyTarget( new ValueChangeEvent( this, responseList[ i ] ) );
      }
    }
  }

  public void stop()
  {
    Enumeration enumeration = null;

    synchronized( this )
    {
      if( fStarted )
      {
        enumeration = handlerList.elements();
        fStarted = false;
      }
    }

    // Each handler is unsubscribed and told SUBSCRIPTION_CANCELLED. Entries stay in the table, so
    // a later start subscribes them again.
    if( enumeration != null )
    {
      while( enumeration.hasMoreElements() )
        unsubscribe( (Xact)enumeration.nextElement() );
    }
  }

  synchronized public void disconnectOccured()
  {
    // Leaves the table intact and makes no server call. The next start then resubscribes every
    // entry.
    fStarted = false;
  }

  private void subscribe( Xact xact )
  {
    GetRefRequest request = xact.getRequest(); 
    GetRefResponse response; 

    try
    {
      response = server.subscribe( request );
    }
    catch( Exception e )
    {
      response = SubscriptionList.createErrorResponse( request.getXactID(), e.getMessage(), SUBSCRIPTION_REJECTED );
    }

    // A null reply from the server sends nothing to the target.
    if( response != null )
      xact.notifyTarget( new ValueChangeEvent( this, response ) );
  }

  private void unsubscribe( Xact xact )
  {
    int idXact = xact.getRequest().getXactID();

    try
    {
      server.unsubscribe( idXact );
    }
    catch( Exception e )
    {
      System.out.println( "Unsubscribe Exception: " + e.getMessage() );
    }
    // The cancellation notice is sent even when the server call failed.
    GetRefResponse response = SubscriptionList.createErrorResponse( idXact, null, SUBSCRIPTION_CANCELLED );
    xact.notifyTarget( new ValueChangeEvent( this, response ) );
  }

  
} // end class ValueAdaptor
