/*
 * Ordering used by SortVector.
 */
package com.prinofen.misc;

public interface Compare
{
	boolean lessThan( Object a, Object b );

	boolean lessThanOrEqual( Object a, Object b );
}
