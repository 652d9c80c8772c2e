/*
 * The Ethernet statistics of a module, unpacked from the reply to Modbus function 8,
 * subfunction 0x15: MAC address (6 bytes, skipped), board status word (big-endian), sixteen
 * 32-bit counters each sent as two big-endian words with the low word first, and the IP address
 * (4 bytes, first octet last).
 */
package com.prinofen.factorycast.comm.xbf;

public class ENetStats
{
	public int moduleStatus;
	public long xmtInterrupts;
	public long xmitRetries;
	public long xmitLostCarrier;
	public long xmtLateCollision;
	public long xmtBufferErr;
	public long xmtSiloUnderflow;
	public long rcvInterrupts;
	public long rcvFrameErr;
	public long rcvOverflowErr;
	public long rcvCrcErr;
	public long rcvBufferErr;
	public long missedPacketErr;
	public long collisionErr;
	public long xmtTimeoutErr;
	public long memoryErr;
	public long restartCount;
	/**
	 * In wire order: index 3 holds the first octet.
	 */
	public short[] ipAddress = new short[4];

	ENetStats(byte[] data, int offset)
	{
		int p = offset + 6;
		moduleStatus = word(data, p);
		p += 2;

		long[] counters = new long[16];
		for (int i = 0; i < counters.length; i++, p += 4)
			counters[i] = ((long) word(data, p + 2) << 16) | word(data, p);

		xmtInterrupts = counters[0];
		xmitRetries = counters[1];
		xmitLostCarrier = counters[2];
		xmtLateCollision = counters[3];
		xmtBufferErr = counters[4];
		xmtSiloUnderflow = counters[5];
		rcvInterrupts = counters[6];
		rcvFrameErr = counters[7];
		rcvOverflowErr = counters[8];
		rcvCrcErr = counters[9];
		rcvBufferErr = counters[10];
		missedPacketErr = counters[11];
		collisionErr = counters[12];
		xmtTimeoutErr = counters[13];
		memoryErr = counters[14];
		restartCount = counters[15];

		for (int i = 0; i < ipAddress.length; i++)
			ipAddress[i] = (short) (data[p + i] & 0xFF);
	}

	private static int word(byte[] data, int p)
	{
		return ((data[p] & 0xFF) << 8) | (data[p + 1] & 0xFF);
	}
}
