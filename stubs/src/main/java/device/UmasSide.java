/*
 * Part of the device stand-in (see Device): the UMAS CPU's answers to Modbus function 0x5A. The
 * setting "device.umas" (read at start) names the PLC id of one of the data file's lines
 * "umas <PLC id> <reference>", and the device is then that CPU; without it the device is a 984
 * CPU and ModbusSide answers 0x5A with illegal function.
 * Request [5A][session][function][parameters]; reply [5A][session][FE][data] on success or
 * [5A][session][FD][status]; numbers little-endian. Functions:
 *   02 PLC info: family/type, PLC id, version, a reserved word, product, patch and firmware
 *      version words, hardware id and crash code dwords, the reference's length byte and text
 *      (the PLC id and the reference from the data file, the other fields 0)
 *   22 read variables: [count] then [block word][offset word][bytes] each; data: their bytes
 *   23 write variable: [block word][offset word][bytes][the bytes]
 *   24 read objects: [count] then a range each; data: [byte count word][bytes] for each range
 *   25 write objects: [range][bytes]
 * A range is [0][object type][first object word][objects word] for a standard address, or
 * [1][object type][bus][drop][rack][slot][channel][rank][objects] words for a topological one;
 * the device has no I/O modules, so a topological range is answered "module not configured".
 * Objects: %M on the coils (0x), %MW and %MD/%MF (two words, low word first) on the holding
 * registers (4x), %I and %IW on the inputs (1x) and input registers (3x), read only, numbered as
 * the table (%MW10 is 400010); %S, %SW and %SD on tables of their own (SYSTEM bits and words,
 * numbered from 0, starting as the data file's "%S" and "%SW" lines say). A bit object is one
 * byte (0 or 1). The block/offset variables are bytes in the blocks that the data file's "bol"
 * lines fill (BLOCK bytes each), or the program's variable of that symbol id (see Program);
 * another block does not exist.
 */
package device;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Hashtable;
import java.util.Vector;

class UmasSide {
	static final int SYSTEM = 128, BLOCK = 65536;
	static final int OK = 0xFE, ERROR = 0xFD;
	/** UMAS status codes */
	static final int UNKNOWN_REQUEST = 131, UNKNOWN_OBJECT = 132, INVALID_PARAMETERS = 134,
		TOO_BIG = 136, NOT_CONFIGURED = 137, NOT_PERMITTED = 138, OUT_OF_BOUNDS = 147,
		NOT_EXISTING = 149;
	/** object types of the standard addresses */
	static final int SX = 0, SW = 1, MX = 2, MW = 3, IX = 5, IW = 6, SD = 37, MD = 38, MF = 40;

	private final Registers registers;
	/** the IEC program, whose variables stand in the blocks of their symbol ids */
	private final Program program;
	private final int plcId;
	private String reference = "";
	private final boolean[] systemBits = new boolean[SYSTEM];
	private final short[] systemWords = new short[SYSTEM];
	/** the variables' blocks (byte[]) by their number */
	private final Hashtable blocks = new Hashtable();

	/** The UMAS CPU that the setting names, or null for a 984 CPU. */
	static UmasSide start(Device device) {
		String id = System.getProperty("device.umas", "");
		return id.length() == 0 ? null : new UmasSide(device, Registers.number(id));
	}

	private UmasSide(Device device, int plcId) {
		registers = device.registers();
		program = device.program();
		this.plcId = plcId;
		Vector v = device.lines("umas");
		for (int l = 0; l < v.size(); l++) {
			String[] w = (String[]) v.elementAt(l);
			if (Registers.number(w[1]) == plcId)
				for (int i = 2; i < w.length; i++)
					reference += (i > 2 ? " " : "") + w[i];
		}
		v = device.lines("%S");
		for (int l = 0; l < v.size(); l++) {
			String[] w = (String[]) v.elementAt(l);
			for (int i = 2, at = Registers.number(w[1]); i < w.length; i++)
				systemBits[at++] = Registers.number(w[i]) != 0;
		}
		v = device.lines("%SW");
		for (int l = 0; l < v.size(); l++) {
			String[] w = (String[]) v.elementAt(l);
			for (int i = 2, at = Registers.number(w[1]); i < w.length; i++)
				systemWords[at++] = (short) Registers.number(w[i]);
		}
		v = device.lines("bol");
		for (int l = 0; l < v.size(); l++) {
			String[] w = (String[]) v.elementAt(l);
			Integer block = Integer.valueOf(Registers.number(w[1]));
			byte[] b = (byte[]) blocks.get(block);
			if (b == null)
				blocks.put(block, b = new byte[BLOCK]);
			for (int i = 3, at = Registers.number(w[2]); i < w.length; i++)
				b[at++] = (byte) Registers.number(w[i]);
		}
	}

	/**
	 * Puts the UMAS reply to the request (the data after the function code 5A) into the reply.
	 *
	 * @return 0: a UMAS error is answered as such, not as a Modbus exception
	 */
	int answer(ByteBuffer req, ByteBuffer reply) {
		ByteBuffer in = req.slice().order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer out = reply.slice().order(ByteOrder.LITTLE_ENDIAN);
		byte session = in.get();
		int function = in.get() & 0xFF;
		out.put(session).put((byte) OK);
		int status;
		try {
			status = answer(function, in, out);
		} catch (BufferUnderflowException e) {
			status = INVALID_PARAMETERS;
		} catch (BufferOverflowException e) {
			status = TOO_BIG;
		}
		if (status != 0) {
			out.position(1);
			out.put((byte) ERROR).put((byte) status);
		}
		reply.position(reply.position() + out.position());
		return 0;
	}

	private int answer(int function, ByteBuffer in, ByteBuffer out) {
		int status = 0;
		switch (function) {
		case 0x02:
			byte[] ref = reference.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
			out.putShort((short) 0).putShort((short) plcId);
			for (int i = 0; i < 5; i++)
				out.putShort((short) 0);
			out.putInt(0).putInt(0).put((byte) ref.length).put(ref);
			return 0;
		case 0x22:
			for (int n = in.get() & 0xFF; n > 0 && status == 0; n--)
				status = variable(in, out, false);
			return status;
		case 0x23:
			return variable(in, out, true);
		case 0x24:
			for (int n = in.get() & 0xFF; n > 0 && status == 0; n--)
				status = objects(in, out, false);
			return status;
		case 0x25:
			return objects(in, out, true);
		default:
			return UNKNOWN_REQUEST;
		}
	}

	/** Reads (into out) or writes (from in) the bytes of a block/offset variable. */
	private int variable(ByteBuffer in, ByteBuffer out, boolean write) {
		int block = in.getShort() & 0xFFFF;
		byte[] b = (byte[]) blocks.get(Integer.valueOf(block));
		if (b == null)
			b = program.value(block);
		int offset = in.getShort() & 0xFFFF, n = in.get() & 0xFF;
		if (b == null)
			return NOT_EXISTING;
		if (offset + n > b.length)
			return OUT_OF_BOUNDS;
		if (write)
			in.get(b, offset, n);
		else
			out.put(b, offset, n);
		return 0;
	}

	/** Reads (into out) or writes (from in) a range of objects. */
	private int objects(ByteBuffer in, ByteBuffer out, boolean write) {
		int form = in.get(), type = in.get();
		if (form == 1)
			return NOT_CONFIGURED;
		int first = in.getShort() & 0xFFFF, n = in.getShort() & 0xFFFF;
		if (form != 0 || n < 1)
			return INVALID_PARAMETERS;
		boolean[] bits = null;
		short[] words = null;
		// elements of the table an object takes, and the number of the table's first element
		int size = 1, base = 1;
		switch (type) {
		case SX:
			bits = systemBits;
			base = 0;
			break;
		case SD:
			size = 2;
		case SW:
			words = systemWords;
			base = 0;
			break;
		case MX:
			bits = registers.bits(0);
			break;
		case MD:
		case MF:
			size = 2;
		case MW:
			words = registers.words(4, 0, false);
			break;
		case IX:
		case IW:
			if (write)
				return NOT_PERMITTED;
			bits = type == IX ? registers.bits(1) : null;
			words = type == IW ? registers.words(3, 0, false) : null;
			break;
		default:
			return UNKNOWN_OBJECT;
		}
		int from = first - base, to = from + n * size;
		if (from < 0 || to > (bits != null ? bits.length : words.length))
			return OUT_OF_BOUNDS;
		int bytes = bits != null ? to - from : 2 * (to - from);
		if (write && in.remaining() < bytes)
			return INVALID_PARAMETERS;
		if (!write)
			out.putShort((short) bytes);
		for (int i = from; i < to; i++) {
			if (bits != null && write)
				bits[i] = (in.get() & 1) != 0;
			else if (bits != null)
				out.put((byte) (bits[i] ? 1 : 0));
			else if (write)
				words[i] = in.getShort();
			else
				out.putShort(words[i]);
		}
		return 0;
	}
}
