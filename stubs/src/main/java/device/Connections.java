/*
 * Part of the device stand-in (see Device): the device's open messaging connections and its
 * message counters, as its Modbus/TCP side keeps them.
 */
package device;

import java.net.Socket;
import java.util.Vector;

public class Connections {
	/** One open connection and its counters. */
	public static class Connection {
		public final String remoteAddress;
		public final int remotePort, localPort;
		public int received, sent, errors;

		Connection(Socket s) {
			remoteAddress = s.getInetAddress().getHostAddress();
			remotePort = s.getPort();
			localPort = s.getLocalPort();
		}
	}

	private final Vector open = new Vector();
	/** messages received and sent over all connections, closed ones too */
	private int received, sent;
	/** time stamps (ms) of the messages of the last second */
	private final Vector recent = new Vector();

	public synchronized Connection open(Socket s) {
		Connection c = new Connection(s);
		open.addElement(c);
		return c;
	}

	public synchronized void close(Connection c) {
		open.removeElement(c);
	}

	/** Counts one request received and its answer sent (errors when it was an error reply). */
	public synchronized void count(Connection c, boolean error) {
		c.received++;
		c.sent++;
		if (error)
			c.errors++;
		received++;
		sent++;
		recent.addElement(Long.valueOf(System.currentTimeMillis()));
	}

	public synchronized Connection[] list() {
		Connection[] a = new Connection[open.size()];
		open.copyInto(a);
		return a;
	}

	public synchronized int received() {
		return received;
	}

	public synchronized int sent() {
		return sent;
	}

	/** messages per second over the last second */
	public synchronized int rate() {
		long now = System.currentTimeMillis();
		while (recent.size() > 0 && ((Long) recent.firstElement()).longValue() < now - 1000)
			recent.removeElementAt(0);
		return recent.size();
	}
}
