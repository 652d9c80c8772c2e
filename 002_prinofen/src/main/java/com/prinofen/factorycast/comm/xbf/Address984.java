/*
 * Converts numeric register address strings to and from a reference type, symbol id and offset,
 * and resolves request addresses either directly or through a variable lookup. parse(String)
 * treats the leading digit as the reference type and toString rebuilds the number from it.
 * getDataTypes supplies the default type that parse(Request, VarLookupInterface) uses when the
 * request gives none.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.InvalidAddressException;
import com.prinofen.factorycast.comm.InvalidSymbolTableException;
import com.prinofen.factorycast.comm.NotFoundException;
import com.prinofen.factorycast.comm.Request;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.vars.VarInfo;

class Address984
{
	public static final byte ref0x = 0x00;
	public static final byte ref1x = 0x01;
	public static final byte ref3x = 0x03;
	public static final byte ref4x = 0x04;
	public static final byte ref6x = 0x06;
	public static final byte refMem = 0x08;
	public static final byte refSym = 0x09;

	/** Symbol ID */
	int idSymbol;

	/** Reference type */
	byte idRefType;

	/** Data type */
	short idDataType;

	/** Offset within a reference. */
	int offset;

	private Address984(byte idRefType, int idSymbol, int offset)
	{
		this.idRefType = idRefType;
		this.idSymbol  = idSymbol;
		this.offset    = offset;
	}

	static final int MAX_OFFSET = 100000;

	static final int MAX_PAGE = 1000;

	public String toString()
	{
        // Only the low five decimal digits of the offset are printed, so offsets of 100000 or more
        // lose their high digits.
        int o = offset % MAX_OFFSET;

		switch (idRefType)
		{
			case ref0x:
				// Adding 1000000 and dropping the first digit pads to six digits, e.g. offset 25
				// gives "000025".
				return String.valueOf(1000000 + o).substring(1);

			case ref1x:
			case ref3x:
			case ref4x:
			case ref6x:
			{
				return String.valueOf(idRefType * MAX_OFFSET + o);
			}

			case refMem:
			{
				int pageno = idSymbol % MAX_PAGE;

				// Page 0 prints like a plain reference. Otherwise the page sits between the type
				// and the offset, e.g. page 3 with offset 12 gives 800000000 + 300000 + 12 =
				// 800300012, which parse splits back into symbol 3 and offset 12.
				return String.valueOf(pageno == 0 ?
					idRefType * MAX_OFFSET + o :
					idRefType * MAX_OFFSET * 1000 + pageno * MAX_OFFSET + o);
			}

			case refSym:
			{
				return String.valueOf(idRefType * MAX_OFFSET + (idSymbol % MAX_OFFSET));
			}

			default:
				return "";
		}
	}

	/**
	 * The first entry serves as the default data type in parse(Request, VarLookupInterface);
	 * unknown types yield a single zero.
	 */
	short[] getDataTypes()
	{
		switch (idRefType)
		{
			case ref0x:
			case ref1x:
				return new short [] {1};

			case ref3x:
			case ref4x:
			case ref6x:
			{
				return new short [] {4, 5, 6, 7, 8, 10};
			}

			case refMem:
			{
				return new short [] {5};
			}

			default:
				return new short [1];
		}
	}

	static boolean isDirectAddress(String ns)
	{
		// Requires at least two characters, a leading digit and a value that parses as a long, so
		// "4" and "4x" are both rejected.
		if (ns == null || ns.length() <= 1 || !Character.isDigit(ns.charAt(0)))
			return false;

		try
		{
			new Long(ns);
		}
		catch (NumberFormatException ex)
		{
			return false;
		}

		return true;
	}

	/**
	 *  Converts a direct address string to an Address984, i.e. convert
	 *  the address string to reference type and offset.
	 */
	static Address984 parse(String addrStr)
		throws InvalidAddressException
	{
		try
		{
			// The first character is the reference type and the rest is the number, e.g. "400001"
			// gives type 4 and 1. Any parse failure or range violation, such as a non-6x offset
			// outside 1..65535, ends in the catch below.
			Byte Ref = new Byte(addrStr.substring(0, 1));
			Long Address = new Long(addrStr.substring(1));

			byte refType = Ref.byteValue();

			if (refType == refSym)
			{
				return new Address984(refType, Address.intValue(), 0);
			}
			else if (refType == refMem)
			{
				int idSymbol = (int) (Address.longValue() / MAX_OFFSET);
				int offset = (int) (Address.longValue() % MAX_OFFSET);
				return new Address984(refType, idSymbol, offset);
			}
			else
			{
				int offset = Address.intValue();

				if (refType != ref6x && (offset < 1 || offset > 65535))
					throw new Exception();

				return new Address984(refType, 0, offset);
			}
		}
		catch (Exception ex)
		{
			throw new InvalidAddressException(addrStr);
		}
	}

	/**
	 * Looks up the symbol, if the address is a symbol.
	 *
	 * @param[in] req Request
	 * @param[in] vli var lookup interface
	 *
	 * @exception FCIOException
	 */
	static Address984 parse(Request req, VarLookupInterface vli)
		throws FCIOException
	{
		// Direct addresses take the request's data type, or the first compatible type when that is
		// 0. Other strings are looked up in vli, whose exceptions are rethrown as FCIOException
		// with the same message.
		String addrStr = req.getAddress().trim();

		if (addrStr.length() == 0)
			throw new InvalidAddressException(req.getAddress());

		if (isDirectAddress(addrStr))
		{
			// Non-symbolic address
			Address984 addr = parse(addrStr);

			addr.idDataType = req.getDatatype();

			if (addr.idDataType == 0)
			{
				addr.idDataType = (addr.getDataTypes()[0]);
			}

			return addr;
		}
		else if (vli != null)
		{
			// Symbolic address
			VarInfo vi;

			try
			{
				vi = vli.get(addrStr);
			}
			catch (Exception ex)
			{
				throw new FCIOException(ex.getMessage());
			}

			if (vi == null)
			{
				throw new NotFoundException(addrStr);
			}
			else
			{
				Address984 addr;

				// Symbol type 1 carries its own direct address, which is parsed as such, with the
				// variable's offset stored as idSymbol. Other symbols become refSym addresses
				// keyed by symbol id.
				if (vi.getSymbolType() == 1)
				{
					addr = parse(vi.getAddress());
					addr.idSymbol = vi.getOffset();
				}
				else
				{
					addr = new Address984(refSym, (int)vi.getSymbolID(), vi.getOffset());
				}

				addr.idDataType = DT.getNumericDataType(vi.getDataType());

				return addr;
			}
		}
		else
		{
			throw new InvalidSymbolTableException();
		}
	}
}
