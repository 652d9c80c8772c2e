/*
 * Symbol lookup of a PLC program: a variable by name, and the write protection of a range of
 * direct addresses.
 */
package com.prinofen.namespace;

import com.prinofen.vars.VarInfo;

public interface VarLookupInterface
{
	/**
	 * @return  the variable, or null when the name is unknown
	 */
	VarInfo get( String name ) throws Exception;

	/**
	 * @param  address  a normalized direct address
	 * @param  numRefs  the number of references from that address
	 */
	boolean isReadOnly( String address, int numRefs ) throws Exception;
}
