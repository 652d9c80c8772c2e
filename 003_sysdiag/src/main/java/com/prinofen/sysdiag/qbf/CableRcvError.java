/*
 * Plain holder of cable receive counters and the last receive error value.
 */
package com.prinofen.sysdiag.qbf;

public class CableRcvError {
  int dmaRcvCount;
  int frameSizeErrorCount;
  int badDropCount;
  int rcvErrorCount;
  int lastRcvLanError;
}
