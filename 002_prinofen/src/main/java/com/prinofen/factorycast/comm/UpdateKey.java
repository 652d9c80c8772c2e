/*
 * Hashtable key of the update queue: the transaction id of a response, and the link to the next
 * queued key.
 */
package com.prinofen.factorycast.comm;

//###################################################################################################################
//###################################################################################################################
final class UpdateKey
{
  int idXact;
  UpdateKey next;

  UpdateKey( GetRefResponse response )
  {
    idXact = response.getXactID();
  }

  UpdateKey( int idXact )
  {
    this.idXact = idXact;
  }

  public int hashCode()
  {
    return( idXact );
  }

  public boolean equals( Object o )
  {
    if( o == null )
      return false;
    if( ((UpdateKey)o).idXact != this.idXact )
      return false;
    return true;
  }

} // end class UpdateKey
