/*
 * Gives UMAS function subclasses a thin layer over a ClientHandler. Every method forwards to the
 * server field, which a subclass must set before use, as the PlcInfo constructor does. A request
 * runs in a fixed order: startRequest with the function code, map calls that append request data
 * in wire order, processRequest to send it and check the status, then unmap calls that read
 * response fields in the order the reply lays them out. This class keeps no packet state of its
 * own, so PlcInfo holds a lock on server for the whole sequence to keep other callers from
 * interleaving.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.StatusMessages;

import java.io.IOException;

/**
 * UMAS Extension base class. This class must be sub-classed
 * to support a new UMAS function operation using ClientHandler.
 * 
 * @see ClientHandler
 * 
 */

public abstract class Extension {
	
	/**
	 * Target server handler.
	 */
	
	protected ClientHandler server;
	
	/**
	 * Starts a new request with the given function code.
	 * 
	 * @param functionCode	UMAS function code
	 */
	
	protected void startRequest(byte functionCode) {
		// Must come before any map call for the new request. server is null until a subclass sets
		// it, and calling this before then throws NullPointerException.
		server.startRequest(functionCode);
	}

	/**
	 * Routine which sends the request to the target PLC and 
	 * processes the response. Throws an exception in case a
	 * non-zero status is returned.
	 * 
	 * @throws IOException
	 * @throws FCIOException
	 */
	
	protected void processRequest() throws IOException, FCIOException {
		// A zero status means success; the unmap methods should only be used after a zero status.
		int exceptionCode = server.processRequest();
		
		// A nonzero code becomes an FCIOException whose message is the text StatusMessages gives
		// for that code, and the response is never unpacked.
		if (exceptionCode != 0)
			throw new FCIOException(StatusMessages.get(exceptionCode));
	}
	
	/**
	 * Add a byte unsigned value to the tail of the packet.
	 * 
	 * @param values	to add to the packet
	 */
	
	protected final void mapByte(short values) {
		// Passed as short so unsigned byte values up to 255 fit without a sign.
		server.mapByte(values);
	}
	
	/**
	 * Add a word unsigned value to the tail of the packet.
	 * 
	 * @param values	to add to the packet
	 */
	
	protected final void mapWord(int values) {
		// int carries the full unsigned 16-bit range, 0 to 65535.
		server.mapWord(values);
	}
	
	/**
	 * Add a double word to the tail of the packet.
	 * 
	 * @param values	to add to the packet
	 */
	
	protected final void mapDWord(long values) {
		// long carries the full unsigned 32-bit range.
		server.mapDWord(values);
	}
	
	/**
	 * Add a float to the tail of the packet.
	 * 
	 * @param value	to add to the packet
	 */
	
	protected final void mapFloat(float value) {
		server.mapFloat(value);
	}

	/**
	 * Add a byte array to the tail of the packet.
	 * 
	 * @param byteArray	to add to the packet
	 * @param pos		source starting offset
	 * @param quantity	number of elements to add
	 */
	
	protected final void mapBytes(byte[] byteArray, int pos, int quantity) {
		// Appends quantity elements, starting at index pos of the source array.
		server.mapBytes(byteArray, pos, quantity);
	}

	/**
	 * Add an unsigned byte array to the tail of the packet.
	 * 
	 * @param byteArray	to add to the packet
	 * @param pos		source starting offset
	 * @param quantity	number of elements to add
	 */
	
	protected final void mapBytes(short[] byteArray, int pos, int quantity) {
		// Unsigned bytes are widened to short, as in mapByte.
		server.mapBytes(byteArray, pos, quantity);
	}
	
	/**
	 * Add a word array to the tail of the packet.
	 * 
	 * @param shortArray	to add to the packet
	 * @param pos		source starting offset
	 * @param quantity	number of elements to add
	 */
	
	protected final void mapWords(short[] shortArray, int pos, int quantity) {
		server.mapWords(shortArray, pos, quantity);
	}
	
	/**
	 * Add an unsigned word array to the tail of the packet.
	 * 
	 * @param shortArray	to add to the packet
	 * @param pos		source starting offset
	 * @param quantity	number of elements to add
	 */
	
	protected final void mapWords(int[] shortArray, int pos, int quantity) {
		// Unsigned words are widened to int, as in mapWord.
		server.mapWords(shortArray, pos, quantity);
	}
	
	/**
	 * Add a double-word array to the tail of the packet.
	 * 
	 * @param shortArray	to add to the packet
	 * @param pos		source starting offset
	 * @param quantity	number of elements to add
	 */
	
	protected final void mapDWords(int[] shortArray, int pos, int quantity) {
		server.mapDWords(shortArray, pos, quantity);
	}

	/**
	 * Add an unsigned double-word array to the tail of the packet.
	 * 
	 * @param shortArray	to add to the packet
	 * @param pos		source starting offset
	 * @param quantity	number of elements to add
	 */
	
	protected final void mapDWords(long[] shortArray, int pos, int quantity) {
		// Unsigned double words are widened to long, as in mapDWord.
		server.mapDWords(shortArray, pos, quantity);
	}

	/**
	 * Add an array of floats to the tail of the packet.
	 * 
	 * @param pFloatArray	to add to the packet
	 * @param pos		source starting offset
	 * @param quantity	number of elements to add
	 */
	
	protected final void mapFloats(float[] pFloatArray, int pos, int quantity) {
		server.mapFloats(pFloatArray, pos, quantity);
	}

	/**
	 * Pull a byte from the packet, the byte is defined as 8-bit 
	 * signed integer.
	 * 
	 * @return 8-bit signed integer
	 */
	
	protected final byte unmapByte() {
		// Each unmap call takes the next field of the response, so the calls must follow the reply
		// layout exactly; reading one field too many or too few shifts every later value.
		return server.unmapByte();	
	}

	/**
	 * Pull an unsigned byte from the packet, the byte is defined as 8-bit
	 * unsigned integer encoded in an i16 primitive type.
	 * 
	 * @return 8-bit unsigned integer
	 */
	
	protected final short unmapByteUnsigned() {
		// Returned as short so values 128 to 255 stay positive; PlcInfo reads its reference length
		// this way.
		return server.unmapByteUnsigned();	
	}

	/**
	 * Pull a word from the packet, the word is defined as 16-bit 
	 * signed integer.
	 * 
	 * @return 16-bit signed integer
	 */
	
	protected final short unmapWord() {
		return server.unmapWord();	
	}

	/**
	 * Pull a word from the packet, the word is defined as 16-bit 
	 * unsigned integer encoded in an i32 primitive type.
	 * 
	 * @return 16-bit unsigned integer
	 */
	
	protected final int unmapWordUnsigned() {
		// Widened to int so values above 32767 stay positive.
		return server.unmapWordUnsigned();	
	}

	/**
	 * Pull a double-word from the packet.
	 * 
	 * @return 32-bit signed integer
	 */
	
	protected final int unmapDWord() {
		return server.unmapDWord();	
	}

	/**
	 * Pull an unsigned double-word from the packet.
	 * 
	 * @return whole number encoded in an 64-bit primitive type
	 */
	
	protected final long unmapDWordUnsigned() {
		// Widened to long so values above the int range stay positive.
		return server.unmapDWordUnsigned();	
	}
	
	/**
	 * Pull a float from the packet.
	 */
	
	protected final float unmapFloat() {
		return server.unmapFloat();
	}
	
	/**
	 * Pull a byte array from the packet.
	 * 
	 * @param pByteArray	to assign server packet contents to
	 * @param i			target starting offset
	 * @param iLength	length to extract
	 */
	
	protected final void unmapBytes(byte[] pByteArray, int i, int iLength) {
		// Fills iLength elements of the target, starting at index i.
		server.unmapBytes(pByteArray, i, iLength);	
	}

	/**
	 * Pull an unsigned byte array from the packet.
	 * 
	 * @param pByteArrayInt	to assign server packet contents to
	 * @param i			target starting offset
	 * @param iLength	length to extract
	 */
	
	protected final void unmapBytesUnsigned(short[] pByteArrayInt, int i, int iLength) {
		server.unmapBytesUnsigned(pByteArrayInt, i, iLength);	
	}

	/**
	 * Pull a word array from the packet.
	 * 
	 * @param pByteArrayShort	to assign server packet contents to
	 * @param i			target starting offset
	 * @param iLength	length to extract
	 */
	
	protected final void unmapWords(short[] pByteArrayShort, int i, int iLength) {
		server.unmapWords(pByteArrayShort, i, iLength);	
	}

	/**
	 * Pull an unsigned word array from the packet.
	 * 
	 * @param pByteArrayShort	to assign server packet contents to
	 * @param i			target starting offset
	 * @param iLength	length to extract
	 */
	
	protected final void unmapWordsUnsigned(int[] pByteArrayShort, int i, int iLength) {
		server.unmapWordsUnsigned(pByteArrayShort, i, iLength);	
	}
	
	/**
	 * Pull a double-word array from the packet.
	 * 
	 * @param pByteArrayInt	to assign server packet contents to
	 * @param i			target starting offset
	 * @param iLength	length to extract
	 */
	
	protected final void unmapDWords(int[] pByteArrayInt, int i, int iLength) {
		server.unmapDWords(pByteArrayInt, i, iLength);	
	}

	/**
	 * Pull an unsigned double-word array from the packet.
	 * 
	 * @param pByteArrayLong	to assign server packet contents to
	 * @param i			target starting offset
	 * @param iLength	length to extract
	 */
	
	protected final void unmapDWordsUnsigned(long[] pByteArrayLong, int i, int iLength) {
		server.unmapDWordsUnsigned(pByteArrayLong, i, iLength);	
	}

	/**
	 * Pull a float array from the packet.
	 * 
	 * @param pFloatArray	to assign server packet contents to
	 * @param i			target starting offset
	 * @param iLength	length to extract
	 */
	
	protected final void unmapFloats(float[] pFloatArray, int i, int iLength) {
		server.unmapFloats(pFloatArray, i, iLength);	
	}

}
