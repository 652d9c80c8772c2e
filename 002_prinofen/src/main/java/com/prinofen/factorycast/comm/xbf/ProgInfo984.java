/*
 * Holds a program's version information parsed from a Get ProgInfo response, keeping the whole
 * response as the cookie.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.namespace.VerInfo;

class ProgInfo984 extends VerInfo
{
	/**
	 * Length of cookie */

	static final int COOKIE_LEN_CC20 = 39;

	/**
	 * Length of cookie */

	static final int COOKIE_LEN_CC25 = 15;

	/**
	 * The cookie reported by the PLC. */

	byte cookie[];

	ProgInfo984(String progName, long tsLastCCompile, int wOffset,
						byte cookie[])
	{
		super(progName, tsLastCCompile, wOffset);
		this.cookie = cookie;
	}

	/**
	 * Returns whether this a CC25 program.
	 */

	final boolean isCC25()
	{
		// A program counts as CC25 only when the cookie, which is the whole response passed to
		// parse, is exactly 15 bytes long.
		if (cookie.length != COOKIE_LEN_CC25)
			return false;

		return true;
	}

	/**
	 * Parses the X-Byte response from the Get ProgInfo command. */

	static final ProgInfo984 parse(byte pbResponse[])
	{
		// Find end of program name.

		int i;
		// The program name is the bytes before the first zero byte.
		for (i = 0; pbResponse[i] != 0; i++);

		String strProgName = new String(pbResponse, 0, i);
		// The last six bytes hold a four-byte little-endian timestamp followed by a two-byte
		// little-endian offset.
		i = pbResponse.length - 6;

		long tsLastCCompile = (((long)pbResponse[i + 3] & 0xFF) << 24) |
									 (((long)pbResponse[i + 2] & 0xFF) << 16) |
									 (((long)pbResponse[i + 1] & 0xFF) << 8) |
									 (((long)pbResponse[i]     & 0xFF));

		int wOffset = ((pbResponse[i + 5] & 0xFF) << 8) |
						   (pbResponse[i + 4] & 0xFF);

		return new ProgInfo984(strProgName, tsLastCCompile, wOffset,
									  pbResponse);
	}
}
