/*
 * Builds an IOScanning object from a SAX parse, with STATUS, NBXACT and NBCONN text setting its
 * status and counts. Each IO element becomes an IOScanningVariable filled from its S and A
 * children. The variable is created at the IO start tag, set by characters while its children are
 * read, and added to the list at the IO end tag, so order follows the document. Tags match
 * case-insensitively.
 */
package com.prinofen.webdiag.xml;

import com.prinofen.webdiag.object.IOScanning;
import com.prinofen.webdiag.object.IOScanningVariable;
import com.prinofen.webdiag.object.WebDiagData;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

public class IOScanningHandler extends WebDiagHandler {

	private static String DOCUMENT_NAME = "IOSCANNING";

	private IOScanning ioScanning;
	
	private static String STATUS_NAME = "STATUS";
	private static String NBTRANSACTIONS_NAME = "NBXACT";
	private static String NBCONNECTIONS_NAME = "NBCONN";
	private static String VARIABLE_NAME = "IO";
	private static String VARIABLE_STATUS_NAME = "S";
	private static String VARIABLE_ADDRESS_NAME = "A";

	
	
	private IOScanningVariable currentVariable;
	
	/**
	 * Constructor
	 */
	public IOScanningHandler() {
		super();
	}

	/** Receive notification of the beginning of a document. */
	public void startDocument() throws SAXException 
		{
		ioScanning = new IOScanning();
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
			// The accumulated text is parsed as is; anything not a plain integer, surrounding
			// spaces included, falls back to 0, which numeric tags then store.
			i = (new Integer(s)).intValue();
			}
		catch(Exception e)
			{
			} 
			
  		if(currentTag.equalsIgnoreCase(STATUS_NAME))
  			{
  			ioScanning.setStatus(i);
  			return;
  			}

  		if(currentTag.equalsIgnoreCase(NBTRANSACTIONS_NAME))
  			{
  			ioScanning.setNbTransactions(i);
  			return;
  			}
  		if(currentTag.equalsIgnoreCase(NBCONNECTIONS_NAME))
  			{
  			ioScanning.setNbConnections(i);
  			return;
  			}
  			
  		if(currentTag.equalsIgnoreCase(VARIABLE_STATUS_NAME))
  			{
  			currentVariable.setStatus(i);
  			return;
  			}
  		if(currentTag.equalsIgnoreCase(VARIABLE_ADDRESS_NAME))
  			{
  			// Only the address takes the text itself rather than its integer value.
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
	  		currentVariable = new IOScanningVariable();
		}
    
	  public void endElement(String str) throws SAXException
	  	{
	  	// Clearing on each end tag stops text that follows a closing tag from being added to the
	  	// next element's value.
	  	text.setLength(0);
	  	if(str.equalsIgnoreCase(VARIABLE_NAME))
	  		ioScanning.addVariable(currentVariable);
	  	}                                                     
	  
	  public WebDiagData getWebDiagData()
	  	{
	  	return ioScanning;
	  	}
    
}
