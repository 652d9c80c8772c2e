package com.prinofen.factorycast.comm.umas;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.InvalidAddressException;
import com.prinofen.factorycast.comm.InvalidSymbolTableException;
import com.prinofen.factorycast.comm.NotFoundException;
import com.prinofen.factorycast.comm.Request;
import com.prinofen.factorycast.comm.UnsupportedDataTypeException;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.vars.VarInfo;

import java.util.StringTokenizer;

class AddressUMAS {
	/**
	 * Values of idAddrType. STD is a standard direct address, IO a topological one and BOL a
	 * symbol block/offset; the type decides which of the fields below carry meaning.
	 */
	final static int STD = 0;
	final static int IO = 1;
	final static int BOL = 2;
	/**
	 * Memory mapping.
	 **/
	// Standard Direct
	final static byte SX = 0;
	final static byte SW = 1;
	final static byte MX = 2;
	final static byte MW = 3;
	final static byte KW = 4;
	final static byte IX = 5;
	final static byte IW = 6;
	/**
	 * getSTDObjectType maps location and size prefixes to these codes, and getObjectType hands the
	 * chosen one back as a byte.
	 */
	final static byte SD = 37;
	final static byte MD = 38;
	final static byte KD = 39;
	final static byte MF = 40;
	// Extended Topo.
	final static byte IO_ER = 0; 	// Err Vector (Internal)
	final static byte IO_IX = 1; 	// Discrete Input
	final static byte IO_QX = 2; 	// Discrete Output
	final static byte IO_IW = 3;  // Input Register
	final static byte IO_QW = 4;  // Output Register
	final static byte IO_MW = 5;  // Extended Memory
	final static byte IO_MS = 6;	// Mapped Status
	final static byte IO_KW = 10;	// Constant Register
	// Starting Rank for Mapped Status Words
	final static int MWSTATUS_START_RANK = 2;

	/**
	 * Set by setDirectAddress, setBOLAddress or parse. Fields that the address type does not use
	 * stay 0 or false.
	 */
	private int idAddrType;
	private short idDataType;
	private short quantity;

	private char locPrfx;
	private char sizPrfx;
	/**
	 * For STD and IO addresses this holds an object type code from the constants above; for BOL it
	 * holds the high half of the symbol ID.
	 */
	private int block;
	private int offset;
	private int bus;
	private int drop;
	private int rack;
	private int slot;
	private int chan;
	private int rank;
	/**
	 * Copied from the request on the direct-address path only; the symbol path leaves it false.
	 */
	private boolean fMultipleRanks;

	/**
	 * index and size are set only for bracketed addresses; otherwise both stay 0, so getAddress
	 * returns offset unchanged.
	 */
	private int index;
	private int size;

	private int bit;

	/**
	 * Set when the size letter is omitted, as in %M10, which is then treated as X; toString uses
	 * it to print the address the way it was written.
	 */
	private boolean fImpliedX;
	private boolean fIndexedAddr;
	private boolean fExtractedBit;
	private boolean fEBoolVar;

	private AddressUMAS() {
	}

	/**
	 * A negative bit means no bit extraction, so fExtractedBit stays false and bit stays 0.
	 */
	private void setBOLAddress(
			int block,
			int offset,
			int bit) {
		idAddrType = BOL;
		this.block = block;
		this.offset = offset;
		if (bit >= 0) {
			fExtractedBit = true;
			this.bit = bit;
		}
	}

	/**
	 * Expects '%', a location letter, then an optional size letter. If the next character is a
	 * digit or a backslash, the size is implied X and pos is not advanced. Two or more dots select
	 * the topological form, otherwise the standard form applies. Any parse failure (a bad number,
	 * a missing token, a string too short) becomes InvalidAddressException, while the two typed
	 * exceptions pass through unchanged.
	 */
	private void setDirectAddress(String address) throws InvalidAddressException, IllegalReferenceTypeException {
		try {
			int pos = 0;
			String addr = address.toUpperCase();
			if (addr.charAt(pos++) != '%')
				throw new InvalidAddressException(address);
			//
			locPrfx = addr.charAt(pos++);
			sizPrfx = addr.charAt(pos);
			// A backslash right after the location letter means a bus/drop section follows, as in
			// %I\2.3\1.2.3.
			if (!Character.isDigit(sizPrfx) && sizPrfx != '\\')
				++pos;
			else {
				fImpliedX = true;
				sizPrfx = 'X';
			}
			//
			if (isTopologicalAddress(addr)) {
				idAddrType = IO;
				block = getIOObjectType(locPrfx, sizPrfx);
				// Optional \bus.drop\ or \drop\ section. For example %IW\2.3\1.4.5 gives bus 2 and
				// drop 3, and pos then points at the rack; with one number only, bus stays 0.
				if (addr.charAt(pos) == '\\') {
					int dot2 = addr.indexOf('\\', pos + 1);
					int dot1 = addr.indexOf('.', pos + 1);
					// The dot only counts if it comes before the closing backslash; a later dot
					// belongs to the rack part.
					if (dot1 >= 0 && dot1 <= dot2) {
						bus = Integer.parseInt(addr.substring(pos + 1, dot1));
						drop = Integer.parseInt(addr.substring(dot1 + 1, dot2));
					} else
						drop = Integer.parseInt(addr.substring(pos + 1, dot2));
					pos = dot2 + 1;
				}
				// If the rack, slot or channel token is missing, NoSuchElementException is thrown,
				// and the catch-all turns it into InvalidAddressException.
				StringTokenizer tokenizer = new StringTokenizer(addr.substring(pos), ".");
				rack = Integer.parseInt(tokenizer.nextToken());		// Tokens always start with rack
				slot = Integer.parseInt(tokenizer.nextToken());		// Followed by slot
				chan = Integer.parseInt(tokenizer.nextToken());		// Followed by channel
				if (tokenizer.hasMoreTokens()) {
					String token = tokenizer.nextToken();
					if (token.equals("ERR")) {	// Err Vector (Internal)
						if (block != IO_IX)
							throw new InvalidAddressException(address);
						block = IO_ER;
					} else {
						rank = Integer.parseInt(token);
						// On %MW topology, ranks from MWSTATUS_START_RANK upward switch the object
						// to IO_MS. getRank later subtracts the start rank, so a written rank 4
						// reports 2.
						if (block == IO_MW && rank >= MWSTATUS_START_RANK)
							block = IO_MS;
					}
				}
				if (tokenizer.hasMoreTokens()) {
					fExtractedBit = true;
					// Bit extraction is accepted only on word addresses.
					if (sizPrfx != 'W')
						throw new InvalidAddressException(address);
					bit = Integer.parseInt(tokenizer.nextToken());
				}
				// A further token is rejected and every field is range checked. bit is checked
				// even when no bit was given, since it then stays 0.
				if (tokenizer.hasMoreTokens() ||
						bus < 0 || bus > 65535 ||
						drop < 0 || drop > 65535 ||
						rack < 0 || rack > 65535 ||
						slot < 0 || slot > 65535 ||
						chan < 0 || chan > 999 ||
						rank < 0 || rank > 999 ||
						bit < 0 || bit > 15)
					throw new InvalidAddressException(address);
			} else {
				idAddrType = STD;
				// Standard form, e.g. %MW100[2].5. The bit suffix is stripped first, then the
				// index, which leaves %MW100 for the offset.
				int dot = addr.lastIndexOf('.');
				if (dot > 0) {
					fExtractedBit = true;
					if (sizPrfx != 'W')
						throw new InvalidAddressException(address);
					bit = Integer.parseInt(addr.substring(dot + 1));
					addr = addr.substring(0, dot);
				}
				int brk = addr.lastIndexOf("[");
				if (brk > 0) {
					fIndexedAddr = true;
					int end = addr.length() - 1;
					if (addr.charAt(end) != ']')
						throw new InvalidAddressException(address);
					index = Integer.parseInt(addr.substring(brk + 1, end));
					// Index stride in words: 2 for D and F, otherwise 1. So %MD10[3] resolves to
					// word 10 + 2*3 = 16 in getAddress.
					size = (sizPrfx == 'D' || sizPrfx == 'F') ? 2 : 1;
					addr = addr.substring(0, brk);
				}
				block = getSTDObjectType(locPrfx, sizPrfx);
				// pos is 2 when the size letter was implied and 3 otherwise, so the number is read
				// just after the prefix.
				offset = Integer.parseInt(addr.substring(pos));
				if (offset < 0 || offset > 65535 ||
						index < 0 || index > 65535 ||
						bit < 0 || bit > 15)
					throw new InvalidAddressException(address);
			}
		} catch (InvalidAddressException e) {
			throw e;
		} catch (IllegalReferenceTypeException e) {
			throw e;
		} catch (Exception e) {
			throw new InvalidAddressException(address);
		}
	}

	/**
	 * @return address type.
	 */
	final int getAddressType() {
		return idAddrType;
	}

	/**
	 * @return UMAS data type.
	 */
	final short getDataType() {
		return idDataType;
	}

	/**
	 * @return size of entity to be accessed.
	 */
	final short getQuantity() {
		return quantity;
	}

	/**
	 * @return unsigned word, block number.
	 */
	final int getBlock() {
		return block;
	}

	/**
	 * @return unsigned word, offset address, range 0 - 65535.
	 */
	final int getOffset() {
		return offset;
	}

	/**
	 * @return unsigned word, base offset address.
	 */
	final int getBaseOffset() {
		// Splits offset into its high part and its low byte; e.g. offset 300 gives base 1 and
		// relative 44.
		return (offset >> 8) & 0xffff;
	}

	/**
	 * @return unsigned byte, relative offset, 0 - 255.
	 */
	final short getRelOffset() {
		return (short)(offset & 0x00ff);
	}

	/**
	 * @return unsigned byte, memory object type.
	 */
	final byte getObjectType() {
		return (byte)block;
	}

	/**
	 * @return direct address offset including the index.
	 */
	final int getAddress() {
		return offset + size * index;
	}

	final boolean isBitAddress() {
		return fExtractedBit;
	}

	final int getBitNumber() {
		return bit;
	}

	final int getBus() {
		return bus;
	}

	final int getDrop() {
		return drop;
	}

	final int getRack() {
		return rack;
	}

	final int getSlot() {
		return slot;
	}

	final int getChannel() {
		return chan;
	}

	final int getRank() {
		// IO_MS ranks are reported relative to the first status rank, while the rank field keeps
		// the written value for toString.
		return getObjectType() == IO_MS ? rank - MWSTATUS_START_RANK : rank;
	}

	final boolean isMultipleRanks() {
		return fMultipleRanks;
	}

	final int getObjectSize() {
		// Object size in bytes taken from the size prefix: L is 8, D and F are 4, W is 2, anything
		// else (X) is 1.
		switch (sizPrfx) {
		case 'L':
			return (Long.SIZE / 8);
		case 'D':
			return (int)(Long.SIZE / 16);
		case 'F':
			return (int)(Long.SIZE / 16);
		case 'W':
			return (int)(Long.SIZE / 32);
		default:
			return 1;
		}
	}

	final boolean isBytes() {
		// Depends on idDataType having been set by parse(Request, ...). After parse(String) it is
		// 0, so this returns false.
		return idDataType != 0 &&
				idDataType != 1 &&
				DT.getSize(idDataType) == 1;
	}

	final boolean isIOMemoryObject() {
		switch (getObjectType()) {
		case IO_MW:
		case IO_MS:
		case IO_KW:
			return true;
		default:
			return false;
		}
	}

	final boolean isEBoolVar() {
		return fEBoolVar;
	}

	final void increment() {
		// Advances to the next element, checking in order: index, then bit, then a standard offset
		// stepped by (object size + 1) / 2 words, so X and W step 1 and D and F step 2. After that
		// it steps rank for IO memory objects, otherwise channel. Ranges are not checked again
		// here.
		if (fIndexedAddr) {
			index++;
		} else if (fExtractedBit) {
			bit++;
		} else if (idAddrType == STD) {
			offset += (getObjectSize() + 1) / 2;
		} else if (isIOMemoryObject()) {
			rank++;
		} else {
			chan++;
		}
	}

	final short[] getCompatibleDataTypes(boolean includeWordTypes) {
		// A BOL address accepts only the type already resolved from its symbol, and a bit
		// extraction accepts only type 1. Otherwise the list follows the size prefix, and
		// setAddressDataType takes the first entry as the default.
		if (idAddrType == BOL)
			return new short[]{idDataType};
		if (fExtractedBit)
			return new short[]{1};
		switch (sizPrfx) {
		case 'D':
			return new short[]{
					6,
					7,
					10,
					14,
					15
			};
		case 'F':
			return new short[]{
					8
			};
		case 'W':
			return includeWordTypes ? new short[]{
					4,
					5,
					2,
					3,
					9
			} : new short[]{
					4,
					5
			};
		case 'X':
			return new short[]{
					1
			};
		default:
			// An unrecognised size letter yields a one-element array holding 0.
			return new short[1];
		}
	}

	public String toString() {
		return toString(false);
	}

	final String toString(boolean absolute) {
		// Absolute mode prints the resolved address from getAddress and drops the index suffix,
		// the bit suffix and any X letter. Normal mode rebuilds the text as parsed, e.g.
		// %MW100[2].5.
		StringBuffer buffer = new StringBuffer();
		if (idAddrType == BOL) {
			buffer.append('@');
			buffer.append(block);
			buffer.append(':');
			buffer.append(offset);
		} else {
			buffer.append('%');
			buffer.append(locPrfx);
			if (sizPrfx != 'X')
				buffer.append(sizPrfx);
			else if (!fImpliedX && !absolute) {  // Conditionally print MX# if it was original X
				buffer.append(sizPrfx);
			}
			if (idAddrType == STD)
				buffer.append(absolute ? getAddress() : getOffset());
			else {
				// A bus/drop section is printed only when either value is nonzero, so
				// %IW\0.0\1.2.3 comes back as %IW1.2.3.
				if (bus != 0 || drop != 0) {
					buffer.append('\\');
					buffer.append(bus);
					buffer.append('.');
					buffer.append(drop);
					buffer.append('\\');
				}
				buffer.append(rack);
				buffer.append('.');
				buffer.append(slot);
				buffer.append('.');
				buffer.append(chan);
				if (rank > 0 || fExtractedBit) {		// Bit addresses print the rank, even .0
					buffer.append('.');
					buffer.append(rank);
				}
			}
			if (fIndexedAddr && !absolute) {
				buffer.append('[');
				buffer.append(index);
				buffer.append(']');
			}
			if (fExtractedBit && !absolute) {
				buffer.append('.');
				buffer.append(bit);
			}
		}
		return buffer.toString();
	}

	private static boolean isTopologicalAddress(String address) {
		// True when a dot appears after position 0 and a second dot follows it. %MW100.5 has one
		// dot and stays standard; %IW1.2.3 has two and is topological.
		int dot1 = address.indexOf('.');
		if (dot1 > 0) {
			try {
				int dot2 = address.indexOf('.', dot1 + 1);
				if (dot2 < 0)
					return false;
				return true;
			} catch (Exception e) {
			}
		}
		return false;
	}

	private static byte getIOObjectType(char locationPrefix, char sizePrefix) throws IllegalReferenceTypeException {
		switch (locationPrefix) {
		case 'I':
			switch (sizePrefix) {
			case 'X':
				return IO_IX;
			case 'D':
			case 'W':
				return IO_IW;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}
		case 'K':
			switch (sizePrefix) {
			case 'D':
			case 'W':
				return IO_KW;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}
		case 'Q':
			switch (sizePrefix) {
			case 'X':
				return IO_QX;
			case 'D':
			case 'W':
				return IO_QW;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}
		case 'M':
			switch (sizePrefix) {
			case 'D':
			case 'W':
				return IO_MW;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}
		default:
			throw new IllegalReferenceTypeException("UnknownType");
		}
	}

	/**
	 * Combinations not listed, such as %IF or %KX, throw IllegalReferenceTypeException.
	 */
	private static byte getSTDObjectType(char locationPrefix, char sizePrefix) throws IllegalReferenceTypeException {
		switch (locationPrefix) {
		case 'S':
			switch (sizePrefix) {
			case 'X':
				return SX;
			case 'W':
				return SW;
			case 'D':
				return SD;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}
		case 'I':
			switch (sizePrefix) {
			case 'X':
				return IX;
			case 'W':
				return IW;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}
		case 'K':
			switch (sizePrefix) {
			case 'W':
				return KW;
			case 'D':
				return KD;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}
		case 'M':
			switch (sizePrefix) {
			case 'X':
				return MX;
			case 'W':
				return MW;
			case 'D':
				return MD;
			case 'F':
				return MF;
			default:
				throw new IllegalReferenceTypeException("InvalidSize");
			}
		default:
			throw new IllegalReferenceTypeException("UnknownType");
		}
	}

	private static void setAddressDataType(AddressUMAS address, short dataType) throws IllegalReferenceTypeException {
		// Standard addresses allow the wider list of word types, topological ones only the first
		// two word types.
		boolean fNumericTypes = address.idAddrType == STD;

		short[] compatibleTypes = address.getCompatibleDataTypes(fNumericTypes);
		// A requested type of 0 means no preference and takes the first compatible type. Any other
		// value must appear in the list, otherwise MismatchDT is thrown.
		if (dataType == 0)
			address.idDataType = compatibleTypes[0];
		else {
			address.idDataType = 0;
			for (int i = 0; i < compatibleTypes.length; i++) {
				if (dataType == compatibleTypes[i]) {
					address.idDataType = dataType;
					break;
				}
			}
			if (address.idDataType == 0) {
				throw new IllegalReferenceTypeException("MismatchDT");
			}
		}
	}

	static AddressUMAS parse(String addressString) throws FCIOException {
		AddressUMAS address = new AddressUMAS();

		// Handles direct addresses only; idDataType and quantity stay 0.
		address.setDirectAddress(addressString.trim());
		return address;
	}

	static AddressUMAS parse(Request request, VarLookupInterface resolver) throws FCIOException {
		AddressUMAS address = new AddressUMAS();
		String addressStr = request.getAddress().trim();

		// A blank address is rejected before charAt(0) is read.
		if (addressStr.length() == 0)
			throw new InvalidAddressException(request.getAddress());
		//
		if (addressStr.charAt(0) == '%') {
			address.setDirectAddress(addressStr);
			setAddressDataType(address, request.getDatatype());
			address.quantity = request.getQuantity();
			address.fMultipleRanks = request.isMultipleRanks();
		} else {
			if (resolver == null)
				throw new InvalidSymbolTableException();
			VarInfo variable;
			try {
				variable = resolver.get(addressStr);
			} catch (Exception e) {
				// Any resolver failure is rethrown as an FCIOException that carries only its
				// message.
				throw new FCIOException(e.getMessage());
			}
			if (variable == null)
				throw new NotFoundException(addressStr);
			//
			short idDT = DT.getNumericDataType(variable.getDataType());
			long symbolID = variable.getSymbolID();
			//
			if (symbolID == 0) {
				address.setDirectAddress(variable.getAddress());	// Used when the symbol ID is unresolved
				setAddressDataType(address, idDT);
			} else {
				// The symbol ID holds the block in its high 32 bits and the offset in its low 32
				// bits. For example 0x0000000500000010 gives block 5 and offset 16, and the
				// variable's own offset is then added.
				int block = (int)(symbolID >> 32);
				int offset = (int)symbolID;
				int bit = -1;
				// For symbol type 1, the variable's direct address is parsed to find a bit number,
				// and that parsed address is type checked so a mismatch throws. A plain X address
				// instead sets fEBoolVar.
				if (variable.getSymbolType() == 1) {
					AddressUMAS addr = AddressUMAS.parse(variable.getAddress());
					if (addr.isBitAddress()) {
						bit = addr.getBitNumber();
						setAddressDataType(addr, idDT);
					} else if (addr.sizPrfx == 'X')
						address.fEBoolVar = true;	// Bit in EBool
				}
				address.setBOLAddress(block, offset + variable.getOffset(), bit);
				// Assigned directly, so a BOL address takes the symbol's type without a
				// compatibility check; getCompatibleDataTypes then returns exactly this type.
				address.idDataType = idDT;
			}
			//
			if (address.idDataType == 9) {
				if (address.idAddrType == IO)
					throw new UnsupportedDataTypeException(DT.toName((short)9));
				//
				address.quantity = (short)Math.min(variable.getMaxStrLen(), request.getQuantity());
			} else
				address.quantity = 1;
		}
		return address;
	}
}
