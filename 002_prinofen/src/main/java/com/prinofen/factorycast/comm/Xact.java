/*
 * Couples a subscription request with the Target to notify, and lets the target be detached while
 * notifications run on other threads.
 */
package com.prinofen.factorycast.comm;

//###################################################################################################################
//###################################################################################################################
final class Xact
{
  private GetRefRequest request;
  private Target target;

  Xact( GetRefRequest request, Target target )
  {
    this.request = request;
    this.target = target;
  }

  GetRefRequest getRequest()
  {
    return( request );
  }

  synchronized void removeTarget()
  {
    target = null;
  }

  void notifyTarget( ValueChangeEvent event )
  {
    Target target;
    // The target is read under the lock but called outside it, so a slow callback never blocks
    // removeTarget. Once the target is removed, further events are dropped.
    synchronized( this )
    {
      target = this.target;
    }
    
    if( target != null )
    {
      try
      {
        target.valueChanged( event );
      }
      catch( Exception e )
      {
        System.out.println( "Exception notifying target:" );
        System.out.println( "    " + e + ": " + e.getMessage() );
      }
    }
  }

  
}  // end class Xact
