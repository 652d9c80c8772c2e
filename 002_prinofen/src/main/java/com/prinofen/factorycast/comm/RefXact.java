/*
 * One node of the subscription list: a polled group, its last responses, the next node, and the
 * count of requests of the group that are still subscribed.
 */
package com.prinofen.factorycast.comm;

//###################################################################################################################
//###################################################################################################################
final class RefXact
{
  UpdateRequest request;
  GetRefResponse[] response;
  RefXact next;
  int nActive;

  RefXact( UpdateRequest request, GetRefResponse[] response )
  {
    this.request = request;
    this.response = response;
    nActive = request.getRequests().length;
  }

} // end class RefXact
