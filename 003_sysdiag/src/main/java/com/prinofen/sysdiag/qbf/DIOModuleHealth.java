/*
 * Keeps a single health-bit monitor, shared by all instances through static fields. Each
 * constructor call replaces the shared CommBean. Each setupMonitoring call deregisters any earlier
 * monitor, then registers a new one on numBits bits from 816000000, so only the latest listener
 * receives updates.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.MonitorBits;

import java.beans.PropertyChangeListener;

public class DIOModuleHealth {
  private static CommBean comm;
  private static MonitorBits monitorHealthBean = null;

  DIOModuleHealth( CommBean comm ) {
    DIOModuleHealth.comm = comm;
  }

  // shared bit reference for DIO Module Health
  public void setupMonitoring( PropertyChangeListener listener, short numBits ) {
    if ( monitorHealthBean != null )
      monitorHealthBean.deregister();
    // The adaptor comes from whichever CommBean was passed to the most recent constructor.
    monitorHealthBean = new MonitorBits( comm.getAdaptor() );
    monitorHealthBean.addPropertyChangeListener( listener );
    monitorHealthBean.setDatatype( (short)5 ); // default Factorylink 5=hex
    monitorHealthBean.setAddress( "816000000" );
    monitorHealthBean.setQuantity( numBits );
    monitorHealthBean.register();
  }
}
