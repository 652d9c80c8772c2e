/*
 * Converts between Number values and their text forms for the DT type codes, under a chosen
 * display format such as decimal, hex, binary, real, ASCII, duration or BCD date. parseValue
 * accepts the shapes formatValue writes: padded hex, big-endian ASCII bytes, underscore-joined
 * duration units and dash/colon-split BCD digits. Both methods are static. Their only shared state
 * is one DecimalFormat, which formatReal reconfigures on each call under a lock. parseValue
 * returns null when text doesn't fit the format or type, and both methods call themselves to reuse
 * the HEX and DATE branches for date types.
 */
package com.prinofen.dt;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class FT {

	// format definitions
	public static final int NOFMT = 0;
	/**
	 * Format codes pick a branch in formatValue and parseValue and are separate from DT type codes
	 * even where names match: FT.REAL is 5 but DT.REAL is 8.
	 */
	public static final int BOOL  = 1;
	public static final int DEC   = 2;
	public static final int HEX   = 3;
	public static final int BIN   = 4;
	public static final int REAL  = 5;
	public static final int ASCII = 6;
	public static final int TIME  = 7;
	public static final int DATE  = 8;
	public static final int N_FMTS = 9;

	/**
	 * Upper bounds for unsigned 8-, 16- and 32-bit values, used by parseValue's range checks.
	 */
	private final static short MAX_USHORT = 0x000000ff;
	private final static int   MAX_UINT   = 0x0000ffff;
	private final static long  MAX_UDINT  = 0x00000000ffffffffL;
	/**
	 * Sixty-four zeroes, the source for left padding in the HEX/BIN branch.
	 */
	private final static String ZEROES =
		"00000000" + "00000000" + "00000000" + "00000000" +
		"00000000" + "00000000" + "00000000" + "00000000";
	// last valid BCD day for each BCD month (0x01..0x12)
	private final static int[] maxDay =
		{0,49,41,49,48,49,48,49,49,48,0,0,0,0,0,0,49,48,49};

	/**
	 * Shared by every formatReal call. With grouping off and at least one fraction digit, 12
	 * prints as 12, the default locale's decimal separator, then 0.
	 */
	private final static DecimalFormat formatter =
		(DecimalFormat)NumberFormat.getInstance();
	static {
		formatter.setGroupingUsed(false);
		formatter.setMinimumFractionDigits(1);
	}
	private final static char DECIMAL_SEP =
		formatter.getDecimalFormatSymbols().getDecimalSeparator();

	public static String formatValue(Number number, int fmt, short type) {
		String s;
		switch( fmt ) {
		// REAL goes through formatReal, the date types are sent to the HEX branch so their BCD
		// digits show, and other types use Number.toString.
		case DEC:
			switch( type ) {
			case DT.REAL:
				s = formatReal(number.doubleValue());
				break;
			case DT.DATE: case DT.TOD: case DT.DT:
				s = formatValue(number, HEX, type);
				break;
			default:
				s = number.toString();
				break;
			}
			break;

		case HEX:
		case BIN:
			{
			// Masking to the type width turns a negative value into its two's-complement pattern:
			// -1 as INT becomes 0xFFFF and prints FFFF.
			long value = number.longValue();
			int n;
			switch( type ) {
			case DT.BOOL:
				return number.toString();
			case DT.SHORT: case DT.USHORT:
				value = value & 0x00ff;
				n = 1;
				break;
			case DT.INT: case DT.UINT:
				value = value & 0x0000ffff;
				n = 2;
				break;
			case DT.DINT: case DT.UDINT: case DT.TIME:
			case DT.DATE: case DT.TOD:
				value = value & 0x00000000ffffffffL;
				n = 4;
				break;
			// DT keeps all 64 bits unmasked.
			case DT.DT:
				n = 8;
				break;
			default:
				return "????";
			}
			// n changes from bytes to digits, 2 hex digits or 8 bits per byte, so INT gives 4 hex
			// or 16 binary digits.
			if ( fmt == HEX ) {
				n = 2*n;
				s = Long.toHexString(value).toUpperCase();
			} else {
				n = 8*n;
				s = Long.toBinaryString(value);
			}
			// pad with leading zeroes to the full width of the type
			if ( s.length() < n ) {
				// Example: 0x1F as INT in HEX gives 1F, padded with two zeroes to 001F.
				s = ZEROES.substring(0, n - s.length()) + s;
			}
			}
			break;

		case REAL:
			s = formatReal(number.doubleValue());
			break;

		case ASCII:
			{
			long value = number.longValue();
			int n;
			byte[] bytes;
				// Bytes are taken big-endian, most significant first, so INT 0x4142 gives bytes
				// 0x41 then 0x42.
				switch( type ) {
				case DT.SHORT: case DT.USHORT:
					bytes = new byte[1];
					bytes[0] = (byte)value;
					break;
				case DT.INT: case DT.UINT:
					bytes = new byte[2];
					bytes[0] = (byte)(value >> 8);
					bytes[1] = (byte)value;
					break;
				case DT.DINT: case DT.UDINT:
					bytes = new byte[4];
					bytes[0] = (byte)(value >> 24);
					bytes[1] = (byte)(value >> 16);
					bytes[2] = (byte)(value >> 8);
					bytes[3] = (byte)value;
					break;
				default:
					return "????";
				}
			// replace non-printable ascii chars with '?'
			for ( n = 0; n < bytes.length; n++ ) {
				if ( bytes[n] < 32 || bytes[n] > 126 ) {
					bytes[n] = '?';
				}
			}
			// After the replacement only printable ASCII remains, so each byte becomes one
			// character.
			s = new String(bytes);
			}
			break;

		case TIME:
			{
			// Splits milliseconds into units by repeated division: 90061001 gives 1 d, 1 h, 1 m, 1
			// s and 1 ms.
			long millis = number.longValue();
			long d = millis / (24*60*60*1000);
			long rm = millis % (24*60*60*1000);
			long h = rm / (60*60*1000);
			rm = rm % (60*60*1000);
			long m = rm / (60*1000);
			rm = rm % (60*1000);
			long sec = rm / 1000;
			long ms = rm % 1000;
			// Output starts at the largest nonzero unit, ends at the smallest nonzero one and
			// keeps zero units in between: 3600000 prints 1h, and 3601000 prints 1h_0m_1s.
			if ( d > 0 ) {
				if ( ms > 0 ) {
					s = (d + "d_" + h + "h_" + m + "m_" + sec +
						 "s_" + ms + "ms");
				} else if ( sec > 0 ) {
					s = (d + "d_" + h + "h_" + m + "m_" + sec +
						 "s");
				} else if ( m > 0 ) {
					s = (d + "d_" + h + "h_" + m + "m");
				} else if ( h > 0 ) {
					s = (d + "d_" + h + "h");
				} else {
					s = (d + "d");
				}
			} else if ( h > 0 ) {
				if ( ms > 0 ) {
					s = (h + "h_" + m + "m_" + sec +
						"s_" + ms + "ms");
				} else if ( sec > 0 ) {
					s = (h + "h_" + m + "m_" + sec +
						"s");
				} else if ( m > 0 ) {
					s = (h + "h_" + m + "m");
				} else {
					s = (h + "h");
				}
			} else if ( m > 0 ) {
				if ( ms > 0 ) {
					s = (m + "m_" + sec + "s_" + ms + "ms");
				} else if ( sec > 0 ) {
					s = (m + "m_" + sec + "s");
				} else {
					s = (m + "m");
				}
			} else if ( sec > 0 ) {
				if ( ms > 0 ) {
					s = (sec + "s_" + ms + "ms");
				} else {
					s = (sec + "s");
				}
			} else {
				// Zero also reaches here and prints 0ms, so the result is never empty.
				s = (ms + "ms");
			}
			}
			break;

		case DATE:
			// split the BCD hex digits into date / time fields
			s = formatValue(number, HEX, type);
			// Types other than the three date types keep the plain HEX text.
			switch( type ) {
			case DT.DATE:
				s = s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);
				break;
			case DT.TOD:
				s = s.substring(0, 2) + ":" + s.substring(2, 4) + ":" + s.substring(4, 6);
				break;
			case DT.DT:
				s = s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8) +
					"-" + s.substring(8, 10) + ":" + s.substring(10, 12) + ":" + s.substring(12, 14);
				break;
			}
			break;

		default:
			s = number.toString();
			break;
		}
		return s;
	}

	/**
	 * Magnitudes below 0.00001 or from 100000 up use float's String.valueOf, which may use
	 * exponent notation; 0 prints 0.0. Other values get fewer fraction digits as the integer part
	 * grows: 123.456789 allows 3 digits and prints 123.457.
	 */
	private static String formatReal (double value) {
		String s;
		double absValue = Math.abs(value);
		if ( absValue < 0.00001 || absValue >= 100000  ) {
			s = String.valueOf((float)value);
		} else {
			// The shared formatter is not thread-safe, so access
			// to it is synchronized.
			synchronized(formatter) {
				if ( absValue >= 10000 ) {
					formatter.setMaximumFractionDigits(1);
				} else if ( absValue >= 1000 ) {
					formatter.setMaximumFractionDigits(2);
				} else if ( absValue >= 100 ) {
					formatter.setMaximumFractionDigits(3);
				} else if ( absValue >= 10 ) {
					formatter.setMaximumFractionDigits(4);
				} else {
					formatter.setMaximumFractionDigits(5);
				}
				s = formatter.format(value);
			}
		}
		return s;
	}

	public static Number parseValue(String s, int fmt, short type) {
		// Convert string to Number representation based on format
		// and type, returning null if the value does not fit the
		// format or type.
		Number result = null;
		// Null or empty text returns null before any format is checked.
		if ( s == null || s.length() == 0 ) {
			return null;
		}
		switch( fmt ) {
		// Only DT.BOOL with text 0 or 1 gives a value; other types give null, and non-numeric text
		// throws NumberFormatException from Byte.valueOf.
		case BOOL:  // only for BOOL
			if ( type == DT.BOOL ) {
				Byte b = Byte.valueOf(s);
				if ( b.intValue() == 0 || b.intValue() == 1 ) {
					result = b;
				}
			}
			break;

		case DEC:
			switch ( type ) {
			// Signed types rely on the wrapper's own range, so 200 as SHORT throws. Unsigned types
			// parse one size wider and check bounds, so 200 as USHORT returns a Short.
			case DT.SHORT:
				result = Byte.valueOf(s);
				break;
			case DT.USHORT:
				Short usi = Short.valueOf(s);
				if ( usi.intValue() >= 0 &&
					usi.intValue() <= MAX_USHORT ) {
					result = usi;
				}
				break;
			case DT.INT:
				result = Short.valueOf(s);
				break;
			case DT.UINT:
				Integer uinti = Integer.valueOf(s);
				if ( uinti.intValue() >= 0 &&
					uinti.intValue() <= MAX_UINT ) {
					result = uinti;
				}
				break;
			case DT.DINT:
				result = Integer.valueOf(s);
				break;
			// TIME in DEC is a plain millisecond count with UDINT bounds.
			case DT.UDINT: case DT.TIME:
				Long ulong = Long.valueOf(s);
				if ( ulong >= 0 &&
					ulong <= MAX_UDINT ) {
					result = ulong;
				}
				break;
			}
			break;

		case BIN:
		case HEX:
			{
		    // Values are parsed into the next wider signed wrapper so a full-width pattern still
		    // fits: FFFF for INT gives 65535, not -1.
		    int radix = (fmt == HEX) ? 16 : 2;
			switch ( type ) {
			case DT.SHORT: case DT.USHORT:
				Short usi = Short.valueOf(s, radix);
				if ( usi.intValue() >= 0 &&
					usi.intValue() <= MAX_USHORT ) {
					result = usi;
				}
				break;
			case DT.INT: case DT.UINT:
				Integer uinti = Integer.valueOf(s, radix);
				if ( uinti.intValue() >= 0 &&
					uinti.intValue() <= MAX_UINT ) {
					result = uinti;
				}
				break;
			case DT.DINT: case DT.UDINT: case DT.TIME:
			case DT.DATE: case DT.TOD:
				Long ulong = Long.valueOf(s, radix);
				if ( ulong.longValue() >= 0 &&
					ulong.longValue() <= MAX_UDINT ) {
					result = ulong;
				}
				break;
			case DT.DT:
				// can't test for overflow
				result = Long.valueOf(s, radix);
				break;
			}
			}
			break;

		case REAL: 
			if ( type == DT.REAL ) {
				// Float.valueOf also accepts forms such as NaN or exponent notation.
				result = Float.valueOf(s.replace(DECIMAL_SEP, '.'));
			}
			break;

		case ASCII:
			{
			// trim trailing spaces
			int i = s.length();
			while ( i > 0 && s.charAt(i-1) == ' ' ) { i--; }
			// Trailing spaces are re-added as padding below, so "A" and "A " give the same value.
			StringBuffer sb = new StringBuffer((i > 0) ? s.substring(0, i) : "");
			switch( type ) {
			case DT.SHORT:  case DT.USHORT:
				// Text longer than the type's byte count gives null; shorter text is space-padded
				// so charAt never runs past the end.
				if ( sb.length() <= 1 ) {
					sb.append(" ");
					result = new Byte((byte)sb.charAt(0));
				}
				break;
			case DT.INT: case DT.UINT:
				if ( sb.length() <= 2 ) {
					sb.append("  ");
					// The first character goes in the high byte, the same big-endian order
					// formatValue unpacks.
					result = new Short(
						(short)(((short)sb.charAt(0)) << 8 |
								((short)sb.charAt(1))));
				}
				break;
			case DT.DINT: case DT.UDINT:
				if ( sb.length() <= 4 ) {
					sb.append("    ");
					result = new Integer(
						((int)sb.charAt(0)) << 24 | ((int)sb.charAt(1)) << 16 |
						((int)sb.charAt(2)) << 8 | ((int)sb.charAt(3)));
				}
				break;
			}
			}
			break;

		case TIME:
			{
			String[] tokens = new String[5];
			// Trimmed and lowercased before splitting on '_', so 1H_30M reads like 1h_30m.
			StringTokenizer st = new StringTokenizer(s.trim().toLowerCase(), "_", false);
			int n = 0;
			long d = 0;
			long h = 0;
			long m = 0;
			long sec = 0;
			long ms = 0;
			while ( st.hasMoreTokens() ) {
				// A sixth token makes the whole parse return null.
				if ( n < tokens.length ) {
					tokens[n++] = st.nextToken();
				} else {
					return null;
				}
			}
			for ( int k = 0; k < n; k++ ) {
				String t = tokens[k];
				// Unit order and repeats aren't checked: a later token of the same unit overwrites
				// the earlier one, and 30m_1h equals 1h_30m. A non-numeric prefix throws
				// NumberFormatException.
				if ( t.endsWith("d") && t.length() > 1 ) {
					d = Long.parseLong(t.substring(0, t.length()-1));
					if ( d < 0 ) return null;
				} else if ( t.endsWith("h") && t.length() > 1 ) {
					h = Long.parseLong(t.substring(0, t.length()-1));
					if ( h < 0 ) return null;
				} else if ( t.endsWith("m") && t.length() > 1 ) {
					m = Long.parseLong(t.substring(0, t.length()-1));
					if ( m < 0 ) return null;
				} else if ( t.endsWith("s") && !t.endsWith("ms") && t.length() > 1 ) {
					// Only tokens ending in s but not ms get here; 500ms skips this branch and
					// reaches the ms test.
					sec = Long.parseLong(t.substring(0, t.length()-1));
					if ( sec < 0 ) return null;
				} else if ( t.endsWith("ms") && t.length() > 2 ) {
					ms = Long.parseLong(t.substring(0, t.length()-2));
					if ( ms < 0 ) return null;
				} else {
					return null;
				}
			}
			// Example: 1h_30m gives 3600000 + 1800000 = 5400000 ms.
			Long ms_result = new Long(
					d * 86400000 + h * (60 * 60 * 1000) + m * (60 * 1000) +
					sec * 1000 + ms);
			// The result is a Long even for USHORT or UINT; unlisted types, DINT included, give
			// null.
			switch( type ) {
			case DT.USHORT:
				if ( ms_result.longValue() <= MAX_USHORT ) {
					result = ms_result;
				}
				break;
			case DT.UINT:
				if ( ms_result.longValue() <= MAX_UINT ) {
					result = ms_result;
				}
				break;
			case DT.UDINT: case DT.TIME:
				if ( ms_result.longValue() <= MAX_UDINT ) {
					result = ms_result;
				}
				break;
			}
			}
			break;

		case DATE:
			switch( type ) {
			case DT.DATE:
				{
				String year;
				String month;
				String day;
				try {
					// Missing fields throw NoSuchElementException, which becomes null; a fourth
					// field also gives null.
					StringTokenizer stdate = new StringTokenizer(s, "-");
					year = stdate.nextToken();
					month = stdate.nextToken();
					day = stdate.nextToken();
					if ( stdate.hasMoreTokens() ) {
						return null;
					}
				} catch (NoSuchElementException e) {
					return null;
				}
				// Single digits are zero-padded, so a month of 7 becomes 07 before the length
				// checks.
				if ( month.length() == 1 ) {
					month = "0" + month;
				}
				if ( day.length() == 1 ) {
					day = "0" + day;
				}
				if ( year.length() != 4 ||
					month.length() != 2 || day.length() != 2 ) {
					return null;
				}
				String bcd = year + month + day;
				for ( int k = 0; k < bcd.length(); k++ ) {
					char c = bcd.charAt(k);
					if ( !Character.isDigit(c) ) {
						return null;
					}
				}
				// digits are read as BCD, so compare against hex values
				int y = Integer.parseInt(year, 16);
				int mm = Integer.parseInt(month, 16);
				int dd = Integer.parseInt(day, 16);
				// Fields were read as hex, so the bounds are hex too: month 12 parses to 18, so mm
				// > 18 rejects 13 and up, and maxDay is indexed by that hex value.
				if ( y < 0x1990 || y > 0x2099 ||
					mm < 1 || mm > 18 ||
					dd < 1 || dd > maxDay[mm] ) {
					return null;
				}
				// The 8 digits read as hex form the BCD-packed value that the HEX branch of
				// formatValue prints back.
				result = Integer.valueOf(bcd, 16);
				}
				break;

			case DT.TOD:
				{
				String hh;
				String mm;
				String ss;
				try {
					StringTokenizer sttime = new StringTokenizer(s, ":");
					hh = sttime.nextToken();
					mm = sttime.nextToken();
					ss = sttime.nextToken();
					if ( sttime.hasMoreTokens() ) {
						return null;
					}
				} catch (NoSuchElementException e) {
					return null;
				}
				if ( hh.length() == 1 ) {
					hh = "0" + hh;
				}
				if ( mm.length() == 1 ) {
					mm = "0" + mm;
				}
				if ( ss.length() == 1 ) {
					ss = "0" + ss;
				}
				if ( hh.length() != 2 ||
					mm.length() != 2 || ss.length() != 2 ) {
					return null;
				}
				// A zero pair is appended so TOD fills 8 digits; formatValue's DATE branch drops
				// it when printing.
				String bcd = hh + mm + ss + "00";
				for ( int k = 0; k < bcd.length(); k++ ) {
					char c = bcd.charAt(k);
					if ( !Character.isDigit(c) ) {
						return null;
					}
				}
				int h = Integer.parseInt(hh, 16);
				int m = Integer.parseInt(mm, 16);
				int sec = Integer.parseInt(ss, 16);
				// Hex bounds again: 0x23 and 0x59 allow BCD hours up to 23 and minutes or seconds
				// up to 59.
				if ( h < 0 || h > 0x23 ||
					m < 0 || m > 0x59 || sec < 0 || sec > 0x59 ) {
					return null;
				}
				result = Integer.valueOf(bcd, 16);
				}
				break;

			// date and time of day separated by the last '-'
			case DT.DT:
				{
				// Splits at the last '-' because the date part contains '-' itself; a '-' at
				// either end gives null.
				int index = s.lastIndexOf('-');
				if ( index <= 0 || index >= s.length()-1 ) {
					return null;
				}
				Number date = parseValue(s.substring(0, index), DATE, DT.DATE);
				Number time = parseValue(s.substring(index+1), DATE, DT.TOD);
				if ( date == null || time == null ) {
					return null;
				}
				// The date fills the upper 32 bits and the time the lower 32; the mask keeps sign
				// extension of the time out of the date half.
				result = new Long(date.longValue() << 32 |
						(time.longValue() & 0x00000000ffffffffL));
				}
				break;
			}
			break;

		default:
			break;
		}
		return result;
	}
}
