/*
 * Builds a Messaging object from a SAX parse, with STATUS, NBTX and NBRX text setting its status
 * and send and receive counts. Each CN element becomes a MessagingConnection. Its children set the
 * address (A), remote and local ports (RP, LP), receive and send counts (R, T) and error count
 * (E). The connection is created at the CN start tag, filled by characters, and added at the CN
 * end tag, so connections keep document order. Tags match case-insensitively.
 */
package com.prinofen.webdiag.xml;

import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.object.MessagingConnection;
import com.prinofen.webdiag.object.WebDiagData;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

public class MessagingHandler extends WebDiagHandler {

	private static String DOCUMENT_NAME = "MESSAGING";

	private Messaging messaging;
	
	private static String STATUS_NAME = "STATUS";
	private static String NBSENDMESSAGE_NAME = "NBTX";
	private static String NBRECEIVEMESSAGE_NAME = "NBRX";

	private static String CONNEXION_NAME = "CN";
	private static String CONNEXION_ADDRESS_NAME = "A";
	private static String CONNEXION_REMOTEPORT_NAME = "RP";
	private static String CONNEXION_LOCALPORT_NAME = "LP";
	private static String CONNEXION_NBRECEIVEMESSAGES_NAME = "R";
	private static String CONNEXION_NBSENDMESSAGES_NAME = "T";
	private static String CONNEXION_NBERRORS_NAME = "E";
	
	
	private MessagingConnection currentConnection;
	
	/**
	 * Constructor
	 */
	public MessagingHandler() {
		super();
	}

	/** Receive notification of the beginning of a document. */
	public void startDocument() throws SAXException 
		{
		messaging = new Messaging();
		}

	  public void characters(char[] ch, int start, int length) throws SAXException 
	  	{
	  	text.append(ch, start, length);
	  	String s = text.toString();
		
	  	if(s == null)
	  		return;
	  	
	  	// Whitespace-only text, as between elements, sets nothing.
	  	if(s.trim().equals(""))
	  		return;
	  		
		int i = 0;
		
		try
			{
			// Parsed untrimmed; text that is not a plain integer leaves i at 0, and the numeric
			// setters below still receive that 0.
			i = (new Integer(s)).intValue();
			}
		catch(Exception e)
			{
			}
			
  		// Each chunk re-runs this match on all text so far, so a value split into "80" and "80" is
  		// set to 80 and then to 8080.
  		if(currentTag.equalsIgnoreCase(STATUS_NAME))
  			{
  			messaging.setStatus(i);
  			return;
  			}

  		if(currentTag.equalsIgnoreCase(NBSENDMESSAGE_NAME))
  			{
  			messaging.setNbSendMessages(i);
  			return;
  			}
  		if(currentTag.equalsIgnoreCase(NBRECEIVEMESSAGE_NAME))
  			{
  			messaging.setNbReceiveMessages(i);
  			return;
  			}
  			
  		if(currentTag.equalsIgnoreCase(CONNEXION_ADDRESS_NAME))
  			{
  			// The address takes the raw text; every other connection tag takes the integer form.
  			currentConnection.setAddress(s);
  			return;
  			}
  		if(currentTag.equalsIgnoreCase(CONNEXION_REMOTEPORT_NAME))
  			{
  			currentConnection.setRemotePort(i);
  			return;
  			}
	  		if(currentTag.equalsIgnoreCase(CONNEXION_LOCALPORT_NAME))
  			{
  			currentConnection.setLocalPort(i);
  			return;
  			}
	  		if(currentTag.equalsIgnoreCase(CONNEXION_NBRECEIVEMESSAGES_NAME))
  			{
  			currentConnection.setNbReceiveMessages(i);
  			return;
  			}
	  		if(currentTag.equalsIgnoreCase(CONNEXION_NBSENDMESSAGES_NAME))
  			{
  			currentConnection.setNbSendMessages(i);
  			return;
  			}
	  		if(currentTag.equalsIgnoreCase(CONNEXION_NBERRORS_NAME))
  			{
  			currentConnection.setNbErrors(i);
  			return;
  			}
	  	}

		/** Receive notification of the beginning of an element. */
	  public void startElement(String str, AttributeList atts) throws SAXException 
	  	{
	  	currentTag = str;
	  	text.setLength(0);
	  	// A new connection is started at each CN start tag, so the fields that follow fill that
	  	// connection.
	  	if(currentTag.equalsIgnoreCase(CONNEXION_NAME))
	  		currentConnection = new MessagingConnection();
		}
    
	  public void endElement(String str) throws SAXException
	  	{
	  	// Emptying the buffer here keeps whitespace after a closing tag out of the next value.
	  	text.setLength(0);
	  	if(str.equalsIgnoreCase(CONNEXION_NAME))
	  		messaging.addConnection(currentConnection);
	  	}                                                     
	  
	  public WebDiagData getWebDiagData()
	  	{
	  	return messaging;
	  	}
    
}
