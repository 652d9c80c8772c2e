/*
 * The PLC connection the CommBean uses: the 984/Modbus connection of the xbf package, plus the
 * UMAS packet API that Extension subclasses build requests with. A UMAS request travels as Modbus
 * function 0x5A: [5A][session][UMAS function][parameters, little-endian]; the reply is
 * [5A][session][FE][data, little-endian] on success or [5A][session][FD][code] on error. A
 * Modbus exception reply (illegal function) means the PLC speaks no UMAS.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.ServerHandlerInterface;

import java.io.IOException;

public class ClientHandler extends com.prinofen.factorycast.comm.xbf.ClientHandler {
	private static final int MBAP_HDRSIZE = 6;
	private static final int MAX_MBP_MSGSIZE = 256;
	private static final byte UMAS_FUNCTION = 0x5A;
	private static final byte UMAS_GET_PLC_INFO = 2;
	private static final int UMAS_OK = 0xFE;
	// no reserved session
	private static final byte SESSION = 0;

	private byte[] packet = new byte[MBAP_HDRSIZE + MAX_MBP_MSGSIZE];
	private byte[] respHdr = new byte[MBAP_HDRSIZE];
	private byte[] respData = new byte[MAX_MBP_MSGSIZE];
	private int msglen;
	private int respPos;
	private short xactID;
	private Boolean umasSupported;

	public ClientHandler(ServerHandlerInterface guardian) {
		super(guardian, null);
	}

	public void connect(String server, boolean activate) throws Exception {
		umasSupported = null;
		super.connect(server, activate);
	}

	public Object getExtension(Class interf) {
		if (interf.getName().equals("com.prinofen.factorycast.comm.umas.PlcInfoInterface"))
			return new PlcInfo(this);
		return super.getExtension(interf);
	}

	/**
	 * Asks the PLC once per connection; a Modbus exception to the UMAS function means no.
	 */
	public synchronized boolean isUMASSupported() throws Exception {
		if (umasSupported == null) {
			startRequest(UMAS_GET_PLC_INFO);
			int rc = processRequest();
			umasSupported = new Boolean(rc <= 0);
		}
		return umasSupported.booleanValue();
	}

	/*
	 * Packet API used by Extension
	 */

	synchronized void startRequest(byte functionCode) {
		msglen = MBAP_HDRSIZE + 1;
		packet[msglen++] = UMAS_FUNCTION;
		packet[msglen++] = SESSION;
		packet[msglen++] = functionCode;
	}

	/**
	 * Sends the request and reads the reply.
	 * @return 0 on success, the Modbus exception code, or the negated UMAS error code
	 */
	synchronized int processRequest() throws IOException, FCIOException {
		++xactID;
		int len = msglen - MBAP_HDRSIZE;
		packet[0] = (byte)(xactID >> 8);
		packet[1] = (byte)xactID;
		packet[2] = 0;
		packet[3] = 0;
		packet[4] = (byte)(len >> 8);
		packet[5] = (byte)len;
		packet[6] = 0;

		try {
			output.write(packet, 0, msglen);

			int n = input.read(respHdr);
			if (n != MBAP_HDRSIZE)
				throw new MBAPReadException(n == -1 ? "EOFMBAP" : "IncompleteMBAP");

			short xid = (short)((respHdr[0] << 8) | (respHdr[1] & 0xFF));
			len = ((respHdr[4] << 8) | (respHdr[5] & 0xFF)) & 0xFFFF;
			if (xid != xactID)
				throw new MBAPReadException("BadMBAP");
			if (len > respData.length)
				throw new MBAPReadException("InvalidLen");

			n = input.read(respData, 0, len);
			if (n != len)
				throw new MBAPReadException(n == -1 ? "EOFMBUS" : "IncompleteMBUS");
		} catch (IOException e) {
			System.out.println("IOException processing UMAS transaction: " + e.getMessage());
			reset();
			throw e;
		} catch (FCIOException e) {
			System.out.println("FCIOException processing UMAS transaction: " + e.getMessage());
			reset();
			throw e;
		}

		// [unit][fc][session][status][data...]
		if ((respData[1] & 0x80) != 0)
			return respData[2] & 0xFF;
		if ((respData[3] & 0xFF) != UMAS_OK)
			return -(respData[4] & 0xFF);
		respPos = 4;
		return 0;
	}

	void mapByte(short value) {
		packet[msglen++] = (byte)value;
	}

	void mapWord(int value) {
		packet[msglen++] = (byte)value;
		packet[msglen++] = (byte)(value >> 8);
	}

	void mapDWord(long value) {
		mapWord((int)value);
		mapWord((int)(value >> 16));
	}

	void mapFloat(float value) {
		mapDWord(Float.floatToIntBits(value));
	}

	void mapBytes(byte[] values, int pos, int quantity) {
		System.arraycopy(values, pos, packet, msglen, quantity);
		msglen += quantity;
	}

	void mapBytes(short[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			mapByte(values[pos + i]);
	}

	void mapWords(short[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			mapWord(values[pos + i]);
	}

	void mapWords(int[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			mapWord(values[pos + i]);
	}

	void mapDWords(int[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			mapDWord(values[pos + i]);
	}

	void mapDWords(long[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			mapDWord(values[pos + i]);
	}

	void mapFloats(float[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			mapFloat(values[pos + i]);
	}

	byte unmapByte() {
		return respData[respPos++];
	}

	short unmapByteUnsigned() {
		return (short)(unmapByte() & 0xFF);
	}

	short unmapWord() {
		return (short)unmapWordUnsigned();
	}

	int unmapWordUnsigned() {
		int lo = unmapByteUnsigned();
		return (unmapByteUnsigned() << 8) | lo;
	}

	int unmapDWord() {
		int lo = unmapWordUnsigned();
		return (unmapWordUnsigned() << 16) | lo;
	}

	long unmapDWordUnsigned() {
		return unmapDWord() & 0xFFFFFFFFL;
	}

	float unmapFloat() {
		return Float.intBitsToFloat(unmapDWord());
	}

	void unmapBytes(byte[] values, int pos, int quantity) {
		System.arraycopy(respData, respPos, values, pos, quantity);
		respPos += quantity;
	}

	void unmapBytesUnsigned(short[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			values[pos + i] = unmapByteUnsigned();
	}

	void unmapWords(short[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			values[pos + i] = unmapWord();
	}

	void unmapWordsUnsigned(int[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			values[pos + i] = unmapWordUnsigned();
	}

	void unmapDWords(int[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			values[pos + i] = unmapDWord();
	}

	void unmapDWordsUnsigned(long[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			values[pos + i] = unmapDWordUnsigned();
	}

	void unmapFloats(float[] values, int pos, int quantity) {
		for (int i = 0; i < quantity; i++)
			values[pos + i] = unmapFloat();
	}
}
