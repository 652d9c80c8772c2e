/*
 * Stand-in for the PLC and its embedded web server; it is not the device itself.
 * One program that serves, on the address setting "device.address" (default 127.0.0.1):
 * HTTP on port 80 (the applet pages of web/, the parts' jars, the diagnostic XML services and
 * the NTP/SMTP XML-RPC handlers), Modbus/TCP on port 502 and FTP on port 21, all from in-memory
 * state that its clients' requests change. Its starting contents come from device.txt. With the
 * setting "device.umas" (a PLC id) its Modbus/TCP side is a UMAS CPU (see UmasSide).
 * Tests reach the register table that Modbus/TCP serves through registers(). The IEC program it
 * runs (Program) answers Modbus function 2A, and its symbol file lies on the FTP side.
 */
package device;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class Device {
	static final int HTTP_PORT = 80;

	/** the address the servers bind to */
	final String address;
	/** the repository's root: web/ and the parts' target/ folders */
	final File root;
	/** the lines of the data file, each split into its words, comments left out */
	private final Vector data = new Vector();

	/** the open Modbus/TCP connections and the device's message counters */
	final Connections connections = new Connections();
	final DiagServices diag;
	final ConfHandlers conf = new ConfHandlers();
	private final Registers registers;
	private final Program program;
	private HttpSide http;
	private ModbusSide modbus;
	private FtpSide ftp;

	private Device(String address, File root) throws IOException {
		this.address = address;
		this.root = root;
		BufferedReader in = new BufferedReader(new InputStreamReader(
			Device.class.getResourceAsStream("device.txt"), "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			StringTokenizer st = new StringTokenizer(line);
			String[] words = new String[st.countTokens()];
			for (int i = 0; i < words.length; i++)
				words[i] = st.nextToken();
			data.addElement(words);
		}
		in.close();
		diag = new DiagServices(this);
		registers = new Registers(this);
		program = new Program(this);
	}

	/** The IEC program: its variables and symbol file. */
	Program program() {
		return program;
	}

	/** The register table that the Modbus/TCP side reads and writes. */
	public Registers registers() {
		return registers;
	}

	/**
	 * The data file's lines that begin with the keyword, each as its words (the keyword first).
	 */
	Vector lines(String keyword) {
		Vector v = new Vector();
		for (int i = 0; i < data.size(); i++) {
			String[] words = (String[]) data.elementAt(i);
			if (words[0].equals(keyword))
				v.addElement(words);
		}
		return v;
	}

	/**
	 * Starts all the servers of the device on the address.
	 *
	 * @param root the repository's root, whose web/ and part folders the HTTP side serves
	 */
	static Device start(String address, File root) throws IOException {
		Device d = new Device(address, root);
		try {
			d.http = new HttpSide(d);
			d.modbus = new ModbusSide(d);
			d.ftp = new FtpSide(d);
		} catch (IOException e) {
			d.stop();
			throw e;
		}
		return d;
	}

	/** Stops all the servers. */
	public void stop() {
		if (http != null)
			http.stop();
		if (modbus != null)
			modbus.stop();
		if (ftp != null)
			ftp.stop();
	}

	/**
	 * Starts the device on the settings "device.address" (default 127.0.0.1) and "device.root"
	 * (default the working folder, or its parent where the working folder has no web/).
	 */
	public static Device start() throws IOException {
		File root = new File(System.getProperty("device.root", ".")).getAbsoluteFile();
		if (System.getProperty("device.root") == null && !new File(root, "web").isDirectory())
			root = root.getParentFile();
		return start(System.getProperty("device.address", "127.0.0.1"), root);
	}

	public static void main(String[] args) throws IOException {
		final Device d = start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				d.stop();
			}
		});
		System.out.println("device stand-in on " + d.address + ", serving " + d.root);
	}
}
