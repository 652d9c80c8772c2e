/*
 * Turns one line of an FTP directory listing into a record of name, size, type, date and version,
 * or takes those values directly. The string constructor inspects the first and fourth tokens to
 * choose a layout and passes the whole line to exactly one parser, which fills the private fields
 * through the setters. Whatever a parser does not reach keeps its Java default: type 0 (FILE),
 * size 0, version 0, and date and name null. Callers read the result through the public getters,
 * isDirectory and toString.
 */
package com.prinofen.ftpsession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Parses file lines returned from
 * the server into an internal format.  Works with
 * Windows format, Unix style and a second Unix style.  
 */
public class FileInfo 
{
	/**
	 * An int field starts at 0, so every entry counts as FILE until a parser marks it DIRECTORY.
	 */
	static final int FILE = 0;
	static final int DIRECTORY = 1;

	/**
	 * Stays null when the Windows date fails to parse, and parseUnixFormat never sets it.
	 */
	private Date 		m_date;
	private int  		m_type;
	private String 		m_name;
	/**
	 * Stays 0 for directories, because no parser stores a size once the entry is known to be one.
	 */
	private int 		m_size;
	private int 		m_version;

	/**
	 * Imports FileInfo constructor.  Used to build
	 * FileInfo structures in imported directory listings.
	 * <p>
	 * @param date a valid Date
	 * @param type 0 for a file, 1 for a directory
	 * @param version the version of the FileSystemObject
	 * @param size the size of the FileSystemObject (0 for directories)
	 * @param name the name of the file or directory
	 */

	public FileInfo(Date date, int type, int version, int size, String name) 
	{
		setDate(date);
		setType(type);
		setVersion(version);
		setSize(size);
		setName(name);
	}

	
	/** Parse string into FileInfo structure
     * <p>
  	 * Determines what type of FTP server we're connected to
	 * and calls the appropriate method to finish the parsing.
	 *
	 * @param line the string returned from the ftp server
	 *
	 * @see #parseWindowsFormat
	 * @see #parseUnixFormat
	 * @see #parseUnixFormat2
	 *
     */
	public FileInfo(String line) 
	{
		// A Windows line starts with a digit 0 or 1, while a Unix permission string starts with a
		// letter or '-'. A blank line has no tokens, so nothing is parsed and every field keeps
		// its default.
		StringTokenizer t = new StringTokenizer(line);
		if (t.hasMoreElements())
		{
			String s=t.nextToken();
			if(s.charAt(0)=='0' || s.charAt(0)=='1')
			{
				parseWindowsFormat(line); 
				return;
			}
			else
			{
				// The fourth token decides the Unix layout. In "-rw-r--r-- 1 root 668440 file" it
				// is numeric, so parseUnixFormat runs. In "drwxr-xr-x 2 user group 512 Jan 5 10:00
				// docs" it is a group name, so parseUnixFormat2 runs; so it does for a numeric group,
				// as in "-rw-r--r-- 1 root 1000 512 Jan 5 10:00 file", where a numeric size and at
				// least four more tokens follow. A line with fewer than four tokens makes nextToken
				// throw NoSuchElementException.
				t.nextToken(); 	// skip
				t.nextToken(); 	// skip

				// a numeric fourth token selects the first Unix layout
				try
				{
					Integer.parseInt(t.nextToken());
					if (t.countTokens() >= 5 && t.nextToken().matches("[0-9]+"))
						throw new NumberFormatException();	// a numeric group
					parseUnixFormat(line);
					return;
				}
				catch (NumberFormatException e)
				{
					parseUnixFormat2(line);
					return;
				}
			}
		}
	}

	/** Parses Windows FTP list structure into FileInfo structure
     * <p>
  	 * Parses directory listing from a Windows ftp server into
	 * FileInfo structure.
	 *
	 * @param line the string returned from the server
	 *
     */
    
	private void parseWindowsFormat(String line) 
	{
		Date date=null;
		String sDate=null;
		String sTime=null;
		StringTokenizer t = new StringTokenizer(line);

		if(t.hasMoreElements()) 
			sDate = t.nextToken();
		if(t.hasMoreElements()) 
			sTime = t.nextToken();
		
		try
		{
			// Date and time are rejoined with one space and read as a numeric month-day-year date
			// and a 12-hour time; on failure the date stays null.
			date=new SimpleDateFormat("MM-dd-yy hh:mma", Locale.US).parse(sDate+" "+sTime); 
			setDate(date);
		}catch (ParseException e) {}	
		
		//Set size, or mark as directory if not numeric
		if(t.hasMoreElements()) 
		{
			String sSize = t.nextToken(); 
			try
			{
				setSize(Integer.parseInt(sSize));
			}
			catch (NumberFormatException e) 
			{
				if (!sSize.matches("[0-9]+"))
					setType(DIRECTORY);
			}
		}

		if(t.hasMoreElements()) 
		{
			// An empty delimiter set returns everything after the size token, spaces included, and
			// dropping only the leading spaces keeps names that contain spaces whole.
			String name = t.nextToken("");
			while (name.length() > 0 && name.charAt(0)==' ')
				name = name.substring(1);
			setName(name);
		}
	}

	/** Parses Unix FTP list structure into FileInfo structure
     * <p>
  	 * Parses directory listing from Unix ftp server into
	 * FileInfo structure.
	 *
	 * @param s the string returned from the server
	 *
     */

	private void parseUnixFormat(String s) 
	{

		// Expects type, version, a skipped token, size and name, with no date. A
		// NumberFormatException from the version or size is caught by the constructor, which then
		// runs parseUnixFormat2 on the same line over fields that may already be partly set.
		StringTokenizer t = new StringTokenizer(s);

		//Set type
		if(t.hasMoreElements()) 
		{
			String sType = t.nextToken();
			// Only 'd' marks a directory; '-' or 'l' leave the FILE default.
			if(sType.charAt(0)=='d') setType(DIRECTORY);
		}

		//Set version
		if(t.hasMoreElements()) 
			setVersion(Integer.parseInt(t.nextToken()));

		//Do nothing (skipping)
		if(t.hasMoreElements()) 
			t.nextToken();   

		if(t.hasMoreElements())
		{
			// With line breaks as the only delimiters, the space after the third token is kept, so
			// for "-rw-r--r-- 1 root 668440 file" the rest is " 668440 file".
			String nextstr = t.nextToken("\r\n");	// grab rest of the string

			String sSize, sName;
			if(nextstr.charAt(0)==' ') 		// rest starts with white space
			{
				// t2 takes "668440" as the size, then the rest up to a line break, " file", from
				// which one space is cut.
				StringTokenizer t2 = new StringTokenizer(nextstr);

				sSize = t2.nextToken();			// set Size
				sName = t2.nextToken("\r\n");
				sName = sName.substring(1);		// strip off white space
			}
			else
			{
				int spacePos = nextstr.indexOf(' '); 
				sSize = nextstr.substring(0, spacePos);			// pick out Size
				sName = nextstr.substring(spacePos + 1);		// pick out name
			}
			
			if (!isDirectory())
				setSize(Integer.parseInt(sSize));		// set Size
				
			setName(sName);					// set name
		}
	}


	/** Parses alternate Unix FTP list structure into FileInfo structure
     * <p>
  	 * Parses directory listing from an alternate Unix ftp server into
	 * FileInfo structure
	 *
	 * @param s the string returned from the server
	 *
     */

	private void parseUnixFormat2(String s) 
	{

		// Expects type, version, owner, group, size, month, day, time and name, and the two skips
		// drop owner and group. A non-numeric version or size here is not caught and leaves the
		// constructor as NumberFormatException.
		StringTokenizer t = new StringTokenizer(s);  // dirlist string

		//Set type
		if(t.hasMoreElements()) 
		{
			String sType = t.nextToken();
			if(sType.charAt(0)=='d') setType(DIRECTORY);
		}

		//Set version
		if(t.hasMoreElements()) 
			setVersion(Integer.parseInt(t.nextToken()));

		//Do nothing (skipping)
		if(t.hasMoreElements()) 
			t.nextToken();

		//Do nothing (skipping) again
		if(t.hasMoreElements()) 
			t.nextToken();

		if(t.hasMoreElements())
		{
			String sSize = t.nextToken();
			if (!isDirectory())
			{
				try
				{
					setSize(Integer.parseInt(sSize));		// set Size	
				}
				catch (NumberFormatException e)
				{
					if (!sSize.matches("[0-9]+")) throw e;
				}
			}
		}
		
		// Month and day start with default values, so they are always
		// set before the date is built below
		String sMonth = "Jan";
		String sDay = "1";

		if(t.hasMoreElements()) 
			sMonth = t.nextToken();

		if(t.hasMoreElements()) 
			sDay = t.nextToken();
		
		if(t.hasMoreElements())
		{
			String sTime, sName;
			// For " 10:00 docs" the branches below yield time "10:00" and name "docs".
			String nextstr = t.nextToken("\r\n");			// pick up rest

			if(nextstr.charAt(0)==' ') 						// rest starts with white space
			{
				StringTokenizer t2 = new StringTokenizer(nextstr);

				sTime = t2.nextToken();						// set time
				sName = t2.nextToken("\r\n");
				sName = sName.substring(1);			// strip out unwanted white space
			}
			else
			{
				int spacePos = nextstr.indexOf(' '); 		// pick apart time string
				sTime = nextstr.substring(0, spacePos);		// pick out time
				sName = nextstr.substring(spacePos + 1);	// pick out name
			}
			// Date is "MMM dd HH:mm", or "MMM dd yyyy" for older entries

			// check for date/time format errors - set to current date if broke
			try
			{
				// Month names are matched in English. A time slot without a colon holds the year;
				// otherwise the year is the current one, or the previous one when the month is
				// still ahead.
				if (sTime.indexOf(':') < 0)
				{
					SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy", Locale.US);
					setDate(sdf.parse(sMonth+' '+sDay+' '+sTime));
				}
				else
					setDate(parseRecentDate(sMonth+" "+sDay+" "+sTime));
			}
			catch (ParseException e) 
			{
				System.out.println("Syntax error parsing date: " + e.getMessage());
				setDate(new java.util.Date());
			}
			setName(sName);					// set name
		}
	}



	private static Date parseRecentDate(String monthDayTime) throws ParseException
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy MMM dd HH':'mm", Locale.US);
		Calendar now = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(now.get(Calendar.YEAR)+" "+monthDayTime));
		if (cal.get(Calendar.MONTH) > now.get(Calendar.MONTH))
			cal.setTime(sdf.parse((now.get(Calendar.YEAR)-1)+" "+monthDayTime));
		return cal.getTime();
	}

	/** Get's date object from FileInfo structure
     * Returns date
     */
	public Date getDate() {return m_date;}

	/** Get's name from FileInfo structure
     * Returns name
     */
	public String getName() {return m_name;}

	/** Get's type from FileInfo structure
     * Returns type
     */
	private int getType() {return m_type;}

	/** Get's size from FileInfo structure
     * Returns size
     */
	public int getSize() {return m_size;}

	/** Get's version from FileInfo structure
     * Returns version
     */
	public int getVersion() {return m_version;}

	/** Sets date in FileInfo structure
     * <p>
	 * @param date date to insert into FileInfo structure
     */
	private void setDate(Date date) {m_date = date;}

	/** Sets type in FileInfo structure
     * <p>
	 * @param type type to insert into FileInfo structure
     */
	private void setType(int type) {m_type = type;}

	/** Sets name in FileInfo structure
     * <p>
	 * @param name name to insert into FileInfo structure
     */
	private void setName(String name) {m_name = new String(name);}

	/** Sets size in FileInfo structure
     * <p>
	 * @param size size to insert into FileInfo structure
     */
	private void setSize(int size) {m_size = size;}

	/** Sets version in FileInfo structure
     * <p>
	 * @param version version to insert into FileInfo structure
     */
	private void setVersion(int version) {m_version = version;}

	/** Does this FileInfo refer to a directory?
     * <p>
	 *
	 * @return <code>true</code> if directory, <code>false</code> if not
     */
	public boolean isDirectory() {
		if (m_type == DIRECTORY) return true;
		return false;
	}
	
	/** Formats & returns FileInfo structure
     * <p>
  	 * Returns string containing size and name. e.g. -- "668440 filename.ext"
	 * If directory, returns "DIR " followed by the name
	 *
	 * @see #getSize
     */
	public String toString()
	{
		// No parser stores a size for a directory, so the name is prefixed with "DIR " rather than
		// a size of 0.
		if (isDirectory())
			return "DIR "+getName();
		else
			return getSize()+" "+getName();
	}

}
