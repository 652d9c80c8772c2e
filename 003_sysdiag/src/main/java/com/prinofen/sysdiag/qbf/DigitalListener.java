/*
 * Mirrors updates from a bit monitor onto a slice of a shared label array, from startIndex to
 * startIndex + numPoints - 1. A "value" event colors each label bright or dark green from its bit,
 * and a non-empty "subscribeStatus" event turns the whole slice magenta and prints the status.
 */
package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.awt.Label;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.BitSet;

class DigitalListener implements PropertyChangeListener {
	Label[] dataArray;
	int numPoints;
	int startIndex;
	boolean fRegisterRef;
	DigitalListener(Label[] dataArray, int numPoints, int startIndex, boolean fRegisterRef)
	{
		this.dataArray=dataArray;
		this.numPoints=numPoints;
		this.startIndex=startIndex;
		this.fRegisterRef=fRegisterRef;
	}
	public void propertyChange(PropertyChangeEvent evt) {
		String propName = evt.getPropertyName();
		if(propName.equals("value"))
		{
			int ix=0;
			BitSet valueBS=(BitSet)evt.getNewValue();
			// For register data with fewer than 16 points, reading starts at bit 16 - numPoints;
			// for example, 8 points read bits 8 to 15 into the 8 labels.
			if(fRegisterRef&&numPoints<16)
			ix=16-numPoints; // Registers are 16 bits but right justified, we need to left justify
			for(int j=startIndex;j<startIndex+numPoints;j++)
			{
				dataArray[j].setAlignment(Label.CENTER);
				dataArray[j].setForeground(valueBS.get(ix++)? Color.green.brighter():Color.green.darker().darker());
			}
		}
		else if(propName.equals("subscribeStatus"))
		{
			String subStatus=(String)evt.getNewValue();
			// An empty status string leaves the labels unchanged.
			if(subStatus.length()>0)
			{
				setErrorLabels();
				System.out.println(subStatus);
			}
		}
		
	}
	private void setErrorLabels()
	{
		for(int j=startIndex;j<startIndex+numPoints;j++)
		{
			dataArray[j].setAlignment(Label.CENTER);
			dataArray[j].setForeground(Color.magenta.darker());
		}
	}

}
