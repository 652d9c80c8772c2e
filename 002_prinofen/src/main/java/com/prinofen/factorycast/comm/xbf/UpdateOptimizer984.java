/*
 * Turns queued register update requests into fewer, larger ones. getOptimized sorts the requests
 * by first offset, converts each request's quantity into registers, and gathers consecutive
 * requests into portions whose span fits in MAX_REGS_PER_UPDATE. Each portion is handed to
 * UpdateOptimizer.merge, and requests too long on their own are passed through unmerged.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.misc.Compare;
import com.prinofen.misc.SortVector;

import java.util.Vector;

/**
 * Optimizes the collection of references within each UpdateRequest984
 * to remove duplicates and imbedded references, and group requests
 * into as big a group as allowed by the maximum length.
 */

class UpdateOptimizer984 extends UpdateOptimizer
{
	/**
	 * Maximum number of registers per request allowed. */

	static final int MAX_REGS_PER_UPDATE = 96;
	
	/**
	 * Accumulates the update requests that have not been optimized yet.
	 */

	private SortVector requests = new SortVector(new Update984Compare());

	static class Update984Compare implements Compare
	{
		public boolean lessThan(Object a, Object b)
		{
			UpdateRequest984 ua = (UpdateRequest984) a;
			UpdateRequest984 ub = (UpdateRequest984) b;

			return (ua.addresses[0].offset < ub.addresses[0].offset);
		}

		public boolean lessThanOrEqual(Object a, Object b)
		{
			UpdateRequest984 ua = (UpdateRequest984) a;
			UpdateRequest984 ub = (UpdateRequest984) b;

			return (ua.addresses[0].offset <= ub.addresses[0].offset);
		}
	}

	Vector getRaw()
	{
		return requests;
	}


	/**
	 * Optimizes the updates to remove duplicates and imbedded references, and
	 * group into as big a group as allowed by the maximum request length.
	 *
	 * @return the collection of updates that have been optimized.
	 */

	Vector getOptimized()
	{
		// Call sub-method to merge these updates together to remove
		// duplicates and embedded requests.

		Vector portion = new Vector();
		Vector aur = new Vector();
		int req_offset = 0;

		// We need to group the reference requests into as large a group as
		// allowed by the maximum length.

		requests.sort();

		for (int i = 0; i < requests.size(); i++)
		{
			UpdateRequest984 ur = (UpdateRequest984) requests.elementAt(i);

			Address984 addr = ur.addresses[0];

			// Symbolic addresses need one extra register, since the ending
			// reference is not known. (Mempoll addresses are handled like
			// direct ones.)

			boolean symb = (addr.idSymbol != 0 && addr.idRefType != Address984.refMem);

			// Compute the length of this portion.

			short length = ur.getRequest().getQuantity();

			// Types 2, 3 and 9 pack two items per register, e.g. quantity 5 on a symbolic address
			// becomes 6, then (6 + 1) / 2 = 3. Types 6, 7, 8 and 10 take two registers each, and
			// other types keep the quantity as is.
			switch (addr.idDataType)
			{
				case 2:
				case 3:
				case 9:
					if (symb)
						++length;

					// Round up.

					length = (short) ((length + 1) / 2);
					break;

				case 4:
				case 5:
					if (symb)
						++length;
					break;

				case 6:
				case 7:
				case 8:
				case 10:
					length *= 2;

					if (symb)
						++length;
					break;
			}

			if (length > MAX_REGS_PER_UPDATE)
			{
				// Just let this portion get serviced by itself.

				aur.addElement(ur);
			}
			else
			{
				int i_offset = ur.addresses[0].offset;

				if (portion.size() == 0)
					req_offset = i_offset;
				else if (i_offset - req_offset + length > MAX_REGS_PER_UPDATE)
				{
					aur.addElement(UpdateOptimizer.merge(portion));

					// clean up portion vector
					portion.removeAllElements();
					req_offset = i_offset;
				}

				portion.addElement(ur);
			}
		}

		// Without this the final partial group would be lost.
		if (portion.size() > 0)
			aur.addElement(merge(portion));

		return aur;
	}
}
