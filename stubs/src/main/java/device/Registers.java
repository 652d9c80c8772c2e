/*
 * Part of the device stand-in (see Device): the PLC's register table as its Modbus/TCP side
 * serves it. 0x coils and 1x inputs (bits), 3x input and 4x holding registers (words), each
 * numbered from 1 to SIZE; 6x extended memory, FILES files of RECORDS words each (record 0 on);
 * 8x memory pages, page 0..255, offset 0..65535, where only the pages that were written exist.
 * Its starting contents are the data file's lines
 *   0x <first coil> <values...>       1x <first input> <values...>
 *   3x <first register> <values...>   4x <first register> <values...>
 *   6x <file> <first record> <words...>
 *   8x <page> <first offset> <words...>
 *   ipaddr <page> <offset>            the device's own address, in two 8x words there
 * where a value is decimal or hex (0x...). The addresses of getWord/setWord and getBit/setBit
 * are written as the client writes them: "400001", "600001" (file 1, record 1), "800101"
 * (page 0, offset 101), "816000000" (page 160, offset 0).
 */
package device;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;

public class Registers {
	/** coils, inputs, input and holding registers the device has */
	static final int SIZE = 10000;
	static final int FILES = 10, RECORDS = 10000;
	static final int PAGE_SIZE = 65536;

	private final boolean[] coils = new boolean[SIZE], inputs = new boolean[SIZE];
	private final short[] inputRegs = new short[SIZE], holding = new short[SIZE];
	private final short[][] files = new short[FILES][RECORDS];
	/** the memory pages by their number */
	private final Hashtable pages = new Hashtable();

	Registers(Device device) throws IOException {
		String[] tables = { "0x", "1x", "3x", "4x", "6x", "8x" };
		for (int t = 0; t < tables.length; t++) {
			Vector v = device.lines(tables[t]);
			int table = tables[t].charAt(0) - '0';
			for (int l = 0; l < v.size(); l++) {
				String[] w = (String[]) v.elementAt(l);
				// 6x and 8x name file or page, then the record or offset; the others a number from 1
				int first = table == 6 || table == 8 ? 3 : 2;
				int hi = first == 3 ? number(w[1]) : 0;
				int at = number(w[first - 1]) - (first == 3 ? 0 : 1);
				for (int i = first; i < w.length; i++, at++) {
					if (table <= 1)
						bits(table)[at] = number(w[i]) != 0;
					else
						words(table, hi, true)[at] = (short) number(w[i]);
				}
			}
		}
		// a module's configured IP address is the address the device is reached at: a.b.c.d as
		// the words a << 8 | b, c << 8 | d
		byte[] ip = InetAddress.getByName(device.address).getAddress();
		Vector v = device.lines("ipaddr");
		for (int l = 0; l < v.size(); l++) {
			String[] w = (String[]) v.elementAt(l);
			short[] page = words(8, number(w[1]), true);
			page[number(w[2])] = (short) ((ip[0] & 0xFF) << 8 | ip[1] & 0xFF);
			page[number(w[2]) + 1] = (short) ((ip[2] & 0xFF) << 8 | ip[3] & 0xFF);
		}
	}

	static int number(String s) {
		if (s.startsWith("0x") || s.startsWith("0X"))
			return Integer.parseInt(s.substring(2), 16);
		return Integer.parseInt(s);
	}

	/** The bits of table 0 or 1, else null. */
	boolean[] bits(int table) {
		return table == 0 ? coils : table == 1 ? inputs : null;
	}

	/**
	 * The words of table 3, 4, 6 (hi = file) or 8 (hi = page), else null; a page that does not
	 * exist is made when create is set.
	 */
	short[] words(int table, int hi, boolean create) {
		switch (table) {
		case 3:
			return inputRegs;
		case 4:
			return holding;
		case 6:
			return hi >= 1 && hi <= FILES ? files[hi - 1] : null;
		case 8:
			if (hi < 0 || hi > 255)
				return null;
			short[] page = (short[]) pages.get(Integer.valueOf(hi));
			if (page == null && create)
				pages.put(Integer.valueOf(hi), page = new short[PAGE_SIZE]);
			return page;
		}
		return null;
	}

	/** {table, file or page, index} of an address as the client writes it */
	private static int[] locate(String address) {
		int table = address.charAt(0) - '0';
		long n = Long.parseLong(address.substring(1));
		if (table == 6)
			return new int[] { table, (int) (n / 10000 + 1), (int) (n % 10000) };
		if (table == 8)
			return new int[] { table, (int) (n / 100000), (int) (n % 100000) };
		return new int[] { table, 0, (int) n - 1 };
	}

	private short[] words(String address, int[] a, boolean create) {
		short[] r = words(a[0], a[1], create);
		if (r == null || a[2] < 0 || a[2] >= r.length)
			throw new IllegalArgumentException("no register " + address);
		return r;
	}

	private boolean[] bits(String address, int[] a) {
		boolean[] b = bits(a[0]);
		if (b == null || a[2] < 0 || a[2] >= b.length)
			throw new IllegalArgumentException("no coil or input " + address);
		return b;
	}

	/** The word (0..65535) at a 3x, 4x, 6x or 8x address. */
	public synchronized int getWord(String address) {
		int[] a = locate(address);
		return words(address, a, false)[a[2]] & 0xFFFF;
	}

	/** Sets the word at a 3x, 4x, 6x or 8x address (making the page of an 8x address). */
	public synchronized void setWord(String address, int value) {
		int[] a = locate(address);
		words(address, a, true)[a[2]] = (short) value;
	}

	/** The bit at a 0x or 1x address. */
	public synchronized boolean getBit(String address) {
		int[] a = locate(address);
		return bits(address, a)[a[2]];
	}

	public synchronized void setBit(String address, boolean value) {
		int[] a = locate(address);
		bits(address, a)[a[2]] = value;
	}
}
