/*
 * Holds the remote I/O communication summary that RIOCommStatus fills: global health flags and
 * counters, start-up code, and per-cable receive and cumulative error records.
 */
package com.prinofen.sysdiag.qbf;

public class RIOCommInfo {
	boolean rioPresent;
	boolean TCopValid;
	boolean globalCommHealth;
	boolean globalCableAHealth;
	boolean globalCableBHealth;
	int globalLostCommCtr;
	int globalTotalRetryCtr;
	int startUpCode;
	CableRcvError cableARcvErr = new CableRcvError();
	CableRcvError cableBRcvErr = new CableRcvError();
	CumulativeRcvError cableACumErr = new CumulativeRcvError();
	CumulativeRcvError cableBCumErr = new CumulativeRcvError();
}
