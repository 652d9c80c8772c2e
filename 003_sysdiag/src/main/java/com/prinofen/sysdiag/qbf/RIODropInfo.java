/*
 * Holds one drop's health flags, retry counters and per-cable cumulative errors, as RIOCommStatus
 * decodes them.
 */
package com.prinofen.sysdiag.qbf;

public class RIODropInfo {
    	boolean commHealth;
    	boolean cableAHealth;
    	boolean cableBHealth;
    	int retryExhaustedCtr;
    	int cumulativeRetryCtr;
    	int startUpCode;
    	CumulativeRcvError cableACumErr = new CumulativeRcvError ();
    	CumulativeRcvError cableBCumErr = new CumulativeRcvError ();

    	RIODropInfo () {}
}
