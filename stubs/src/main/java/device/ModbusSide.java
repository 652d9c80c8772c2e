/*
 * Part of the device stand-in (see Device): the PLC's Modbus/TCP server on port 502, answering
 * from the register table (Registers), a thread for each connection and each reply in one write.
 * Functions: 01, 02, 03, 04 read bits and registers; 0F, 10 and 16 (mask write) write them;
 * 14 and 15 read and write extended memory (6x); 7E reads memory pages (8x, operation 3);
 * 08 subfunction 0x15 reads (3) and clears (4) the Ethernet statistics. Any other function,
 * 2A and 5A among them, is answered with exception 01 (illegal function), an address outside the
 * table with 02 (illegal address), a malformed request with 03 (illegal value).
 * The Ethernet statistics hold the data file's line "enet <MAC> <board status word>", the
 * device's address and counters of the frames received and sent and of those received that were
 * no Modbus/TCP frames.
 */
package device;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.StringTokenizer;
import java.util.Vector;

class ModbusSide implements Runnable {
	static final int PORT = 502;
	static final int ILLEGAL_FUNCTION = 1, ILLEGAL_ADDRESS = 2, ILLEGAL_VALUE = 3;
	/** the counters of the Ethernet statistics this side counts (of 16, in their reply order) */
	static final int XMT_INTERRUPTS = 0, RCV_INTERRUPTS = 6, RCV_FRAME_ERR = 7;

	private final Device device;
	private final Registers registers;
	private final ServerSocket server;
	/** the open connections' sockets */
	private final Vector sockets = new Vector();
	private final byte[] mac = new byte[6];
	private final int boardStatus;
	private final byte[] ip;
	private final long[] counters = new long[16];

	ModbusSide(Device device) throws IOException {
		this.device = device;
		registers = device.registers();
		Vector v = device.lines("enet");
		String[] enet = v.isEmpty() ? new String[] { "enet", "00:00:00:00:00:00", "0" } : (String[]) v.firstElement();
		StringTokenizer st = new StringTokenizer(enet[1], ":-");
		for (int i = 0; i < mac.length; i++)
			mac[i] = (byte) Integer.parseInt(st.nextToken(), 16);
		boardStatus = Registers.number(enet[2]);
		ip = InetAddress.getByName(device.address).getAddress();
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(device.address, PORT));
		Thread t = new Thread(this, "modbus");
		t.setDaemon(true);
		t.start();
	}

	void stop() {
		close(server);
		Socket[] open;
		synchronized (sockets) {
			open = new Socket[sockets.size()];
			sockets.copyInto(open);
		}
		for (int i = 0; i < open.length; i++)
			close(open[i]);
	}

	private static void close(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/** Accepts the connections, each served by a thread of its own, until stop. */
	public void run() {
		try {
			while (true) {
				final Socket s = server.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(s);
					}
				}, "modbus " + s.getRemoteSocketAddress());
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			// closed by stop
		}
	}

	private void serve(Socket s) {
		Connections.Connection c = device.connections.open(s);
		sockets.addElement(s);
		try {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			OutputStream out = s.getOutputStream();
			byte[] header = new byte[6];
			// the reply: header, unit, function and at most 254 bytes, as the client takes it
			ByteBuffer reply = ByteBuffer.allocate(6 + 256);
			while (true) {
				in.readFully(header);
				int len = ((header[4] & 0xFF) << 8) | (header[5] & 0xFF);
				if (header[2] != 0 || header[3] != 0 || len < 2 || len > 256) {
					// no Modbus/TCP frame: where the next one starts is not known
					count(RCV_FRAME_ERR);
					break;
				}
				byte[] pdu = new byte[len];
				in.readFully(pdu);
				count(RCV_INTERRUPTS);
				int fc = pdu[1] & 0xFF;
				reply.clear();
				reply.put(header, 0, 4).putShort((short) 0).put(pdu, 0, 2);
				int code;
				try {
					synchronized (registers) {
						code = answer(fc, ByteBuffer.wrap(pdu, 2, len - 2), reply);
					}
				} catch (BufferUnderflowException e) {
					code = ILLEGAL_VALUE;
				} catch (BufferOverflowException e) {
					code = ILLEGAL_VALUE;
				}
				if (code != 0) {
					reply.position(7);
					reply.put((byte) (fc | 0x80)).put((byte) code);
				}
				reply.putShort(4, (short) (reply.position() - 6));
				out.write(reply.array(), 0, reply.position());
				count(XMT_INTERRUPTS);
				device.connections.count(c, code != 0);
			}
		} catch (IOException e) {
			// the client closed or stop closed the connection
		} finally {
			device.connections.close(c);
			sockets.removeElement(s);
			close(s);
		}
	}

	private void count(int counter) {
		synchronized (counters) {
			counters[counter]++;
		}
	}

	/**
	 * Puts the answer to the request (the data after the function code) into the reply.
	 *
	 * @return 0, or the exception code to answer instead
	 */
	private int answer(int fc, ByteBuffer req, ByteBuffer reply) {
		switch (fc) {
		case 0x01:
			return readBits(0, req, reply);
		case 0x02:
			return readBits(1, req, reply);
		case 0x03:
			return readWords(4, req, reply);
		case 0x04:
			return readWords(3, req, reply);
		case 0x0F:
			return writeBits(req, reply);
		case 0x10:
			return writeWords(req, reply);
		case 0x16:
			return maskWrite(req, reply);
		case 0x14:
			return readFile(req, reply);
		case 0x15:
			return writeFile(req, reply);
		case 0x7E:
			return readPage(req, reply);
		case 0x08:
			return diagnostics(req, reply);
		// 0x2A (IEC program and variables) and 0x5A (UMAS) are not answered yet
		default:
			return ILLEGAL_FUNCTION;
		}
	}

	private static int u8(ByteBuffer b) {
		return b.get() & 0xFF;
	}

	private static int u16(ByteBuffer b) {
		return b.getShort() & 0xFFFF;
	}

	private static void putWords(short[] r, int start, int n, ByteBuffer reply) {
		for (int i = 0; i < n; i++)
			reply.putShort(r[start + i]);
	}

	private int readBits(int table, ByteBuffer req, ByteBuffer reply) {
		int start = u16(req), n = u16(req);
		boolean[] b = registers.bits(table);
		if (n < 1 || n > 2000)
			return ILLEGAL_VALUE;
		if (start + n > b.length)
			return ILLEGAL_ADDRESS;
		reply.put((byte) ((n + 7) / 8));
		for (int i = 0; i < n; i += 8) {
			int v = 0;
			for (int j = 0; j < 8 && i + j < n; j++)
				if (b[start + i + j])
					v |= 1 << j;
			reply.put((byte) v);
		}
		return 0;
	}

	private int readWords(int table, ByteBuffer req, ByteBuffer reply) {
		int start = u16(req), n = u16(req);
		short[] r = registers.words(table, 0, false);
		if (n < 1 || n > 125)
			return ILLEGAL_VALUE;
		if (start + n > r.length)
			return ILLEGAL_ADDRESS;
		reply.put((byte) (2 * n));
		putWords(r, start, n, reply);
		return 0;
	}

	private int writeBits(ByteBuffer req, ByteBuffer reply) {
		int start = u16(req), n = u16(req), bytes = u8(req);
		boolean[] b = registers.bits(0);
		if (n < 1 || n > 0x7B0 || bytes != (n + 7) / 8 || req.remaining() < bytes)
			return ILLEGAL_VALUE;
		if (start + n > b.length)
			return ILLEGAL_ADDRESS;
		int v = 0;
		for (int i = 0; i < n; i++) {
			if (i % 8 == 0)
				v = req.get();
			b[start + i] = (v & (1 << (i % 8))) != 0;
		}
		reply.putShort((short) start).putShort((short) n);
		return 0;
	}

	private int writeWords(ByteBuffer req, ByteBuffer reply) {
		int start = u16(req), n = u16(req), bytes = u8(req);
		short[] r = registers.words(4, 0, false);
		if (n < 1 || n > 123 || bytes != 2 * n || req.remaining() < bytes)
			return ILLEGAL_VALUE;
		if (start + n > r.length)
			return ILLEGAL_ADDRESS;
		for (int i = 0; i < n; i++)
			r[start + i] = req.getShort();
		reply.putShort((short) start).putShort((short) n);
		return 0;
	}

	/** FC 16: register = (register AND and-mask) OR (or-mask AND NOT and-mask) */
	private int maskWrite(ByteBuffer req, ByteBuffer reply) {
		int at = u16(req), and = u16(req), or = u16(req);
		short[] r = registers.words(4, 0, false);
		if (at >= r.length)
			return ILLEGAL_ADDRESS;
		r[at] = (short) ((r[at] & and) | (or & ~and));
		reply.putShort((short) at).putShort((short) and).putShort((short) or);
		return 0;
	}

	/** FC 14: [byte count] then sub-requests [06][file][record][count] */
	private int readFile(ByteBuffer req, ByteBuffer reply) {
		int bytes = u8(req);
		if (bytes < 7 || bytes > 0xF5 || bytes % 7 != 0)
			return ILLEGAL_VALUE;
		int at = reply.position();
		reply.put((byte) 0);
		for (int k = 0; k < bytes / 7; k++) {
			int type = u8(req), file = u16(req), record = u16(req), n = u16(req);
			short[] r = registers.words(6, file, false);
			if (type != 6)
				return ILLEGAL_VALUE;
			if (r == null || record + n > r.length)
				return ILLEGAL_ADDRESS;
			reply.put((byte) (1 + 2 * n)).put((byte) 6);
			putWords(r, record, n, reply);
		}
		reply.put(at, (byte) (reply.position() - at - 1));
		return 0;
	}

	/** FC 15: [byte count] then sub-requests [06][file][record][count][words]; echoed */
	private int writeFile(ByteBuffer req, ByteBuffer reply) {
		int from = req.position();
		int bytes = u8(req);
		if (bytes < 9 || bytes > 0xFB || req.remaining() != bytes)
			return ILLEGAL_VALUE;
		while (req.hasRemaining()) {
			int type = u8(req), file = u16(req), record = u16(req), n = u16(req);
			short[] r = registers.words(6, file, false);
			if (type != 6 || req.remaining() < 2 * n)
				return ILLEGAL_VALUE;
			if (r == null || record + n > r.length)
				return ILLEGAL_ADDRESS;
			for (int i = 0; i < n; i++)
				r[record + i] = req.getShort();
		}
		reply.put(req.array(), from, req.position() - from);
		return 0;
	}

	/** FC 7E: [05][operation 03][count][page][offset], echoed before the words */
	private int readPage(ByteBuffer req, ByteBuffer reply) {
		int from = req.position();
		req.get();
		int op = u8(req), n = u8(req), page = u8(req), offset = u16(req);
		if (op != 3)
			return ILLEGAL_FUNCTION;
		short[] r = registers.words(8, page, false);
		if (n < 1 || n > 124)
			return ILLEGAL_VALUE;
		if (r == null || offset + n > r.length)
			return ILLEGAL_ADDRESS;
		reply.put(req.array(), from, 6);
		putWords(r, offset, n, reply);
		return 0;
	}

	/**
	 * FC 08 subfunction 0x15, operation 3: MAC(6), board status word, the 16 counters as two words
	 * each, low word first, and the IP address, first octet last; operation 4 clears the counters.
	 */
	private int diagnostics(ByteBuffer req, ByteBuffer reply) {
		int sub = u16(req), op = u16(req);
		if (sub != 0x15)
			return ILLEGAL_FUNCTION;
		if (op != 3 && op != 4)
			return ILLEGAL_VALUE;
		reply.putShort((short) sub).putShort((short) op);
		synchronized (counters) {
			if (op == 4) {
				for (int i = 0; i < counters.length; i++)
					counters[i] = 0;
				return 0;
			}
			reply.put((byte) (6 + 2 + 4 * counters.length + 4)).put(mac).putShort((short) boardStatus);
			for (int i = 0; i < counters.length; i++)
				reply.putShort((short) counters[i]).putShort((short) (counters[i] >> 16));
		}
		for (int i = 3; i >= 0; i--)
			reply.put(ip[i]);
		return 0;
	}
}
