/*
 * Plain holder of two cumulative receive counters: no-response and frame errors.
 */
package com.prinofen.sysdiag.qbf;

public class CumulativeRcvError {
  int noResponseCount;
  int frameErrorCount;
}
