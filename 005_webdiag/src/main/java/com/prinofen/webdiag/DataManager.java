/*
 * Polls the WebDiag server on its own thread and hands each parsed result to listeners. In the run
 * loop, execute fetches the XML through HTTPWebDiagConnection and parses it with a
 * WebDiagXMLReader built around the given handler. fireDataChange then delivers any non-null
 * result, and the thread sleeps for the period in milliseconds. Failures become message keys sent
 * to the error listeners, and all callbacks run on this thread, not the AWT event thread.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.xml.WebDiagHandler;
import com.prinofen.webdiag.xml.WebDiagXMLReader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Gather data provided by WebDiag and call back listeners to process informations.
 */
public class DataManager
	extends Thread {
		
	/**
	 * Written by the caller and read by the polling thread. It is volatile, so the loop sees a
	 * stop on its next check.
	 */
	private volatile boolean running = true;
	
	/**
	 * Milliseconds between polls; the constructor always replaces this default.
	 */
	private int period = 1000;
	private Vector listeners = new Vector();
	private Vector errorListeners = new Vector();
	
	private HTTPWebDiagConnection connection;
	private WebDiagXMLReader reader;

	public DataManager(int period, ConnectionData connectionData, WebDiagHandler handler) {
		this.period = period;
		connection = new HTTPWebDiagConnection(connectionData);
		reader = new WebDiagXMLReader(handler);
	}
	
	/**
	 * @see	java.lang.Runnable#run()
	 */
	public void run() {
		// running is checked again after the fetch and before the sleep, so a stop set during a
		// poll skips delivery; a sleep already begun runs on unless interrupted.
		while (running) {
			WebDiagData data = execute();
			if (running && data != null)
				fireDataChange(data);
			if (running)
				try {
					// An interrupt only cuts the sleep short; the loop then tests running again.
					sleep(period);
				} catch (InterruptedException ex) {
				}
		}
	}
	
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	/**
	 * Returns null on any parse or I/O failure, after telling the error listeners. The stream is
	 * closed whatever the outcome.
	 */
	private WebDiagData execute() {
		WebDiagData webDiagData = null;
		InputStream stream = null;

		try {
			stream = new BufferedInputStream(connection.getXMLData());
			// A runtime exception is not caught here or in run, so it would end the polling
			// thread.
			webDiagData = reader.read(stream);
		} catch (ParserConfigurationException ex) {
			fireErrorOccured("error.xmlFormatException");
		} catch (IOException ex) {
			fireErrorOccured("error.serverNotRespond");
		} catch (SAXParseException ex) {
			// SAXParseException must be caught before its superclass SAXException, as Java
			// requires; both map to the same key.
			fireErrorOccured("error.xmlFormatException");
		} catch (SAXException ex) {
			fireErrorOccured("error.xmlFormatException");
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException ex) {
				}
			System.gc();
		}
		return (webDiagData);
	}

	public synchronized void addListener(DataManagerListener listener) {
		// A listener that is already present is not added again.
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public synchronized void removeListener(DataManagerListener listener) {
		listeners.removeElement(listener);
	}

	public synchronized void removeErrorListener(ErrorListener listener) {
		errorListeners.removeElement(listener);
	}

	public synchronized void addErrorListener(ErrorListener listener) {
		if (!errorListeners.contains(listener))
			errorListeners.addElement(listener);
	}

	private void fireDataChange(WebDiagData data) {
		Enumeration listenerList;
		synchronized (this) {
			// Dispatch works on a copy taken under the lock, so a listener may add or remove
			// listeners during its callback.
			listenerList = ((Vector) listeners.clone()).elements();
		}
		while (listenerList.hasMoreElements())
			((DataManagerListener) listenerList.nextElement()).dataChange(data);
	}

	private void fireErrorOccured(String errorTypeKey) {
		ErrorEvent event = new ErrorEvent(errorTypeKey);
		Enumeration listenerList;
		synchronized (this) {
			listenerList = ((Vector) errorListeners.clone()).elements();
		}
		while (listenerList.hasMoreElements())
			((ErrorListener) listenerList.nextElement()).errorOccured(event);
	}

}
