/*
 * Runs a SAX parse of an input stream with a WebDiagHandler and returns the data object that the
 * handler built. The one-argument read uses the handler given to the constructor; the no-argument
 * constructor leaves that handler unset.
 */
package com.prinofen.webdiag.xml;

import com.prinofen.webdiag.object.WebDiagData;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WebDiagXMLReader
	{
	private WebDiagHandler handler;


	public WebDiagXMLReader()
	{
		super();
	}
	
	public WebDiagXMLReader(WebDiagHandler h)
		{
		handler = h;
		}
		
	/**
	 * Create an object WebDiagData 
	 */
	 
  public WebDiagData read(InputStream stream) throws MalformedURLException, ParserConfigurationException, IOException, SAXException 
		{
		return read(stream, handler);
		}
		
	/**
	 * Create an object WebDiagData 
	 */
	 
  public WebDiagData read(InputStream stream, WebDiagHandler handler) 
  	throws MalformedURLException, ParserConfigurationException, IOException, SAXException 
		{
		InputSource source = new InputSource(stream);

		SAXParserFactory factory=SAXParserFactory.newInstance();
		try
			{
			// External general and parameter entities are turned off so the parse does not fetch
			// outside resources; a factory that rejects these features is used as it is.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
		catch(Exception e)
			{
			// the parser does not support these features
			}
		javax.xml.parsers.SAXParser saxParser=factory.newSAXParser();
		saxParser.parse(source,handler);

		// A handler that creates its data object in startDocument, as those in this package do,
		// gives a new object on each read.
		return handler.getWebDiagData();
		}
	}
