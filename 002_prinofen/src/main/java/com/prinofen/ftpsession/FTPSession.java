/*
 * Runs an FTP client session over a control socket on port 21, with a passive-mode data socket for
 * each transfer or listing. The usual order is connectHost, then login, then commands; getFile and
 * putFile hand back raw data-socket streams, and the caller must finish each one with readComplete
 * or writeComplete to consume the final reply. Every control reply is read through ctrlReadLine,
 * which starts a helper thread that reads one line and hands it back through the shared strData
 * field under this object's monitor. Most commands take the reply code from the first three
 * characters of that line. Every failure becomes an FtpSessionException carrying a numeric code
 * and the session's resource bundle.
 */
package com.prinofen.ftpsession;

import java.awt.TextArea;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements Runnable only so that ctrlReadLine can start a short-lived thread on this same
 * object; the Connected and LoggedIn flags are kept by hand and are cleared whenever a control
 * read fails.
 */
public class FTPSession implements Runnable {
	String currentHostName;
	Socket s; // ftp socket
	/**
	 * Milliseconds, used both as the read timeout on every socket and as the wait limit in
	 * ctrlReadLine and clearCtrlLine.
	 */
	int SocketTimeoutValue = 60000;  // 60 seconds
	boolean Connected = false;
	boolean LoggedIn = false;
	PrintStream ftpctrlout;
	BufferedReader ftpctrlin;
	PrintStream ftpdataout;
	BufferedReader ftpdatain;
	/**
	 * Holds the most recent listing; getFileList replaces it on every call rather than appending
	 * to it.
	 */
	Vector v;
	Vector files;
	Vector dirs;
	private boolean dataRead = false;
	TextArea ata;
	Socket writerSocket;
	FTPSessionErrors sessionErrs;
	ResourceBundle ftpResourceBundle;
	/**
	 * One-line handoff slot between the reader thread and the waiting caller; it is null whenever
	 * the read failed or hit end of stream.
	 */
	String strData;
	private Boolean fContinue;

	/**
	 * FTP Transfer mode. ASCII transfer mode
	 */
	public static final int ASCII = 0;
	/**
	 * FTP Transfer mode. Binary Image transfer mode, default. 
	 */
	public static final int BINARY = 1;
	// Store current transfer mode
	private int transferMode = BINARY;
	// Has transfer mode changed since last command 
	private boolean modeChange = true;
	
	/**
	* Creates a new FTPSession object.
	*
	* @exception FtpSessionException is thrown on instantiation if there are classloading problems
	*
	* @see FTPSessionErrors
	*/
	public FTPSession() throws FtpSessionException
	{
		// The bundle has to be loaded here, because every FtpSessionException raised later takes
		// it as an argument.
		super();
		Connected = false;
		setLocale(null);
	}

	/**
	* Creates an FTPSession object for a specific Locale
	*
	* @param locale the locale of the session
	*
	* @exception FtpSessionException is thrown if there are classloading problems
	*
	* @see FTPSessionErrors
	*/
	public FTPSession(Locale locale) throws FtpSessionException
	{
		// Unlike the no-argument constructor, the given locale picks the bundle variant; passing
		// null falls back to the default-locale bundle.
		Connected = false;
		setLocale(locale);
	}

	/**
	* Set the resources for this session for the specified locale.  This method must be invoked before <code>Connect</code>.
	*
	* @param locale
	*
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public void setLocale ( Locale locale ) throws FtpSessionException
	{
		try
		{
		    // A null locale lets ResourceBundle choose by the JVM default locale.
		    if (locale == null)
		    	ftpResourceBundle = ResourceBundle.getBundle("com.prinofen.ftpsession.res.FTPStrBundle");
		    else
                ftpResourceBundle = ResourceBundle.getBundle("com.prinofen.ftpsession.res.FTPStrBundle", locale);
	    }
	    catch (MissingResourceException e)
	    {
	    	// Only the message is kept, so the original MissingResourceException is not chained.
	    	throw new FtpSessionException(e.getMessage());
	    }
	}

	/**
	* Determine if an FTP session exists
	*
	* @return boolean true if active session
	*/
	public boolean isConnected( String hostName ) {
		// Matches only the exact string given to connectHost, so the same host written another way
		// (for example as an IP address) reports false.
		if ( currentHostName == null ) return false;
		if ( currentHostName.equals(hostName) && Connected ) return true;
		else return false;
	}

	/**
	* Determine if an FTP session exists
	*
	* @return boolean true if active session
	*/
	public boolean isConnected() {
		return Connected;
	}

	/**
	* Determine if FTP session is logged-in
	*
	* @return boolean true if user is logged in
	*/
	public boolean isLoggedIn() {
		return LoggedIn;
	}

	/**
	* Connect to the host specified
	*
	* @param hostName the name of the host to connect to.
	*
	* @return boolean true is host connection established.
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public boolean connectHost(String hostName) throws FtpSessionException {
		String msgIn = null;
		
		// All three are cleared before any network work, so that any exception below leaves the
		// session marked as not connected.
		currentHostName = null;
		Connected = false;	// force not connected
		LoggedIn = false;	// force not logged in
		try {
			// 21 is the standard FTP control port; it is fixed here and cannot be set by the
			// caller.
			s = new Socket(hostName, 21);
		} catch (UnknownHostException e) {
			throw new FtpSessionException(600, ftpResourceBundle);
		} catch (IOException e) {	// Connection refused
			throw new FtpSessionException(601, ftpResourceBundle);
		}
		
	// set socket timeout to use with read()
		try {
			// Without this timeout a silent server would block the reader thread in readLine for
			// ever.
			s.setSoTimeout(SocketTimeoutValue);
		} catch ( SocketException e){
			throw new FtpSessionException(627, ftpResourceBundle);
		}
		
	// create input and output streams for control connection
		try {
			ftpctrlout = new PrintStream(s.getOutputStream());
			ftpctrlin = new BufferedReader(new InputStreamReader(s.getInputStream()));
		} catch (IOException e) {
			throw new FtpSessionException(602, ftpResourceBundle);
		}

	// read a line of text from control connection
		try{
			// Reads the first line of the server greeting; the rest of a multi-line 220- greeting
			// is read after the 220 check.
			msgIn = ctrlReadLine();
		} catch (IOException e) {
			Connected = false;
			LoggedIn = false;
			closeQuietly(s);
			throw new FtpSessionException(603, ftpResourceBundle);
		}

	// extract the first three chars and see if the answer is 220
		int ret;
		try{
			// For a greeting such as "220 Ready" the substring is "220"; a line shorter than three
			// characters gives error 605, and non-digits give error 604.
			ret = Integer.parseInt(msgIn.substring(0, 3));
		} catch (NumberFormatException e) {
			closeQuietly(s);
			throw new FtpSessionException(604, ftpResourceBundle);
		}
		 catch (StringIndexOutOfBoundsException e) {
			closeQuietly(s);
			throw new FtpSessionException(605, ftpResourceBundle);
		}
	 	// The flags and the host name are set only after a 220 reply, so isConnected stays false
	 	// for a server that answers with anything else.
	 	if (ret != 220) {
			closeQuietly(s);
			throw new FtpSessionException(606, ftpResourceBundle);
		}
		if (msgIn.length() > 3 && msgIn.charAt(3) == '-') {
			String end = msgIn.substring(0, 3) + " ";
			try {
				do {
					msgIn = ctrlReadLine();
				} while (!msgIn.startsWith(end));
			} catch (IOException e) {
				closeQuietly(s);
				throw new FtpSessionException(603, ftpResourceBundle);
			}
		}
		currentHostName = hostName;	// set connected host name
		Connected = true;	// connection established
		return true;	// connection established
	}

	/**
	* Login to FTP Host
	*
	* @param userName user name required for login.
	* @param passWord user password required for login.
	*
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public void login(String userName, String passWord) throws FtpSessionException {
		int ret;

		// Cleared first, so a failed login leaves the session marked as logged out even if it was
		// logged in before.
		LoggedIn = false;
		if ( userName == null )
			throw new FtpSessionException(607, ftpResourceBundle);
		// A CR or LF in either value would split it into extra commands on the control connection.
		if ( hasLineBreak(userName) || hasLineBreak(passWord) )
			throw new FtpSessionException(609, ftpResourceBundle);

	// Send user name and password to host
		try {
			// USER must get 331 (password required); a server that answers 230 here straight away
			// still fails the login.
			ret = doCmd("USER " + userName + "\n");	// New line char required
			if (ret != 331)
				throw new FtpSessionException(608, ftpResourceBundle);
			ret = doCmd("PASS " + passWord + "\n");	// New line char required
			if (ret != 230)
				throw new FtpSessionException(608, ftpResourceBundle);
		} catch (FtpSessionException e) {
			// Any failure inside the block, including the 608 thrown just above, is reported to
			// the caller as error 609.
			throw new FtpSessionException(609, ftpResourceBundle);
		}
		LoggedIn = true;	//  User logged in
	}

	/**
	* Set FTP transfer mode. The default mode is binary image mode.
	*
	* @param transferMode
	*
	* @see FTPSession.ASCII
	* @see FTPSession.BINARY
	*/
	public void setTransferMode( int transferMode ) {
		// Values other than ASCII and BINARY are ignored and leave the current mode as it is.
		if ( transferMode != this.transferMode && ( transferMode == FTPSession.ASCII || transferMode == FTPSession.BINARY ) ) {
			this.transferMode = transferMode;
			modeChange = true;
		}
		// modeChange ends true after any call, so the next getFile or putFile always sends a TYPE
		// command again.
		modeChange = true;
	}

	/**
	* Semaphore methods for reading control data stream line.
	*/
	private synchronized String ctrlReadLine() throws IOException { // semaphore method
		
		// Cleared first, so that a read which never stores a line is seen as a failure.
		strData = null;
		// The new thread enters semaphoreMethod, which is synchronized, so it cannot read until
		// wait below gives up the monitor.
		new Thread(this).start();
		// Because the reader keeps the monitor while it reads, wait cannot return before readLine
		// ends, so the socket timeout is what bounds a silent server.
		try { wait(SocketTimeoutValue); } catch( InterruptedException e) {throw new IOException();}
		// Null means the read threw or the stream ended; both become an IOException, which callers
		// turn into a dropped connection.
		if ( strData == null )  {
			throw new IOException();}
		return strData;
	}

	/**
	 * Works like ctrlReadLine, except that a timeout or end of stream returns null instead of
	 * throwing; writeComplete relies on this.
	 */
	private synchronized String clearCtrlLine() throws IOException { // semaphore method
		
		strData = null;
		new Thread(this).start();
		try { wait(SocketTimeoutValue); } catch( InterruptedException e) {throw new IOException();}
		return strData;
	}

	/**
	 * Runs on the helper thread and stores the line, or null, for the waiting caller.
	 */
	private synchronized void semaphoreMethod() { // semaphore method
		try { strData = ftpctrlin.readLine(); }
		catch ( IOException e ) { strData = null; }
		// Wakes the one thread that is waiting on this monitor, normally the caller of
		// ctrlReadLine or clearCtrlLine.
		notify();
	}
// Implement Runnable
	public void run() { semaphoreMethod(); }

	/**
	* Get Present Working Directory on host server
	*
	* @return	a <code>String</code> object representing the host server present working directory.
	*
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public String getPWD() throws FtpSessionException {
		StringTokenizer st;
		String msgIn = null;

		// Sends XPWD rather than PWD and reads one reply line directly, without the multi-line
		// handling that doCmd has.
		ftpctrlout.print("XPWD\n");
		try {
			msgIn = ctrlReadLine();
		} catch (IOException e) {
			Connected = false;
			LoggedIn = false;
			throw new FtpSessionException(603, ftpResourceBundle);
		}
		int ret;
		try{
			ret = Integer.parseInt(msgIn.substring(0, 3));
		} catch (NumberFormatException e) {
			throw new FtpSessionException(604, ftpResourceBundle);
		}
		 catch (StringIndexOutOfBoundsException e) {
			throw new FtpSessionException(605, ftpResourceBundle);
		}
		if (ret == 257) {
			// With the reply 257 "/data" is current, splitting on quotes gives "257 ", then
			// "/data", so the second token is the path.
			st = new StringTokenizer(msgIn,"\"");	// msg in format 257 "/dir"
			st.nextToken();
			return st.nextToken();
		}
		else throw new FtpSessionException(610, ftpResourceBundle);
	}

	/**
	* Delete remote directory
	*
	* @param dirName the name of the directory to delete.
	*
	* @return boolean true if successful
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public boolean deleteDir(String dirName) throws FtpSessionException {
		int ret;
		if (hasLineBreak(dirName))
			throw new FtpSessionException(612, ftpResourceBundle);
		// Both 250 and 200 count as success, the same as for CWD and DELE.
		ret = doCmd("RMD " + dirName + "\n");
		if (ret != 250 && ret != 200) { //RMD op failed
			throw new FtpSessionException(612, ftpResourceBundle);
		}
		return true;
	}

	/**
	* Send specified literal command to host.
	*
	* @param command the literal command to send.
	*
	* @return String the return value varies depending on the command, otherwise null.
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public String literalCommand(String command) throws FtpSessionException
	{
		// The command is sent as given, with no line-break check, so the caller is responsible for
		// its content.
		ftpctrlout.print(command+"\n");

		// Only "free" and "format", in any case, have their reply read here.
		if (command.equalsIgnoreCase("free"))
			return (literalFree());
		else if (command.equalsIgnoreCase("format"))
			literalFormat();
		// For any other command the reply is not read here and stays queued on the control
		// connection for whichever read comes next.
		return null;
	}

	/**
	* help method returns the available free space on host root directory
	*
	* @return String free space in bytes
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public String literalFree() throws FtpSessionException {
		String msgIn = null;
		int ret;
		try {
			msgIn = ctrlReadLine();
		} catch (IOException e) {
			Connected = false;
			LoggedIn = false;
			throw new FtpSessionException(627, ftpResourceBundle);
		}
		try{
			ret = Integer.parseInt(msgIn.substring(0, 3));
		} catch (NumberFormatException e) {
			throw new FtpSessionException(604, ftpResourceBundle);
		}
		 catch (StringIndexOutOfBoundsException e) {
			throw new FtpSessionException(605, ftpResourceBundle);
		}
		// Must be called only after literalCommand has sent "free", since it reads the reply of a
		// command that was already sent.
		if (ret != 250) {
			throw new FtpSessionException(627, ftpResourceBundle);
		}
		// The answer is the text after the last colon; for "250 Free: 1024" it returns "1024", and
		// a reply with no colon after position 0 gives error 627.
		int index = msgIn.lastIndexOf(":");
   		String answer = null;
   		if (index > 0) {
   			answer = msgIn.substring(index + 1);
   			answer = answer.trim();
   			return answer;
   		}
   		else
			throw new FtpSessionException(627, ftpResourceBundle);
	}

	/**
	* help method formats file system on the host root directory.
	*
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public void literalFormat() throws FtpSessionException {
		String msgIn = null;
		int ret;
		try {
			msgIn = ctrlReadLine();
		} catch (IOException e) {
			Connected = false;
			LoggedIn = false;
			throw new FtpSessionException(627, ftpResourceBundle);
		}
		try{
			ret = Integer.parseInt(msgIn.substring(0, 3));
		} catch (NumberFormatException e) {
			throw new FtpSessionException(604, ftpResourceBundle);
		}
		 catch (StringIndexOutOfBoundsException e) {
			throw new FtpSessionException(605, ftpResourceBundle);
		}
		// Reads reply lines until one is 250; 501 or 550 end the loop with error 630, and any
		// other code is skipped as an interim line.
		while (ret != 250) {
			if (ret == 501)
				throw new FtpSessionException(630, ftpResourceBundle);
			if (ret == 550)
				throw new FtpSessionException(630, ftpResourceBundle);
			try {
				msgIn = ctrlReadLine();
			} catch (IOException e) {
				Connected = false;
				LoggedIn = false;
				throw new FtpSessionException(627, ftpResourceBundle);
			}
			try{
				ret = Integer.parseInt(msgIn.substring(0, 3));
			} catch (NumberFormatException e) {
				throw new FtpSessionException(604, ftpResourceBundle);
			}
			 catch (StringIndexOutOfBoundsException e) {
				throw new FtpSessionException(605, ftpResourceBundle);
			}
		}
	}

	/**
	* Create remote directory
	*
	* @param dirName the name of directory to create
	*
	* @return boolean true if successful
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public boolean makeDIR(String dirName) throws FtpSessionException {
		String msgIn = null;
		int ret;
		if (hasLineBreak(dirName))
			throw new FtpSessionException(613, ftpResourceBundle);
		ftpctrlout.print("MKD " + dirName + "\n");
		try {
			msgIn = ctrlReadLine();
		} catch (IOException e) {
			Connected = false;
			LoggedIn = false;
			throw new FtpSessionException(603, ftpResourceBundle);
		}
		try{
			ret = Integer.parseInt(msgIn.substring(0, 3));
		} catch (NumberFormatException e) {
			throw new FtpSessionException(604, ftpResourceBundle);
		}
		 catch (StringIndexOutOfBoundsException e) {
			throw new FtpSessionException(605, ftpResourceBundle);
		}
		// Only 257 (path created) counts as success.
		if (ret != 257){
			throw new FtpSessionException(613, ftpResourceBundle);
		}
		return true;
	}

	/**
	* Rename remote file
	*
	* @param originalName the name of the file to be renamed
	* @param newName the new name of the file
	*
	* @return boolean true if successful
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public boolean renameFile(String originalName, String newName)
		throws FtpSessionException {
		String msgIn = null;
		int ret;

		if (hasLineBreak(originalName) || hasLineBreak(newName))
			throw new FtpSessionException(629, ftpResourceBundle);
		// Rename takes two steps, and RNTO is sent only after RNFR has been accepted with 350.
		ftpctrlout.print("RNFR " + originalName + "\n");
		try {
			msgIn = ctrlReadLine();
		} catch (IOException e) {
			Connected = false;
			LoggedIn = false;
			throw new FtpSessionException(603, ftpResourceBundle);
		}
		try {
			ret = Integer.parseInt(msgIn.substring(0, 3));
		} catch (NumberFormatException e) {
			throw new FtpSessionException(604, ftpResourceBundle);
		}
		catch (StringIndexOutOfBoundsException e) {
			throw new FtpSessionException(605, ftpResourceBundle);
		}
		// 350 means the server is waiting for the new name; any other code stops here, before RNTO
		// is sent.
		if (ret != 350){
			throw new FtpSessionException(629, ftpResourceBundle);
		}	
		// The server pairs this with the RNFR just accepted, so no other command may be sent
		// between the two.
		ftpctrlout.print("RNTO " + newName + "\n");
		try {
			msgIn = ctrlReadLine();
		} catch (IOException e) {
			Connected = false;
			LoggedIn = false;
			throw new FtpSessionException(603, ftpResourceBundle);
		}
		try{
			ret = Integer.parseInt(msgIn.substring(0, 3));
		} catch (NumberFormatException e) {
			throw new FtpSessionException(604, ftpResourceBundle);
		}
		 catch (StringIndexOutOfBoundsException e) {
			throw new FtpSessionException(605, ftpResourceBundle);
		}
		if (ret != 250 && ret != 200) {
			throw new FtpSessionException(629, ftpResourceBundle);
		}
		return true;
	}

	/**
	* Change current working directory on remote host
	*
	* @param dirName directory name
	*
	* @return boolean true if successful
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public boolean changeDir(String dirName) throws FtpSessionException {
		int ret;
		if (hasLineBreak(dirName))
			throw new FtpSessionException(614, ftpResourceBundle);
		// Changes the directory that later relative names in RETR, STOR, DELE and LIST are
		// resolved against.
		ret = doCmd("CWD " + dirName + "\n");
		if (ret != 250 && ret != 200) { //CWD op failed
			throw new FtpSessionException(614, ftpResourceBundle);
		}
		return true;
	}

	/**
	* Return a BufferedInputStream to remote host
	*
	* @param fileName name of file to return
	*
	* @return <code>BufferedInputStream</code> to file
	* @exception FtpSessionException
	* 
	* @see FTPSessionErrors
	*/
	// close input stream when done with the file
	public BufferedInputStream getFile(String fileName)
		throws FtpSessionException  { // use RETR to get file
		int ret;
		Socket data;
		if (hasLineBreak(fileName)) throw new FtpSessionException(618, ftpResourceBundle);
		// Set transfer mode
		if ( modeChange == true ) {
			// The TYPE command goes out only while modeChange is set, which saves a round trip
			// when the mode has not changed since the last transfer.
			if ( transferMode == FTPSession.ASCII )
				ret = doCmd("TYPE A\n");		
			else 
				ret = doCmd("TYPE I\n");		
			if (ret != 200) throw new FtpSessionException(615, ftpResourceBundle);
			// Cleared only after the server accepts TYPE with 200, so a failure makes the next
			// transfer send it again.
			modeChange = false;
		}
	// Issue RETR on control connection
		data = doIOCmd("RETR " + fileName  + "\n");
		// doIOCmd returns null only when the RETR reply is an error code.
		if (data == null ) throw new FtpSessionException(618, ftpResourceBundle);
	// set socket timeout to use with read()
		try {data.setSoTimeout(SocketTimeoutValue);}
			catch ( SocketException e) 
				{throw new FtpSessionException(627, ftpResourceBundle);}
	// Create input stream object for transfer
		try{
			// The caller reads until -1, closes the stream and then must call readComplete;
			// otherwise the 226 reply stays unread and the next command would read it in place of
			// its own reply.
			return new BufferedInputStream(data.getInputStream());
		} catch (IOException e) {
			throw new FtpSessionException(621, ftpResourceBundle, e.getMessage());
		}
	}

	/**
	* Return a BufferedOutputStream to remote host
	*
	* @param fileName name of file where ouput is sent to.
	*
	* @return <code>BufferedOutputStream</code> to host
	* @exception FtpSessionException
	* 
	* @see FTPSessionErrors
	*/
	public BufferedOutputStream putFile(String fileName)
		throws FtpSessionException { // use STOR to put file
		int ret;
		if (hasLineBreak(fileName)) throw new FtpSessionException(618, ftpResourceBundle);
	// Set transfer mode
		if ( modeChange == true ) {
			// Sets the transfer mode the same way getFile does, before the data connection is
			// opened.
			if ( transferMode == FTPSession.ASCII )
				ret = doCmd("TYPE A\n");		
			else 
				ret = doCmd("TYPE I\n");		
			if (ret != 200) throw new FtpSessionException(615, ftpResourceBundle);
			// Like getFile, the flag is cleared only once the server has replied 200 to TYPE.
			modeChange = false;
		}
	// Issue STOR on control connection
		writerSocket = doIOCmd("STOR " + fileName + "\n");
		// The socket is kept in writerSocket because writeComplete closes it later, so only one
		// upload can be open at a time.
		if (writerSocket == null) throw new FtpSessionException(618, ftpResourceBundle);
	// set socket timeout to use with read()
		try { writerSocket.setSoTimeout(SocketTimeoutValue); }
			catch ( SocketException e) {
				throw new FtpSessionException(627, ftpResourceBundle);
		}
		// End of file is signalled to the server by closing the data socket in writeComplete, not
		// by closing this stream alone.
		try{ return new BufferedOutputStream(writerSocket.getOutputStream()); }
		catch (IOException e) { throw new FtpSessionException(622, ftpResourceBundle, e.getMessage()); }
	}

	/**
	* Delete remote file.
	*
	* @param fileName file name.
	*
	* @return boolean true on delete success.
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public boolean deleteFile(String fileName)
		throws FtpSessionException {
		int ret;
		if (hasLineBreak(fileName))
			throw new FtpSessionException(617, ftpResourceBundle);
		// Both 250 and 200 count as a successful delete.
		ret = doCmd("DELE " + fileName + "\n");
		if (ret != 250 && ret != 200) { //DELE op failed
			throw new FtpSessionException(617, ftpResourceBundle);
		}
		return true;
	}

	/**
	* Wait specified amount of time
	*
	* @param time amount of time to wait
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	synchronized public void timeOut(long time) throws FtpSessionException {
		try{
			// Waits on the same monitor the reply reader notifies, so a reply arriving during the
			// wait can end it early.
			this.wait(time);
		}catch(InterruptedException e){
			throw new FtpSessionException(618, ftpResourceBundle);
		}
	}

	/**
	 * Sends PASV and returns the data port the server offers; the address in the reply is ignored,
	 * and doIOCmd connects to currentHostName.
	 */
	public int getPASV() throws FtpSessionException { // internal method - sends PASV
		int port = 0;
		String msgIn;
		int ret;
		int trynum = 0;
		
		do {
	// Issue PASV, get host address and port
			ftpctrlout.print("PASV\n");
			try {
				msgIn = ctrlReadLine();
				ret = Integer.parseInt(msgIn.substring(0,3));
				// 425 means no data connection can be opened yet; the 62nd 425 in a row throws
				// error 618, after about 122 seconds of 2-second sleeps.
				if (ret == 425) {
					if ( trynum++ > 60 ) {
						throw new FtpSessionException(618, ftpResourceBundle);
					}
					try { Thread.sleep(2000); } catch (InterruptedException e) {}
				}
				else {
					// "227 Entering Passive Mode (10,0,0,5,4,1)" splits into the text, four
					// address parts and two port parts; the five skipped tokens are the text and
					// the address.
					StringTokenizer st = new StringTokenizer(msgIn, "(,)");
					st.nextToken(); // ignore
					st.nextToken(); // ignore
					st.nextToken(); // ignore
					st.nextToken(); // ignore
					st.nextToken(); // ignore
					int i1 = Integer.parseInt(st.nextToken()); /* 186 */
					int i2 = Integer.parseInt(st.nextToken()); /* 72  */
					// The port is the high byte times 256 plus the low byte, so 4 and 1 give port
					// 1025.
					port = 256 * i1 + i2; /*256 * 186 + 72*/
				}
			} 
		catch(IOException e) { throw new FtpSessionException(603, ftpResourceBundle); }
		catch(NumberFormatException e) { throw new FtpSessionException(604, ftpResourceBundle); }
		catch(StringIndexOutOfBoundsException e) { throw new FtpSessionException(605, ftpResourceBundle); }
		catch(NoSuchElementException e) { throw new FtpSessionException(603, ftpResourceBundle); }
		} while ( ret == 425);
		return port;
	}

	// internal method - sends PASV
	private Socket doIOCmd(String cmd) throws FtpSessionException {
		// Passive order: the data socket is opened first, and only then is the transfer command
		// sent on the control connection.
		Socket data = null;
	// Get host info 
		try { InetAddress.getLocalHost(); }
		catch( UnknownHostException e) { throw new FtpSessionException(600, ftpResourceBundle); }
	// Issue PASV get port
		int p = getPASV();
	// open data socket and read the open response
		int ret; 
		int trynum = 0;
		while (true) {
			try{ 
				// Retries once a second; after 61 failed attempts (about a minute) it throws error
				// 600.
				data = new Socket(currentHostName, p); 
				break;}
			catch(IOException e) {
				try { Thread.sleep(1000);} catch (InterruptedException e1) {}
				trynum++;
				if ( trynum > 60 ) {
					throw new FtpSessionException(600, ftpResourceBundle);
				}
			}
		}
	// set socket timeout to use with read()
		try { data.setSoTimeout(SocketTimeoutValue); }
			catch ( SocketException e) { throw new FtpSessionException(627, ftpResourceBundle); }
		// The reply read here is the first, interim one; the final 226 is left for readComplete or
		// writeComplete.
		ret = doCmd(cmd);
		if (ret >= 400) {
			closeQuietly(data);
			return null;
		}
		return data;
	}

	// internal method - true if the argument contains a CR or LF character
	private static boolean hasLineBreak(String arg) {
		// Null returns false, so a null argument passes this check.
		return arg != null && (arg.indexOf('\r') >= 0 || arg.indexOf('\n') >= 0);
	}

	// internal method - closes a socket, ignoring any error
	private static void closeQuietly(Socket sock) {
		try { sock.close(); } catch (IOException e) {}
	}

	// internal method - sends a command and returns the reply code
	private int doCmd(String cmd) throws FtpSessionException {
		// Sends one command and returns the final code, skipping 100 replies and reading past the
		// body of a multi-line reply.
		int ret;
		String msgIn = null;
	
	// write command to host via control connection
		ftpctrlout.print(cmd);
	// read a line of text from control connection
		try {
			msgIn = ctrlReadLine();
		} catch (IOException e) {
			Connected = false;
			LoggedIn = false;
			throw new FtpSessionException(603, ftpResourceBundle);
		}
	// extract the first three chars as the reply code
		try {
			ret = Integer.parseInt(msgIn.substring(0, 3));
		} catch (NumberFormatException e) {
			throw new FtpSessionException(604, ftpResourceBundle);
		}
		catch (StringIndexOutOfBoundsException e) {
			throw new FtpSessionException(605, ftpResourceBundle);
		}
		int ret2;
		// Only the exact code 100 is skipped; other 1xx codes such as 150 are returned to the
		// caller.
		while (ret == 100) {
			try {
				msgIn = ctrlReadLine();
			} catch (IOException e) {
				Connected = false;
				LoggedIn = false;
				throw new FtpSessionException(603, ftpResourceBundle);
			}
			try {
				ret2 = Integer.parseInt(msgIn.substring(0, 3));
			} catch (NumberFormatException e) {
				throw new FtpSessionException(604, ftpResourceBundle);
			}
			catch (StringIndexOutOfBoundsException e) {
				throw new FtpSessionException(605, ftpResourceBundle);
			}
			ret = ret2;
		}
		// A dash after the code, as in "211-", starts a multi-line reply that ends at a line with
		// the same code followed by a space, e.g. "211 End".
		if (msgIn.length() > 3 && msgIn.charAt(3) == '-') { // multi-line response
			boolean last = false;
			while (!last) {
				try {
					msgIn = ctrlReadLine();
				} catch (IOException e) {
					Connected = false;
					LoggedIn = false;
					throw new FtpSessionException(603, ftpResourceBundle);
				}
				try {
					ret2 = -1;
					// An empty line inside a multi-line reply gets -1, so it can never end the
					// reply.
					if (msgIn.length() > 0) {
						ret2 = Integer.parseInt(msgIn.substring(0, 3));
					}
				} catch (NumberFormatException e) {
					ret2 = -1;
				}
				catch (StringIndexOutOfBoundsException e) {
					ret2 = -1;
				}
				// Ending only on the same code plus a space makes inner lines that start with
				// other numbers part of the body.
				if (ret2 == ret && msgIn.length() > 3 && msgIn.charAt(3) == ' ')
					last = true;
			}
		}
		return ret;
	}

	/**
	* Terminates the FTP session.
	*
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public void closeSession() throws FtpSessionException
	{
		// Closes only the reader and writer of the control connection; the flags are reset whether
		// or not the close succeeds.
		if (Connected)
		{
			try
			{
				ftpctrlin.close();
				ftpctrlout.close();
			}
			catch (IOException e)
			{
				currentHostName = null;
				Connected = false;
				LoggedIn = false;
				dataRead = false;
				throw new FtpSessionException(609, ftpResourceBundle);
			}
		}
		// Also runs when not connected, so calling it more than once just resets the flags.
		currentHostName = null;
		Connected = false;
		LoggedIn = false;
		dataRead = false;
	}

	/**
	* Terminates the FTP session. Sends a <code>QUIT</code> to the host.
	*
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public void quit() throws FtpSessionException {
		if (Connected)
		{
			try
			{
				// QUIT goes through doCmd so that a multi-line goodbye is read in full before
				// closing.
				doCmd("QUIT\n");
			}
			catch (FtpSessionException e)
			{
				closeSession();
				throw new FtpSessionException(609, ftpResourceBundle);
			}
		}
		// Reached only when QUIT succeeded or no connection was open; the failure path has already
		// closed and thrown.
		closeSession();
	}

	/**
	* Completes a file read from the host.
	*
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	// should only be used after close() of get file (actually call when input.read returns -1)
	public void readComplete()
		throws FtpSessionException { // read final line from server
		// Reads control lines until 226 (transfer complete); 1xx lines are skipped, and any other
		// code gives error 620.
		String msgIn = null;
		int ret;
		try {
			msgIn = ctrlReadLine();
		} catch (IOException e) {
			Connected = false;
			LoggedIn = false;
			throw new FtpSessionException(603, ftpResourceBundle);
		} 
		while (msgIn != null) {
			try
			{
				ret = Integer.parseInt(msgIn.substring(0, 3));
			}
			catch (NumberFormatException e) {
				throw new FtpSessionException(604, ftpResourceBundle);
			}
	 		catch (StringIndexOutOfBoundsException e) {
				throw new FtpSessionException(605, ftpResourceBundle);
			}
			// 226 is checked before the range test, so the one 2xx code accepted here ends the
			// loop.
			if (ret == 226) {
				break;
			}
			// Ranges are inclusive at 100: for example 150 continues, while 200 or 426 throws.
			if (ret < 100 || ret >= 200) {
				throw new FtpSessionException(620, ftpResourceBundle);
			}
			try {
				msgIn = ctrlReadLine();
			} catch (IOException e) {
				Connected = false;
				LoggedIn = false;
				throw new FtpSessionException(621, ftpResourceBundle, e.getMessage());
			}
		}
	}

	/**
	* Completes a file write
	*
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public void writeComplete() throws FtpSessionException {
		String msgIn = null;
		int ret;

		try {
			// Closing the data socket first tells the server the upload has ended, so that it
			// sends its completion reply.
			writerSocket.close();
			// A timeout here gives null, so the loop below is skipped and the method returns
			// without error.
			msgIn = clearCtrlLine();	// Read reply line, null on timeout
		} catch ( IOException e) {
			Connected = false;
			LoggedIn = false;
			throw new FtpSessionException(621, ftpResourceBundle, e.getMessage());
		}
		// Same acceptance rules as readComplete: 226 ends, 1xx continues, and anything else gives
		// error 620.
		while (msgIn != null) {
			try
			{
				ret = Integer.parseInt(msgIn.substring(0, 3));
			} catch (NumberFormatException e) {
				throw new FtpSessionException(604, ftpResourceBundle);
			}
	 		catch (StringIndexOutOfBoundsException e) {
				throw new FtpSessionException(605, ftpResourceBundle);
			}
			if (ret == 226) {
				break;
			}
			if (ret < 100 || ret >= 200) {
				throw new FtpSessionException(620, ftpResourceBundle);
			}

			try {
				msgIn = ctrlReadLine();
			} catch (IOException e) {
				Connected = false;
				LoggedIn = false;
				throw new FtpSessionException(621, ftpResourceBundle, e.getMessage());
			}
		}
	}
	
	/** 
	* Get listing of files and directories (LIST command)
	*
	* @return Vector containing the file list.
	* @exception FtpSessionException
	*
	* @see FTPSessionErrors
	*/
	public Vector getFileList() throws FtpSessionException {
		// A new Vector each call, with an initial capacity of 100 that grows as needed.
		v = new Vector(100);
		String s = null;
		BufferedReader in;
		boolean done;
		
	// open a data connection and send LIST
		Socket data = doIOCmd("LIST\n");
		// An error reply to LIST returns the new, empty Vector instead of throwing.
		if (data == null ) return v;
	// set socket timeout to use with read()
		try { data.setSoTimeout(SocketTimeoutValue); }
			catch ( SocketException e) { throw new FtpSessionException(627, ftpResourceBundle); }
	// create BufferedReader for reading
		try {
			in = new BufferedReader(new InputStreamReader(data.getInputStream()));
		} catch (IOException e) {
			throw new FtpSessionException(625, ftpResourceBundle, e.getMessage());
		}
	// read the data
		done = false;
		// Reads until end of stream, which happens when the server closes the data connection
		// after the listing; every line becomes one FileInfo.
		while (!done){
			try{
				s = in.readLine();
			} catch (IOException e) {
				closeQuietly(data);
				throw new FtpSessionException(603, ftpResourceBundle, e.getMessage());
			}
			if (s == null)
				done = true;
			else
				v.addElement(new FileInfo(s));
		}
		
	// read the server response for data transfer
		try {
			readComplete();
		} catch (FtpSessionException e) {
			closeQuietly(data);
			throw e;
		}
	// close the data socket
		try {
			// Closed only after readComplete has consumed the 226 reply.
			data.close();
		} catch (IOException e) {
			throw new FtpSessionException(626, ftpResourceBundle, e.getMessage());
		}
		return v;
	}

	/** 
	* Parse directory name from FileInfo.toString();
	*
	* @return String containing the directory name.
	*
	* @see FTPSessionErrors
	*/
	public String getDirName(String string){
		StringTokenizer token;
		String strToken = null;

		// Takes the last whitespace-separated token; a string with no tokens leaves strToken null
		// and the substring call throws NullPointerException.
		token = new StringTokenizer(string);
		while( token.hasMoreElements ()){
			strToken = token.nextToken();
		}
		// Always drops the final character, so "x y docs/" returns "docs", and a one-character
		// token gives an empty string.
		strToken = strToken.substring(0, strToken.length() - 1 );
		return strToken;
	}

	/** 
	* Parse file or directory name from FileInfo.toString();
	*
	* @return String containing file or directory name.
	*
	* @see FTPSessionErrors
	*/
	public String getFileName(String string){
		StringTokenizer token;
		String strToken = null;

		token = new StringTokenizer(string);
		while( token.hasMoreElements ()){
			strToken = token.nextToken();
		}
		// Strips only a trailing '*', '@' or '='; "a b run.sh*" gives "run.sh", and any other
		// final character is kept.
		char ch = strToken.charAt(strToken.length() - 1); 
		if ( ch == '*' || ch == '@' || ch == '=' )
			strToken = strToken.substring(0, strToken.length() - 1 );
		return strToken;
	}

}
