/*
 * Part of the device stand-in (see Device): the Ethernet diagnostic XML services of the PLC's web
 * server. Each document is built from the device's state when it is asked for: the scanned
 * devices and global data variables of the data file (lines "io" and "gd"), and the open
 * Modbus/TCP connections with their message counters.
 */
package device;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

class DiagServices {
	static final String BANDWIDTH = "/diag/bandwidth.xml";
	static final String GLOBALDATA = "/diag/globaldata.xml";
	static final String IOSCANNING = "/diag/ioscanning.xml";
	static final String MESSAGING = "/diag/messaging.xml";

	private final Device device;
	/** scanned devices and global data variables: {status, address, period in ms} */
	private final Vector scanned, variables;
	/** messages a second that fill the module's bandwidth */
	private final int capacity;

	DiagServices(Device device) {
		this.device = device;
		scanned = device.lines("io");
		variables = device.lines("gd");
		Vector v = device.lines("bandwidth");
		capacity = v.isEmpty() ? 1000 : Integer.parseInt(((String[]) v.firstElement())[1]);
	}

	/** The document at the path, or null where no service is. */
	byte[] document(String path) throws UnsupportedEncodingException {
		StringBuffer b = new StringBuffer("<?xml version=\"1.0\"?>\n");
		if (path.equals(BANDWIDTH)) {
			b.append("<BANDWIDTH>");
			int gldt = percent(rate(variables, "1") + rate(variables, "2") + rate(variables, "4"));
			int iosc = percent(rate(scanned, "1"));
			tag(b, "GLDT", gldt);
			tag(b, "IOSC", iosc);
			// the shares of one document add up to 100 at most: messaging takes what is left
			tag(b, "MESS", Math.min(100 - gldt - iosc, percent(device.connections.rate())));
			b.append("</BANDWIDTH>");
		} else if (path.equals(GLOBALDATA)) {
			b.append("<GLOBALDATA>");
			tag(b, "STATUS", variables.isEmpty() ? 0 : 1);
			tag(b, "NBSUB", rate(variables, "1"));
			tag(b, "NBPUB", rate(variables, "2") + rate(variables, "4"));
			list(b, "GD", variables);
			b.append("</GLOBALDATA>");
		} else if (path.equals(IOSCANNING)) {
			b.append("<IOSCANNING>");
			tag(b, "STATUS", scanned.isEmpty() ? 0 : 1);
			tag(b, "NBXACT", rate(scanned, "1"));
			tag(b, "NBCONN", count(scanned, "1"));
			list(b, "IO", scanned);
			b.append("</IOSCANNING>");
		} else if (path.equals(MESSAGING)) {
			Connections c = device.connections;
			b.append("<MESSAGING>");
			tag(b, "STATUS", 1);
			tag(b, "NBTX", c.sent());
			tag(b, "NBRX", c.received());
			Connections.Connection[] open = c.list();
			for (int i = 0; i < open.length; i++) {
				b.append("<CN><A>").append(open[i].remoteAddress).append("</A>");
				tag(b, "RP", open[i].remotePort);
				tag(b, "LP", open[i].localPort);
				tag(b, "R", open[i].received);
				tag(b, "T", open[i].sent);
				tag(b, "E", open[i].errors);
				b.append("</CN>");
			}
			b.append("</MESSAGING>");
		} else
			return null;
		return b.toString().getBytes("UTF-8");
	}

	private static void tag(StringBuffer b, String name, int value) {
		b.append('<').append(name).append('>').append(value).append("</").append(name).append('>');
	}

	private static void list(StringBuffer b, String name, Vector v) {
		for (int i = 0; i < v.size(); i++) {
			String[] w = (String[]) v.elementAt(i);
			b.append('<').append(name).append("><S>").append(w[1]).append("</S><A>").append(w[2])
				.append("</A></").append(name).append('>');
		}
	}

	private static int count(Vector v, String status) {
		int n = 0;
		for (int i = 0; i < v.size(); i++)
			if (((String[]) v.elementAt(i))[1].equals(status))
				n++;
		return n;
	}

	/** exchanges a second of the entries with the status, each at its own period */
	private static int rate(Vector v, String status) {
		int n = 0;
		for (int i = 0; i < v.size(); i++) {
			String[] w = (String[]) v.elementAt(i);
			if (w[1].equals(status))
				n += 1000 / Integer.parseInt(w[3]);
		}
		return n;
	}

	private int percent(int rate) {
		return Math.min(100, rate * 100 / capacity);
	}
}
