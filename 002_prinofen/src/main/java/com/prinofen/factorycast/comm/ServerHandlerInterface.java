/*
 * What the PLC connection calls with each changed or failed subscription response.
 */
package com.prinofen.factorycast.comm;

public interface ServerHandlerInterface
{
	void valueChanged( GetRefResponse response );
}
