/*
 * Suspended flag of the subscription list's worker: waitUntilResume blocks while it is set.
 */
package com.prinofen.factorycast.comm;

//###################################################################################################################
//###################################################################################################################
final class SuspendControl
{
  private boolean fSuspended;

  synchronized void suspend()
  {
    fSuspended = true;
  }

  synchronized void resume()
  {
    fSuspended = false;
    notifyAll();
  }

  synchronized void waitUntilResume()
  {
    while( fSuspended )
    {
      try
      {
        wait();
      }
      catch( InterruptedException e )
      {
      }
    }
  }

} // end class SuspendControl
