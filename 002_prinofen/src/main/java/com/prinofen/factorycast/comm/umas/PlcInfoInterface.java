/*
 * Extension of a UMAS connection that reads the PLC's identification.
 */
package com.prinofen.factorycast.comm.umas;

public interface PlcInfoInterface {
	PlcInfoUMAS getPlcInfo() throws Exception;
}
