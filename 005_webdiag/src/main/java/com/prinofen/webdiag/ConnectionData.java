/*
 * Holds the service name and keep-alive flag that DataManager passes to HTTPWebDiagConnection;
 * both can be changed after construction.
 */
package com.prinofen.webdiag;

/**
 * Data provided by the applet to open a connection.
 */
public class ConnectionData {

	private String service;
	private boolean keepAlive = false;
	public ConnectionData(String service,boolean keepAlive) {
		super();
		this.service = service;
		this.keepAlive = keepAlive;
	}

	public String getService() {
		return service;
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

	public void setKeepAlive(boolean b) {
		keepAlive = b;
	}

	public void setService(String string) {
		service = string;
	}

}
