/*
 * English texts for the shared code keys. getBundle chooses this class for an English locale
 * before it would reach the base FTPStrBundle.
 */
package com.prinofen.ftpsession.res;

import java.util.ListResourceBundle;

public class FTPStrBundle_en extends ListResourceBundle
{
	/**
	 * ListResourceBundle reads its key lookup from this array.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * The rows match FTPStrBundle word for word, so English users and the fallback see the same
	 * text only while both tables are edited together. Keys 5xx follow FTP reply codes and 6xx
	 * cover client-side failures. A code absent here and in the base bundle makes getString throw
	 * MissingResourceException.
	 */
	static final Object[][] contents =  
	{
		{"500","Syntax error, command unrecognized"},
		{"501","Syntax error in parameters or arguments"},
		{"502","Command not implemented"},
		{"503","Bad sequence of commands"},
    	{"504","Command not implemented for that parameter"},
		{"530","Not logged in"},
		{"532","Need account for storing files"},
		{"550","Requested action not taken"},
		{"551","Requested action aborted: page type unknown"},
		{"552","Requested file action aborted"},
		{"553","Requested action not taken"},
		{"600","Unknown host"},
		{"601","Connection to host failed"},
		{"602","Input or output stream setup failed"},
	    {"603","Cmmand failed, Not able to read from input stream"},
    	{"604","Command failed, Bad number format"},
 		{"605","Command filed, String index out of bounds"},
 		{"606","Invalid reply code"},
 		{"607","Must enter a user name"},
 		{"608","Check user name"},
 		{"609","Communication failure"},
 		{"610","PWD command failed"},
 	    {"611","Delete file list failed"},
 	    {"612","Not able to delete directory"},
 	    {"613","Not able to make directory"},
 	    {"614","Not able to change directory"},
 	    {"615","Could not change transfer mode"},
 	    {"617","Not able to delete file"},
 	    {"618","Not able to open data connection"},
 	    {"619","User command failed"},
 	    {"620","Closing data connection reply expected from server"},
 	    {"621","Not able to create Buffered Input Stream"},
 	    {"622","Not able to create Buffered Output Stream"},
 	    {"623","Delete file command failed"},
 	    {"624","Unable to create server socket"},
 	    {"625","Not able to create Buffered Reader"},
 	    {"626","Not able to close server socket"},
 	    {"627","Read request timed out, check your hardware or protocol stacks "},
 	    {"628","literal command failed"},
 	    {"629","Unable to rename file"},
 	};
}
