/*
 * Groups queued variable update requests, in the order they were added, into multireads of at most
 * 17 slots for CC25 programs or 13 for CC20, and combines each group with merge.
 */
package com.prinofen.factorycast.comm.xbf;

import java.util.Vector;

class UpdateOptimizerVars extends UpdateOptimizer
{
	/**
	 * Accumulates the update requests that have not been optimized yet.
	 */

	private Vector requests = new Vector();

	/**
	 * Are we treating this as a CC25 or CC20 program? */

	private boolean fCC25;

	/**
	 * Constructor */

	UpdateOptimizerVars(boolean fCC25)
	{
		this.fCC25 = fCC25;
	}

	Vector getRaw()
	{
		return requests;
	}

	/**
	 * The maximum length of a CC20 variables request.
	 */

	private static final int MAX_VARS_CC20 = 13;

	/**
	 * The maximum length of a CC25 variables request.
	 */

	private static final int MAX_VARS_CC25 = 17;

	/**
	 * Optimizes the updates to remove duplicates and imbedded references, and
	 * group into as big a group as allowed by the maximum request length.
	 *
	 * @return the collection of updates that have been optimized.
	 */

	Vector getOptimized()
	{
		// Max number of variable updates in a multiread.

		int MAX_VARS = fCC25 ? MAX_VARS_CC25 : MAX_VARS_CC20;

		// Current number of variable updates.

		int nVars = 0;

		Vector portion = new Vector(40);
		Vector aur = new Vector();

		for (int i = 0; i < requests.size(); i++)
		{
			UpdateRequest984 ur = (UpdateRequest984) requests.elementAt(i);

			Address984 addr = ur.addresses[0];

			// Compute the length of this portion.

			int length = 1;

			// Only CC20 counts types 6, 7, 8 and 10 as two slots; under CC25 every variable takes
			// one slot.
			if (!fCC25)
			{
				switch (addr.idDataType)
				{
					case 6:
					case 7:
					case 8:
					case 10:
						length = 2;
						break;
				}
			}

			// e.g. CC20 with 12 slots used and a two-slot variable gives 14 > 13, so the current
			// portion is emitted and this request starts a new one.
			if (nVars + length > MAX_VARS)
			{
				aur.addElement(merge(portion));

				// clean up portion vector
				portion.removeAllElements();
				nVars = 0;
			}

			nVars += length;

			portion.addElement(ur);
		}

		if (portion.size() > 0)
			aur.addElement(merge(portion));

		return aur;
	}
}
