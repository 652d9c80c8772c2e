/*
 * Version of the program running in the PLC: its name, the time of its last compile (seconds
 * since 1970) and an offset.
 */
package com.prinofen.namespace;

import java.text.DateFormat;
import java.util.Date;

public class VerInfo
{
	protected String progName;
	protected long tsLastCCompile;
	protected int wOffset;

	public VerInfo( String progName, long tsLastCCompile, int wOffset )
	{
		this.progName = progName;
		this.tsLastCCompile = tsLastCCompile;
		this.wOffset = wOffset;
	}

	/**
	 * @return  the program name and its compile time, e.g. "PUMPS (Jan 5, 2004, 10:12:00 AM)"
	 */
	public String toDisplayString()
	{
		return progName + " (" +
			DateFormat.getDateTimeInstance().format( new Date( tsLastCCompile * 1000L ) ) + ")";
	}
}
