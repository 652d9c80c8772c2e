/*
 * A Vector that sorts itself in ascending order of a Compare; equal elements keep their order.
 */
package com.prinofen.misc;

import java.util.Vector;

public class SortVector extends Vector
{
	private Compare compare;

	public SortVector( Compare compare )
	{
		this.compare = compare;
	}

	public synchronized void sort()
	{
		// insertion sort: an element moves only past elements greater than itself
		for ( int i = 1; i < elementCount; i++ )
		{
			Object o = elementData[i];
			int j = i;
			while ( j > 0 && compare.lessThan( o, elementData[j - 1] ) )
			{
				elementData[j] = elementData[j - 1];
				j--;
			}
			elementData[j] = o;
		}
	}
}
