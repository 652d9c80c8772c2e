/*
 * Maps integer indexes to grid controls in a hashtable; putting at an index already in use
 * replaces its control.
 */
package SydaVio;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class GXControlList implements Serializable
{
	Hashtable m_gxControlList = new Hashtable (10);

	public void put (GXControl pStub, int iIndex)
	{
		// Add the controls to the table
		m_gxControlList.put(new Integer(iIndex), pStub);
	}
	/**
	 * Returns false when no control was stored at that index.
	 */
	public boolean remove(int iIndex)
	{
		if (m_gxControlList.remove(new Integer(iIndex)) == null)
		return false;
		else
		return true;
	}

	public GXControl getGXControl (int iIndex)
	{
		return (GXControl) m_gxControlList.get (new Integer (iIndex));
	}

	public Enumeration keys()
	{
		return m_gxControlList.keys();
	}

}
