/*
 * The queued slot of one key in the update queue; a newer response overwrites the queued one.
 */
package com.prinofen.factorycast.comm;

//###################################################################################################################
//###################################################################################################################
final class UpdateValue
{
  GetRefResponse value;

} // end class UpdateValue
