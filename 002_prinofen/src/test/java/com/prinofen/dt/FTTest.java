package com.prinofen.dt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.DecimalFormatSymbols;

import org.junit.Test;

/** Text forms of values in each display format, both ways. */
public class FTTest
{
	private static void both(String text, Number value, int fmt, short type)
	{
		assertEquals(text, FT.formatValue(value, fmt, type));
		assertEquals(value, FT.parseValue(text, fmt, type));
	}

	@Test
	public void formatsAndParsesEachFormat()
	{
		// BOOL
		both("1", Byte.valueOf((byte) 1), FT.BOOL, DT.BOOL);
		assertNull(FT.parseValue("2", FT.BOOL, DT.BOOL));
		// DEC: unsigned types are range checked
		both("-5", Short.valueOf((short) -5), FT.DEC, DT.INT);
		both("200", Short.valueOf((short) 200), FT.DEC, DT.USHORT);
		assertNull(FT.parseValue("256", FT.DEC, DT.USHORT));
		char sep = new DecimalFormatSymbols().getDecimalSeparator();
		assertEquals("1" + sep + "5", FT.formatValue(Float.valueOf(1.5f), FT.DEC, DT.REAL));
		// HEX and BIN: padded to the type's width, two's complement for negatives
		assertEquals("FFFF", FT.formatValue(Short.valueOf((short) -1), FT.HEX, DT.INT));
		both("001F", Integer.valueOf(0x1F), FT.HEX, DT.UINT);
		assertNull(FT.parseValue("10000", FT.HEX, DT.INT));
		both("00000101", Short.valueOf((short) 5), FT.BIN, DT.USHORT);
		assertEquals("0".repeat(63) + "1", FT.formatValue(Long.valueOf(1), FT.BIN, DT.DT));
		assertEquals("????", FT.formatValue(Integer.valueOf(1), FT.HEX, DT.WORD));
		// REAL
		both("123456.0", Float.valueOf(123456f), FT.REAL, DT.REAL);
		assertNull(FT.parseValue("1.5", FT.REAL, DT.INT));
		// ASCII: first character in the high byte, unprintable bytes shown as ?
		both("AB", Short.valueOf((short) 0x4142), FT.ASCII, DT.INT);
		assertEquals("?A", FT.formatValue(Integer.valueOf(0x0141), FT.ASCII, DT.INT));
		assertNull(FT.parseValue("ABC", FT.ASCII, DT.INT));
		// TIME: from the largest to the smallest non-zero unit
		both("1d_1h_1m_1s_1ms", Long.valueOf(90061001L), FT.TIME, DT.TIME);
		both("1h_0m_1s", Long.valueOf(3601000L), FT.TIME, DT.TIME);
		assertEquals(Long.valueOf(5400000L), FT.parseValue("30M_1h", FT.TIME, DT.TIME));
		assertNull(FT.parseValue("1x", FT.TIME, DT.TIME));
		// DATE: BCD digits
		both("2024-02-29", Integer.valueOf(0x20240229), FT.DATE, DT.DATE);
		assertEquals(Integer.valueOf(0x20240709), FT.parseValue("2024-7-9", FT.DATE, DT.DATE));
		assertNull(FT.parseValue("2024-02-30", FT.DATE, DT.DATE));
		assertNull(FT.parseValue("2024-13-01", FT.DATE, DT.DATE));
		both("12:34:56", Integer.valueOf(0x12345600), FT.DATE, DT.TOD);
		assertNull(FT.parseValue("24:00:00", FT.DATE, DT.TOD));
		both("2024-02-29-12:34:56", Long.valueOf(0x2024022912345600L), FT.DATE, DT.DT);
	}
}
