/*
 * The PLC connection the CommBean uses: the 984/Modbus connection of the xbf package, plus UMAS.
 * At connect the PLC is asked for its PLC info; a Modbus exception reply (illegal function) means
 * it speaks no UMAS. On a UMAS PLC, IEC addresses (%MW100, %S12, %IW1.2.3) and symbols are parsed
 * with AddressUMAS and read and written with UMAS requests, subscriptions grouped by
 * UpdateOptimizerSTD and UpdateOptimizerBOL; 984 addresses, and everything on a PLC without UMAS,
 * take the xbf path.
 * A UMAS request travels as Modbus function 0x5A: [5A][session][UMAS function][parameters]; the
 * reply is [5A][session][FE][data] on success or [5A][session][FD][status] on error; numbers are
 * little-endian. The functions built here:
 *   02 PLC info, no parameters (see PlcInfo)
 *   22 read variables: [count] then [block word][offset word][bytes] each; data: their bytes
 *   23 write variable: [block word][offset word][bytes][the bytes]
 *   24 read objects: [count] then a range each; data: [byte count word][bytes] for each range
 *   25 write objects: [range][bytes]
 * A range is [0][object type][first object word][objects word] for a standard address, or
 * [1][object type][bus][drop][rack][slot][channel][rank][objects] words for a topological one.
 * A bit object is one byte (bit 0), a word object two bytes, a double word four.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.GetRefResponse;
import com.prinofen.factorycast.comm.ServerHandlerInterface;
import com.prinofen.factorycast.comm.SetRefRequest;
import com.prinofen.factorycast.comm.SetRefResponse;
import com.prinofen.factorycast.comm.SubscriptionList;
import com.prinofen.factorycast.comm.UpdateRequest;
import com.prinofen.factorycast.comm.UtilInterface;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.namespace.NameSpace;

import java.io.IOException;
import java.util.Vector;

public class ClientHandler extends com.prinofen.factorycast.comm.xbf.ClientHandler {
	private static final int MBAP_HDRSIZE = 6;
	private static final int MAX_MBP_MSGSIZE = 256;
	private static final byte UMAS_FUNCTION = 0x5A;
	private static final byte UMAS_READ_VARIABLES = 0x22;
	private static final byte UMAS_WRITE_VARIABLE = 0x23;
	private static final byte UMAS_READ_OBJECTS = 0x24;
	private static final byte UMAS_WRITE_OBJECTS = 0x25;
	private static final int UMAS_OK = 0xFE;
	// no reserved session
	private static final byte SESSION = 0;

	private byte[] packet = new byte[MBAP_HDRSIZE + MAX_MBP_MSGSIZE];
	private byte[] respHdr = new byte[MBAP_HDRSIZE];
	private byte[] respData = new byte[MAX_MBP_MSGSIZE];
	private int msglen;
	private int respPos;
	private short xactID;
	// status of the last reply, 0 when it was OK or none came
	private int status;
	private boolean umasSupported;

	public ClientHandler(ServerHandlerInterface guardian) {
		super(guardian, null);
	}

	/**
	 * Reads the program information and asks for the PLC info, at connect before any polling.
	 */
	protected Object readVerInfo() throws Exception {
		Object verInfo = super.readVerInfo();
		umasSupported = false;
		try {
			new PlcInfo(this).getPlcInfo();
			umasSupported = true;
		} catch (FCIOException e) {
			if (status == 0)
				throw e;
			// a UMAS error status still tells of a UMAS PLC, a Modbus exception of one without
			umasSupported = status < 0;
		}
		return verInfo;
	}

	public Object getExtension(Class interf) {
		if (interf.getName().equals("com.prinofen.factorycast.comm.umas.PlcInfoInterface"))
			return new PlcInfo(this);
		return super.getExtension(interf);
	}

	/**
	 * The PLC's answer to the PLC-info request at connect.
	 */
	public boolean isUMASSupported() {
		return umasSupported;
	}

	public UtilInterface getUtil() {
		return umasSupported ? new Util() : super.getUtil();
	}

	public GetRefResponse getRef(GetRefRequest request) throws Exception {
		if (!isUMASAddress(request.getAddress()))
			return super.getRef(request);
		AddressUMAS a = AddressUMAS.parse(request, getNameSpace());
		GetRefResponse response = new GetRefResponse(request.getXactID(), a.getQuantity(), a.getDataType());
		response.setErrorCode(readUMAS(new AddressUMAS[] { a }, new GetRefResponse[] { response }));
		return response;
	}

	public SetRefResponse setRef(SetRefRequest request) throws Exception {
		if (!isUMASAddress(request.getAddress()))
			return super.setRef(request);
		AddressUMAS a = AddressUMAS.parse(request, getNameSpace());
		SetRefResponse response = new SetRefResponse(request.getXactID());
		response.setErrorCode(writeUMAS(a, request.getValues()));
		return response;
	}

	public Vector createRequests(GetRefRequest[] refs) throws Exception {
		if (!umasSupported)
			return super.createRequests(refs);

		Vector reqs = new Vector();
		Vector others = new Vector();
		UpdateOptimizer std = new UpdateOptimizerSTD();
		UpdateOptimizer bol = new UpdateOptimizerBOL();
		NameSpace nameSpace = getNameSpace();

		for (int i = 0; i < refs.length; i++) {
			if (!isUMASAddress(refs[i].getAddress())) {
				others.addElement(refs[i]);
				continue;
			}
			AddressUMAS address;
			try {
				address = AddressUMAS.parse(refs[i], nameSpace);
			} catch (FCIOException e) {
				// create a fake response, and send it to the client
				client.valueChanged(SubscriptionList.createErrorResponse(refs[i].getXactID(), e.getMessage(), ValueAdaptor.SUBSCRIPTION_REJECTED));
				continue;
			}
			UpdateRequestUMAS request = new UpdateRequestUMAS(refs[i], address);
			switch (address.getAddressType()) {
			case AddressUMAS.STD:
				std.addElement(request);
				break;
			case AddressUMAS.BOL:
				bol.addElement(request);
				break;
			default:
				// topological: one range a request
				reqs.addElement(request);
			}
		}
		reqs.addAll(std.optimize());
		reqs.addAll(bol.optimize());

		GetRefRequest[] rest = new GetRefRequest[others.size()];
		others.copyInto(rest);
		reqs.addAll(super.createRequests(rest));
		return reqs;
	}

	public GetRefResponse[] getRefs(UpdateRequest req) throws Exception {
		if (!(req instanceof UpdateRequestUMAS))
			return super.getRefs(req);
		GetRefRequest[] refRequests = req.getRequests();
		AddressUMAS[] addresses = ((UpdateRequestUMAS)req).addresses;
		GetRefResponse[] refResponses = new GetRefResponse[refRequests.length];
		for (int i = 0; i < refResponses.length; i++)
			refResponses[i] = new GetRefResponse(refRequests[i].getXactID(), addresses[i].getQuantity(), addresses[i].getDataType());
		int rc = readUMAS(addresses, refResponses);
		for (int i = 0; i < refResponses.length; i++)
			refResponses[i].setErrorCode(rc);
		return refResponses;
	}

	/**
	 * IEC addresses and symbols go to the PLC as UMAS requests when it speaks UMAS.
	 */
	private boolean isUMASAddress(String address) {
		return umasSupported && !super.getUtil().isDirectAddress(address.trim());
	}

	private NameSpace getNameSpace() {
		return isSymbolTableOK() ? varLookup : null;
	}

	/**
	 * Reads the addresses, all block/offset or all direct, in one request into the responses.
	 * @return 0, the Modbus exception code or the negated UMAS status
	 */
	private synchronized int readUMAS(AddressUMAS[] addresses, GetRefResponse[] responses) throws IOException, FCIOException {
		boolean bol = addresses[0].getAddressType() == AddressUMAS.BOL;
		startRequest(bol ? UMAS_READ_VARIABLES : UMAS_READ_OBJECTS);
		mapByte((short)addresses.length);
		for (int i = 0; i < addresses.length; i++)
			mapAddress(addresses[i]);

		int rc = processRequest();
		if (rc != 0)
			return rc;

		for (int i = 0; i < addresses.length; i++) {
			AddressUMAS a = addresses[i];
			byte[] data = new byte[bol ? getByteCount(a) : unmapWordUnsigned()];
			unmapBytes(data, 0, data.length);

			Object values = responses[i].getValues();
			int size = DT.getSize(a.getDataType());
			for (int j = 0; j < a.getQuantity(); j++) {
				if (a.isBitAddress()) {
					int bit = a.getBitNumber() + j;
					((boolean[])values)[j] = (data[bit / 8] & (1 << (bit % 8))) != 0;
					continue;
				}
				long v = 0;
				for (int k = size - 1; k >= 0; k--)
					v = (v << 8) | (data[j * size + k] & 0xFF);
				if (values instanceof boolean[])
					((boolean[])values)[j] = (v & 1) != 0;
				else if (values instanceof byte[])
					((byte[])values)[j] = (byte)v;
				else if (values instanceof short[])
					((short[])values)[j] = (short)v;
				else if (values instanceof int[])
					((int[])values)[j] = (int)v;
				else if (values instanceof float[])
					((float[])values)[j] = Float.intBitsToFloat((int)v);
				else
					((long[])values)[j] = v;
			}
		}
		return 0;
	}

	/**
	 * Writes the values to the address; a bit inside a word is not written.
	 * @return 0, the Modbus exception code or the negated UMAS status
	 */
	private synchronized int writeUMAS(AddressUMAS a, Object values) throws IOException, FCIOException {
		if (a.isBitAddress())
			throw new UnsupportedAddressException();
		boolean bol = a.getAddressType() == AddressUMAS.BOL;
		startRequest(bol ? UMAS_WRITE_VARIABLE : UMAS_WRITE_OBJECTS);
		mapAddress(a);

		int size = DT.getSize(a.getDataType());
		for (int j = 0; j < a.getQuantity(); j++) {
			long v;
			if (values instanceof boolean[])
				v = ((boolean[])values)[j] ? 1 : 0;
			else if (values instanceof byte[])
				v = ((byte[])values)[j];
			else if (values instanceof short[])
				v = ((short[])values)[j];
			else if (values instanceof int[])
				v = ((int[])values)[j];
			else if (values instanceof float[])
				v = Float.floatToIntBits(((float[])values)[j]);
			else
				v = ((long[])values)[j];
			for (int k = 0; k < size; k++)
				mapByte((short)((v >> (8 * k)) & 0xFF));
		}
		// a last object only partly written is filled with 0
		if (!bol)
			for (int k = a.getQuantity() * size; k < getObjectCount(a) * a.getObjectSize(); k++)
				mapByte((short)0);
		return processRequest();
	}

	/**
	 * Bytes of data the address covers: whole words for bits inside words.
	 */
	private static int getByteCount(AddressUMAS a) {
		if (a.isBitAddress())
			return (a.getBitNumber() + a.getQuantity() + 15) / 16 * 2;
		return a.getQuantity() * DT.getSize(a.getDataType());
	}

	private static int getObjectCount(AddressUMAS a) {
		return (getByteCount(a) + a.getObjectSize() - 1) / a.getObjectSize();
	}

	private void mapAddress(AddressUMAS a) {
		switch (a.getAddressType()) {
		case AddressUMAS.BOL:
			mapWord(a.getBlock());
			mapWord(a.getOffset());
			mapByte((short)getByteCount(a));
			return;
		case AddressUMAS.STD:
			mapByte((short)AddressUMAS.STD);
			mapByte(a.getObjectType());
			mapWord(a.getAddress());
			break;
		default:
			mapByte((short)AddressUMAS.IO);
			mapByte(a.getObjectType());
			mapWord(a.getBus());
			mapWord(a.getDrop());
			mapWord(a.getRack());
			mapWord(a.getSlot());
			mapWord(a.getChannel());
			mapWord(a.getRank());
		}
		mapWord(getObjectCount(a));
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
		status = 0;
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

			int n = readFull(respHdr, MBAP_HDRSIZE);
			if (n != MBAP_HDRSIZE)
				throw new MBAPReadException(n == -1 ? "EOFMBAP" : "IncompleteMBAP");

			short xid = (short)((respHdr[0] << 8) | (respHdr[1] & 0xFF));
			len = ((respHdr[4] << 8) | (respHdr[5] & 0xFF)) & 0xFFFF;
			if (xid != xactID)
				throw new MBAPReadException();
			if (len > respData.length)
				throw new MBAPReadException();

			n = readFull(respData, len);
			if (n != len)
				throw new MBAPReadException(n == -1 ? "EOFUMAS" : "IncompleteUMAS");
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
			status = respData[2] & 0xFF;
		else if ((respData[3] & 0xFF) != UMAS_OK)
			status = -(respData[4] & 0xFF);
		respPos = 4;
		return status;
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
