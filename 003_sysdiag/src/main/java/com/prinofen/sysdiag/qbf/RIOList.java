package com.prinofen.sysdiag.qbf;

/**
* The RIOList class creates a RIO Diagnostics list for the module.
*/

public class RIOList
{

	/**
	 * One element per rank; all 32 are filled in the constructor, so entries are never null unless
	 * a null is set.
	 */
	protected RIOElement rioList[] = new RIOElement[32];

	RIOList()
	{
		int i = 0;
		while( i < 32 ) {
			RIOElement el = new RIOElement();
			rioList[i] = el;
			i++;
		}
	}

	public void  setElement(short rank,RIOElement rioElement)
	{
		// Ranks are 1-based; values outside 1 to 32 are ignored silently.
		if ( ( rank >= 1 ) && ( rank <= 32 ) )
			rioList[rank - 1] = rioElement;
	}
	
}
