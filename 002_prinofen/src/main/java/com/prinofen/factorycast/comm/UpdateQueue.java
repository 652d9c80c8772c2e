/*
 * Coalescing FIFO of GetRefResponse updates, drained by one worker thread that passes each to the
 * client's valueChanged. add keeps one queued slot per UpdateKey: a repeated key overwrites the
 * pending value but keeps its original place in the chain linked from head to tail through the
 * keys' next field. start must run before add, because add drops updates while no worker exists.
 * stop ends the worker and discards everything pending.
 */
package com.prinofen.factorycast.comm;

import java.util.Hashtable;

//###################################################################################################################
//###################################################################################################################
public class UpdateQueue implements Runnable, ClientUpdateInterface
{
  private ServerHandlerInterface client;
  private Hashtable queue = new Hashtable();
  private Thread engine;
  private UpdateKey head, tail;

  UpdateQueue( ServerHandlerInterface client )
  {
    this.client = client;
  }

  public void run()
  {
    while( engine != null )
    {
      try
      {
        // getNext returns null both after stop and for a slot purged by remove, so null is
        // skipped.
        GetRefResponse xch = getNext();
        if( xch != null )
          client.valueChanged( xch );
      }
      catch( Exception e )
      {
        // A failing callback is logged and the loop keeps draining.
        System.out.println( "UpdateQueue Exception calling valueChanged(): " + e.getMessage() );
      }
    }
  }

  public void updateValue( GetRefResponse xch )
  {
    add( xch );
  }

  public void purgeValue(int idXact )
  {
    remove( idXact );
  }

  synchronized void start()
  {
    if( engine == null )
    {
      engine = new Thread( this );
      engine.start();
    }
  }
  
  void stop()
  {
    Thread engine = null;
    synchronized( this )
    {
      engine = this.engine;
      this.engine = null;
      clear();
      notify();
    }
    // The join happens outside the monitor. Holding it would keep the worker from leaving wait in
    // getNext, and join would never return.
    if( engine != null )
    {
      try
      {
        engine.join();
      }
      catch( InterruptedException e )
      {
      }
    }
  }
  
  synchronized void remove( int idXact )
  {
    UpdateValue uv = (UpdateValue)queue.get( new UpdateKey( idXact ) );
    // The slot stays linked, so queue order is kept and the worker just receives null for it.
    if( uv != null )
      uv.value = null;
  }

  synchronized void add( GetRefResponse xch )
  {
    if( engine != null )
    {
      UpdateKey key = new UpdateKey( xch );
      UpdateValue uv = (UpdateValue)queue.get( key );
      // Only a new key is linked and signalled. For a key already pending, only its value is
      // replaced. For example, updates A1, B, A2 deliver A2 then B.
      if( uv == null )
      {
        uv = new UpdateValue();
        queue.put( key, uv );
        if( head == null )
          head = key;
        else
          tail.next = key;
        tail = key;
        notify();
      }
      uv.value = xch;
    }
  }
  
  private synchronized GetRefResponse getNext()
  {
    // wait for a head to be set
    while( head == null )
    {
      if( engine == null )
        return( null );
      try
      {
        wait();
      }
      catch( Exception e )
      {
      }
    }

    UpdateValue uv = (UpdateValue)queue.remove( head );

    // adjust the head and tail pointers
    if( head == tail )
    {
      head = null;
      tail = null;
    }
    else
      head = head.next;

    return( uv.value ); 
  }
  
  private synchronized void clear()
  {
    head = null;
    tail = null;
    queue.clear();
  }

  
} // end class UpdateQueue
