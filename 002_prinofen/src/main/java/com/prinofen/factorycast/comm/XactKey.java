/*
 * Hashtable key that reduces a request, a raw id or an event to its transaction id, so any of the
 * three finds the same entry.
 */
package com.prinofen.factorycast.comm;

//###################################################################################################################
//###################################################################################################################
final class XactKey
{
  int idXact;

  XactKey( GetRefRequest request )
  {
    idXact = request.getXactID();
  }

  XactKey( int idXact )
  {
    this.idXact = idXact;
  }

  XactKey( ValueChangeEvent event )
  {
    idXact = event.getID();
  }

  public int hashCode()
  {
    // The id itself is the hash, and keys with equal ids are equal.
    return( idXact );
  }

  public boolean equals( Object o )
  {
    if( o == null )
      return false;
    if( ((XactKey)o).idXact != this.idXact )
      return false;
    return true;
  }

  
} // end class XactKey
