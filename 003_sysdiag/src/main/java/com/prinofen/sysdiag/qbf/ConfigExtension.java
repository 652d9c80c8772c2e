/*
 * Reads a chain of extension blocks from controller memory once, at construction, and keeps the
 * module data it finds. The word at 800049 gives the first block address. Each block holds its
 * length in words in its first word and its module type in its third word, and the loop steps by
 * that length until it reads a zero length. Type 7 blocks fill the NOE slot, IP, subnet and
 * gateway lists, and type 6 blocks fill the Profibus slot list. Each read error shows a
 * MessageDisplay on the applet.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.GetUInt;
import com.prinofen.factorycast.GetUShort;
import com.prinofen.sysdiag.MessageDisplay;

import java.applet.Applet;

class ConfigExtension {

  /**
   * Capacity of the NOE slot and address arrays; the getters treat any index outside 0 to 5 as out
   * of range.
   */
  private static final int MAXNOES = 6;
  private static final int STATEOFFSET = 2;
  private static final int SLOTOFFSET = 6;
  private static final int FRAMEOFFSET = 7;
  private static final int IPOFFSET = 8;
  private static final int MASKOFFSET = 12;
  private static final int GTWYOFFSET = 16;

  private static final int MAXDPS = 6;
  private static final int DP_SLOTOFFSET = 4;

  private CommBean comm;
  // parent for MessageDisplay
  private Applet applet;

  private short noeCount;
  private short [] noeSlotList = new short[MAXNOES];

  private String [] ipAddrList = new String[MAXNOES];
  private String [] subnetList = new String[MAXNOES];
  private String [] gtwyList = new String[MAXNOES];

  /**
   * Starts empty, so getProfibusSlotList returns a zero-length array when no Profibus block is
   * found.
   */
  private short [] profibusSlotList = new short[0];

  ConfigExtension( CommBean comm, Applet applet ) {
    this.comm = comm;
    this.applet = applet;

    // get the address where the extension data begins
    GetUInt rdata = new GetUInt( comm.getServer() );
    rdata.setAddress( "800049" );
    // Stays 0 when the read fails, which then skips the block walk.
    int addr = 0;
    try {
      rdata.readValues();
      addr = rdata.getValue();
    }
    catch( Exception e ) {
      e.printStackTrace();
      new MessageDisplay( applet,
                          MessageStrings.getString( "M_COMMERR" ),
                          e.getMessage() );
    }

    // a value of 0 means there is no extension data
    if ( addr != 0 ) {
      final int profibus = 6;
      final int noe = 7;

      int count, type;
      do {
        try {
          // The address is built by putting 8 in front of the decimal offset, so a block at offset
          // 1200 is read from 81200.
          rdata.setAddress( "8" + addr );
          rdata.setQuantity( ( short )3 );
          rdata.readValues();
          int [] values = rdata.getValues();

          count = values[0];
          if ( count > 0 ) {
            type = values[2];
            if ( type == noe )
              parseNOEData( addr, count );
            else if ( type == profibus )
              parseProfibusData( addr );
            // Stepping by the block length lands on the next block's header; blocks of any other
            // type are skipped this way as well.
            addr += count;
          }
        }
        catch( Exception e ) {
          e.printStackTrace();
          new MessageDisplay( applet,
                              MessageStrings.getString( "M_COMMERR" ),
                              e.getMessage() );
          // A failed block read ends construction and keeps whatever blocks were already parsed.
          return;
        }
      }
      while( count > 0 ); // there's another module configured
    } // if we found some modules
  }

  private void parseProfibusData( int addr ) {
    try {
      GetUShort rdata = new GetUShort( comm.getServer() );
      // The drop slot list starts three words into the block, and six entries are read.
      rdata.setAddress( "8" + (addr + 3 ) );
      rdata.setQuantity( ( short )MAXDPS );
      rdata.readValues();
      profibusSlotList = rdata.getValues();

      // configured entries are stored as slot number plus one
      for( int i = 0; i < profibusSlotList.length; i++ ) {
        // For example, a raw 3 becomes 4, while zero entries stay zero.
        if ( profibusSlotList[i] > 0 )
          profibusSlotList[i]++;
      } // for every possible dp drop
    }
    catch( Exception e ) {
      e.printStackTrace();
      new MessageDisplay( applet,
                          MessageStrings.getString( "M_COMMERR" ),
                          e.getMessage() );
    }
  }

  // each module entry spans 32 words: slot at +6,
  // ip address at +8, subnet mask at +12, gateway at +16

  private void parseNOEData( int addr, int count ) {
    // Only the last NOE block parsed survives, since noeCount and the lists restart here.
    noeCount = 0;
    try {
      GetUShort getdata = new GetUShort( comm.getServer() );
      getdata.setAddress( "8" + addr );
      // The whole block is read as count*2 unsigned 16-bit values, which the loop below walks
      // through.
      getdata.setQuantity( ( short )( count * 2 ) );
      getdata.readValues();
      short [] values = getdata.getValues();

      // compute ip addr, subnet, and gateway for all detected NOE modules
      for( int i = 0; i < ( count - 4 ) * 2; i = i + 32 ) {
        // IP and gateway take their octets in word order +1, +0, +3, +2, while the subnet reads +3
        // down to +0: IP words 168, 192, 10, 1 at +8 to +11 give 192.168.1.10.
        ipAddrList[noeCount] = (values[i + IPOFFSET + 1]) + "." +
                             (values[i + IPOFFSET]) + "." +
                             (values[i + IPOFFSET + 3]) + "." +
                             (values[i + IPOFFSET + 2]);

        subnetList[noeCount] = (values[i + MASKOFFSET + 3]) + "." +
                              (values[i + MASKOFFSET + 2]) + "." +
                              (values[i + MASKOFFSET + 1]) + "." +
                              (values[i + MASKOFFSET]);
        gtwyList[noeCount] =   (values[i + GTWYOFFSET + 1]) + "." +
                              (values[i + GTWYOFFSET]) + "." +
                              (values[i + GTWYOFFSET + 3]) + "." +
                              (values[i + GTWYOFFSET + 2]);
        // capture slot number
        noeSlotList[noeCount] = values[i + SLOTOFFSET];
        // A seventh entry would index past the six-slot arrays; that exception is caught below,
        // which resets the count to zero.
        noeCount++;
      }
    }
    catch( Exception e ) {
      e.printStackTrace();
      new MessageDisplay( applet,
                          MessageStrings.getString( "M_COMMERR" ),
                          e.getMessage() );

      // report no modules rather than partial data
      noeCount = 0;
    }
  }

  /**
   * Returns the stored array itself, so callers share its elements; getNOESlotList below does the
   * same.
   */
  short [] getProfibusSlotList() {
    return profibusSlotList;
  }

  short [] getNOESlotList() {
    return noeSlotList;
  }

  /**
   * Counts only the modules from the last NOE block parsed; the slot and address getters hold data
   * for indexes below this count.
   */
  int getNOECount() {
    return noeCount;
  }

  /**
   * Any index outside 0 to 5 gives 99; an in-range index that was never filled gives 0.
   */
  short getNOESlot( int index ) {
    if ( index >= 0 && index < MAXNOES )
      return noeSlotList[ index ];
    else
      return 99;
  }

  /**
   * Null for indexes outside 0 to 5 and for in-range entries that were never filled; getGtwy and
   * getSubnet follow the same rule.
   */
  String getIpAddr( int index ) {
    if ( index >= 0 && index < MAXNOES )
      return ipAddrList[index];
    else
      return null;
  }

  String getGtwy( int index ) {
    if ( index >= 0 && index < MAXNOES )
      return gtwyList[index];
    else
      return null;
  }

  String getSubnet( int index ) {
    if ( index >= 0 && index < MAXNOES )
      return subnetList[index];
    else
      return null;
  }
}
