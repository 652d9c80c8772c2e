/*
 * Fills a Bandwidth object from a SAX parse, with a new object for each document, taking the
 * integer text of the GLDT, IOSC and MESS elements as its three bandwidth values. startElement
 * records the tag and empties the shared text buffer, and characters parses the whole buffer after
 * each chunk.
 */
package com.prinofen.webdiag.xml;

import com.prinofen.webdiag.object.Bandwidth;
import com.prinofen.webdiag.object.WebDiagData;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

public class BandwidthHandler extends WebDiagHandler {

	private static String DOCUMENT_NAME = "BANDWIDTH";
	
	private Bandwidth bandwidth;
	
	private static String GLOBALDATA_NAME = "GLDT";
	private static String IOSCANNING_NAME = "IOSC";
	private static String MESSAGING_NAME = "MESS";
	
	/**
	 * Constructor
	 */
	public BandwidthHandler() {
		super();
	}

	/** Receive notification of the beginning of a document. */
	public void startDocument() throws SAXException 
		{
		bandwidth = new Bandwidth();
		}

	  public void characters(char[] ch, int start, int length) throws SAXException 
	  	{
	  	// The parser may deliver a value in several chunks; they are joined before parsing.
	  	String s = new String(ch, start, length);
	  	text.append(s);
		
	  	if(s == null)
	  		return;
	  	
	  	// A chunk that is only whitespace, such as the line break after a closing tag, triggers no
	  	// re-parse.
	  	if(s.trim().equals(""))
	  		return;
	  		
		try
			{  	
			// Each chunk re-parses all text so far, so a value delivered as "12" then "34" is set
			// first to 12 and then to 1234; text that is not an integer is ignored and the earlier
			// value stays.
			Integer i = new Integer(text.toString().trim());
		
	  		if(currentTag.equalsIgnoreCase(GLOBALDATA_NAME))
	  			{
	  			bandwidth.setGlobalDataBandwidth(i);
	  			return;
	  			}

	  		if(currentTag.equalsIgnoreCase(IOSCANNING_NAME))
	  			{
	  			bandwidth.setIoScanningBandwidth(i);
	  			return;
	  			}
	  			
	  		if(currentTag.equalsIgnoreCase(MESSAGING_NAME))
	  			{
	  			bandwidth.setMessagingBandwidth(i);
	  			return;
	  			}
			}
		catch(Exception e)
			{
			}
	  	}

		/** Receive notification of the beginning of an element. */
	  public void startElement(String str, AttributeList atts) throws SAXException 
	  	{
			currentTag = str;
			text.setLength(0);
		}
    
	  
	  public WebDiagData getWebDiagData()
	  	{
	  	return bandwidth;
	  	}
    
}
