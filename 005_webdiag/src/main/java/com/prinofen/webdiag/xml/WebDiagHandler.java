package com.prinofen.webdiag.xml;

import com.prinofen.webdiag.object.WebDiagData;

import org.xml.sax.HandlerBase;

public abstract class WebDiagHandler extends HandlerBase {

	/**
	 * Name of the last element started, set by subclasses and used to route character data.
	 */
	protected String currentTag;
	
	/**
	 * Character data of the current element, joined from all its chunks; subclasses empty it at
	 * each start tag, and most also at each end tag.
	 */
	protected StringBuffer text = new StringBuffer();
	
	public abstract WebDiagData getWebDiagData();
	
}
