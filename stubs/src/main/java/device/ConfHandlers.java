/*
 * Part of the device stand-in (see Device): the PLC's NTP and SMTP clients as its XML-RPC
 * handlers "ntp" and "smtp" see them. saveConf stores the configuration, getConf reads it back,
 * getDiag reports the state the device keeps for it. The device sends no mail and asks no time
 * server: its counters only count what happened here.
 */
package device;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;

class ConfHandlers {
	/** web access flag of both configurations: read-write */
	static final int READ_WRITE = 2;

	/** NTP: primary and secondary server, polling period (s), time zone index, daylight saving */
	final int[] ntpConf = { 0, 0, 5, 24, 1 };
	/** when the NTP configuration was saved last */
	long ntpSaved = System.currentTimeMillis();

	/** SMTP: the 15 values of saveConf */
	final Object[] smtpConf = { Integer.valueOf(0), Integer.valueOf(25), Integer.valueOf(0), "", "",
		Integer.valueOf(0), "", "", "", "", "", "", "", "", "" };
	int smtpSaves;

	final XmlRpcHandler ntp = new XmlRpcHandler() {
		public Object execute(String method, Vector params) throws Exception {
			synchronized (ConfHandlers.this) {
				Vector v = new Vector();
				if (method.endsWith(".getConf")) {
					v.addElement(Integer.valueOf(READ_WRITE));
					for (int i = 0; i < ntpConf.length; i++)
						v.addElement(Integer.valueOf(ntpConf[i]));
					return v;
				}
				if (method.endsWith(".saveConf")) {
					check(params, ntpConf.length);
					for (int i = 0; i < ntpConf.length; i++)
						ntpConf[i] = ((Integer) params.elementAt(i)).intValue();
					ntpSaved = System.currentTimeMillis();
					return Integer.valueOf(0);
				}
				if (method.endsWith(".getDiag")) {
					boolean server = ntpConf[0] != 0 || ntpConf[1] != 0;
					// one request a polling period since the configuration was saved
					int requests = server ? (int) ((System.currentTimeMillis() - ntpSaved) / 1000 / ntpConf[2]) : 0;
					Date now = new Date();
					v.addElement(Integer.valueOf(server ? 2 : 1));
					v.addElement(Integer.valueOf(ntpConf[0] != 0 ? 1 : ntpConf[1] != 0 ? 2 : 0));
					v.addElement(Integer.valueOf(ntpConf[0] != 0 ? ntpConf[0] : ntpConf[1]));
					v.addElement(Integer.valueOf(1));
					v.addElement(Integer.valueOf(requests));
					v.addElement(Integer.valueOf(requests));
					v.addElement(Integer.valueOf(0));
					v.addElement(Integer.valueOf(server ? 1000 : 0));
					v.addElement(Integer.valueOf(ntpConf[3]));
					v.addElement(Integer.valueOf(ntpConf[4]));
					v.addElement(Integer.valueOf(0));
					v.addElement(format("yyyy-MM-dd", now));
					v.addElement(format("HH:mm:ss", now));
					return v;
				}
				throw new XmlRpcException(1, "no method " + method);
			}
		}
	};

	final XmlRpcHandler smtp = new XmlRpcHandler() {
		public Object execute(String method, Vector params) throws Exception {
			synchronized (ConfHandlers.this) {
				Vector v = new Vector();
				if (method.endsWith(".getConf")) {
					v.addElement(Integer.valueOf(READ_WRITE));
					for (int i = 0; i < smtpConf.length; i++)
						v.addElement(smtpConf[i]);
					return v;
				}
				if (method.endsWith(".saveConf")) {
					check(params, smtpConf.length);
					params.copyInto(smtpConf);
					smtpSaves++;
					return Integer.valueOf(0);
				}
				if (method.endsWith(".getDiag")) {
					boolean server = ((Integer) smtpConf[0]).intValue() != 0;
					v.addElement(Integer.valueOf(server ? 2 : 1));
					v.addElement(smtpConf[0]);
					v.addElement(Integer.valueOf(1));
					v.addElement(Integer.valueOf(0));
					v.addElement(Integer.valueOf(0));
					v.addElement(Integer.valueOf(0));
					v.addElement(Integer.valueOf(0));
					v.addElement(Integer.valueOf(0));
					v.addElement(Integer.valueOf(0));
					v.addElement(Integer.valueOf(smtpSaves));
					return v;
				}
				throw new XmlRpcException(1, "no method " + method);
			}
		}
	};

	private static void check(Vector params, int n) throws XmlRpcException {
		if (params.size() != n)
			throw new XmlRpcException(2, n + " parameters expected, " + params.size() + " given");
	}

	private static String format(String pattern, Date d) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(d);
	}
}
