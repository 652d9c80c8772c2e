/*
 * Builds a GlobalData object from a SAX parse, with STATUS, NBSUB and NBPUB text setting its
 * counters. Each GD element becomes a GlobalDataVariable whose S and A children set its status and
 * address. startElement creates the variable at the GD start tag, characters fills it, and
 * endElement adds it when GD closes, so variables are added in document order. Tags match
 * case-insensitively.
 */
package com.prinofen.webdiag.xml;

import com.prinofen.webdiag.object.GlobalData;
import com.prinofen.webdiag.object.GlobalDataVariable;
import com.prinofen.webdiag.object.WebDiagData;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

public class GlobalDataHandler extends WebDiagHandler {

	private static String DOCUMENT_NAME = "GLOBALDATA";

	private GlobalData globalData;
	
	private static String STATUS_NAME = "STATUS";
	private static String NBSUBSCRIPTION_NAME = "NBSUB";
	private static String NBPUBLICATION_NAME = "NBPUB";
	private static String VARIABLE_NAME = "GD";
	private static String VARIABLE_STATUS_NAME = "S";
	private static String VARIABLE_ADDRESS_NAME = "A";
	
	
	private GlobalDataVariable currentVariable;
	
	/**
	 * Constructor
	 */
	public GlobalDataHandler() {
		super();
	}

	/** Receive notification of the beginning of a document. */
	public void startDocument() throws SAXException 
		{
		globalData = new GlobalData();
		}

	  public void characters(char[] ch, int start, int length) throws SAXException 
	  	{
	  	text.append(ch, start, length);
	  	String s = text.toString();
		
	  	if(s == null)
	  		return;
	  	
	  	if(s.trim().equals(""))
	  		return;
	  		
		int i = 0;
		
		try
			{
			// Parsed without trimming, so text that is not a plain integer, including one with
			// surrounding spaces, leaves i at 0, and that 0 is still stored for the numeric tags.
			i = (new Integer(s)).intValue();
			}
		catch(Exception e)
			{
			}
			
  		if(currentTag.equalsIgnoreCase(STATUS_NAME))
  			{
  			globalData.setStatus(i);
  			return;
  			}

  		if(currentTag.equalsIgnoreCase(NBSUBSCRIPTION_NAME))
  			{
  			globalData.setNbSubscriptions(i);
  			return;
  			}
  			
  		if(currentTag.equalsIgnoreCase(NBPUBLICATION_NAME))
  			{
  			globalData.setNbPublications(i);
  			return;
  			}
  		if(currentTag.equalsIgnoreCase(VARIABLE_STATUS_NAME))
  			{
  			currentVariable.setStatus(i);
  			return;
  			}
  		if(currentTag.equalsIgnoreCase(VARIABLE_ADDRESS_NAME))
  			{
  			// The address keeps the raw accumulated text, not trimmed.
  			currentVariable.setAddress(s);
  			return;
  			}
	  	}

		/** Receive notification of the beginning of an element. */
	  public void startElement(String str, AttributeList atts) throws SAXException 
	  	{
	  	currentTag = str;
	  	text.setLength(0);
	  	if(currentTag.equalsIgnoreCase(VARIABLE_NAME))
	  		currentVariable = new GlobalDataVariable();
		}
    
	  public void endElement(String str) throws SAXException
	  	{
	  	// Emptying here keeps whitespace that follows a closing tag from joining the next
	  	// element's text.
	  	text.setLength(0);
	  	if(str.equalsIgnoreCase(VARIABLE_NAME))
	  		globalData.addVariable(currentVariable);
	  	}                                                     
	  
	  public WebDiagData getWebDiagData()
	  	{
	  	return globalData;
	  	}
    
}
