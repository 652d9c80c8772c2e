/*
 * The symbol table of the PLC program. Loading it from the PLC is not done yet, so it knows no
 * symbol and protects no address.
 */
package com.prinofen.namespace;

import com.prinofen.vars.VarInfo;

public class NameSpace implements VarLookupInterface
{
	public VarInfo get( String name )
	{
		return null;
	}

	public boolean isReadOnly( String address, int numRefs )
	{
		return false;
	}
}
