/*
 * Part of the device stand-in (see Device): the IEC program the PLC runs, its name, compile time
 * and offset and its variables, from the data file's lines
 *   program <name> <compile time, seconds since 1970> <offset>
 *   var <name> <type> <symbol id> <value> [ro]    a variable of the program's own memory
 *   loc <name> <type> <direct address> [ro]       a variable located at a register
 * The Modbus/TCP side answers function 2A from it: 01 program info, 02 reads and 03 writes
 * variables by symbol id (see answer). The FTP side serves its symbol file, SYMBOL_FILE, made
 * from the same lines, so that the two agree. As a UMAS CPU (setting "device.umas") the file gives
 * each variable of the program's own memory the block of its symbol id, at offset 0 (block in the
 * high 32 bits of the id), and UmasSide reads and writes it there; a located variable's address
 * is then written in IEC form (400050 as %MW50).
 */
package device;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

class Program {
	/** the symbol file in the FTP home folder */
	static final String SYMBOL_FILE = "sym/program.sym";
	/** subfunctions of function 2A */
	static final int INFO = 1, READ = 2, WRITE = 3;
	/** IEC statuses of a 2A reply */
	static final int NO_SYMBOL = 3, BAD_READ = 5, BAD_WRITE = 6, OTHER_VERSION = 10;
	/** the program info that 01 answers and that 02 and 03 carry back */
	static final int INFO_SIZE = 39;

	private final byte[] info = new byte[INFO_SIZE];
	/** the variables' values by symbol id, little-endian */
	private final Hashtable values = new Hashtable();
	/** the lines of the symbol file */
	private final Vector symbols = new Vector();

	Program(Device device) {
		boolean umas = System.getProperty("device.umas", "").length() > 0;
		Vector v = device.lines("program");
		String[] p = v.isEmpty() ? new String[] { "program", "NONE", "0", "0" } : (String[]) v.firstElement();
		byte[] name = p[1].getBytes();
		System.arraycopy(name, 0, info, 0, Math.min(name.length, INFO_SIZE - 7));
		ByteBuffer.wrap(info, INFO_SIZE - 6, 6).order(ByteOrder.LITTLE_ENDIAN)
			.putInt((int) Long.parseLong(p[2])).putShort((short) Registers.number(p[3]));
		symbols.addElement("program " + p[1] + " " + p[2] + " " + p[3]);
		v = device.lines("var");
		for (int i = 0; i < v.size(); i++) {
			String[] w = (String[]) v.elementAt(i);
			byte[] value = new byte[size(w[2])];
			long n = w[2].equals("REAL") ? Float.floatToIntBits(Float.parseFloat(w[4])) : Long.parseLong(w[4]);
			for (int j = 0; j < value.length; j++)
				value[j] = (byte) (n >> (8 * j));
			values.put(Integer.valueOf(w[3]), value);
			long id = Long.parseLong(w[3]) << (umas ? 32 : 0);
			symbols.addElement("var " + w[1] + " " + w[2] + " " + id + " 0 - 0 0 " + (w.length > 5 ? 1 : 0));
		}
		v = device.lines("loc");
		for (int i = 0; i < v.size(); i++) {
			String[] w = (String[]) v.elementAt(i);
			String at = !umas ? w[3] : new String[] { "%M", "%I", "", "%IW", "%MW" }[w[3].charAt(0) - '0']
				+ Long.parseLong(w[3].substring(1));
			symbols.addElement("var " + w[1] + " " + w[2] + " 0 1 " + at + " 0 0 " + (w.length > 4 ? 1 : 0));
		}
	}

	/** The value of the variable with the symbol id, little-endian, or null. */
	byte[] value(int id) {
		return (byte[]) values.get(Integer.valueOf(id));
	}

	/** The size in bytes of a variable of the type. */
	private static int size(String type) {
		if (Arrays.asList("BOOL", "EBOOL", "BYTE", "SHORT", "USHORT").contains(type))
			return 1;
		if (Arrays.asList("INT", "UINT", "WORD").contains(type))
			return 2;
		return 4;
	}

	/** Writes the symbol file into the folder. */
	void writeSymbols(File home) throws IOException {
		File f = new File(home, SYMBOL_FILE);
		f.getParentFile().mkdirs();
		PrintWriter out = new PrintWriter(f, "UTF-8");
		for (int i = 0; i < symbols.size(); i++)
			out.print(symbols.elementAt(i) + "\r\n");
		out.close();
	}

	private static int le16(ByteBuffer b) {
		return (b.get() & 0xFF) | ((b.get() & 0xFF) << 8);
	}

	/**
	 * Puts the answer to a function 2A request, [N = bytes that follow][sub][...], into the reply:
	 * [N][sub][status, 2 bytes little-endian][data]. 01: the program info. 02 [info][count] then
	 * per variable [offset][length][symbol id], each 2 bytes little-endian: their bytes back to
	 * back. 03 [info][count = 1][offset][length][symbol id][bytes]: no data.
	 *
	 * @return 0, or the exception code to answer instead
	 */
	int answer(ByteBuffer req, ByteBuffer reply) {
		if ((req.get() & 0xFF) != req.remaining())
			return ModbusSide.ILLEGAL_VALUE;
		int sub = req.get();
		if (sub != INFO && sub != READ && sub != WRITE)
			return ModbusSide.ILLEGAL_FUNCTION;
		int at = reply.position();
		reply.put((byte) 0).put((byte) sub).putShort((short) 0);
		int status = 0;
		if (sub == INFO)
			reply.put(info);
		else {
			byte[] cookie = new byte[INFO_SIZE];
			req.get(cookie);
			if (!Arrays.equals(cookie, info))
				status = OTHER_VERSION;
			else {
				for (int n = le16(req); n > 0 && status == 0; n--) {
					int offset = le16(req), len = le16(req);
					byte[] value = (byte[]) values.get(Integer.valueOf(le16(req)));
					if (value == null)
						status = NO_SYMBOL;
					else if (offset + len > value.length)
						status = sub == READ ? BAD_READ : BAD_WRITE;
					else if (sub == READ)
						reply.put(value, offset, len);
					else
						req.get(value, offset, len);
				}
			}
		}
		if (status != 0)
			reply.position(at + 4);
		reply.put(at, (byte) (reply.position() - at - 1)).put(at + 2, (byte) status);
		return 0;
	}
}
