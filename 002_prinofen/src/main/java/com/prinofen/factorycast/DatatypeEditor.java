/*
 * Property editor for a datatype held as a short code, shown and parsed through the names in DT,
 * with zero shown as UNDEFINED.
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;

import java.beans.PropertyEditorSupport;

public class DatatypeEditor extends PropertyEditorSupport
{
	protected final static String UNDEFINED = "UNDEFINED";

	/**
	 * Only these names are offered as choices; other codes can still be set directly or through
	 * setAsText.
	 */
	private final static String[] TAGS = {
		UNDEFINED,
		DT.typeNames[1],
		DT.typeNames[2],
		DT.typeNames[3],
		DT.typeNames[4],
		DT.typeNames[5],
		DT.typeNames[6],
		DT.typeNames[7],
		DT.typeNames[8],
		DT.typeNames[10],
		DT.typeNames[14],
		DT.typeNames[15]};

	private short idDataType;

	public Object getValue()
	{
		return new Short(idDataType);
	}

	public void setValue(Object value)
	{
		idDataType = ((Short)value).shortValue();
		this.firePropertyChange();
	}

	public String getAsText()
	{
		String result;
		if (idDataType == 0)
		{
			result = UNDEFINED;
		}
		else
		{
			// Nonzero codes index DT.typeNames directly.
			result = DT.typeNames[idDataType];
		}
		return result;
	}

	public void setAsText(String text) throws IllegalArgumentException
	{
		idDataType = DT.toDT(text);
		this.firePropertyChange();
	}

	public String[] getTags()
	{
		return TAGS;
	}

	public String getJavaInitializationString()
	{
		// A code of 5 yields the source text (short)5.
		return "(short)" + idDataType;
	}

}
