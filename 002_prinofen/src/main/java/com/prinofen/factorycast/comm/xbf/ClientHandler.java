/*
 * Acts as a Modbus TCP client that reads and writes controller data using MBAP framing on port
 * 502. Callers either read one reference through getRef, or pass a batch of GetRefRequest objects
 * to createRequests. That method parses each request into an Address984 and groups the requests by
 * reference type for optimizers; getRefs later receives each combined UpdateRequest984. Symbolic
 * variables (reference type 9) are read and written through function 0x2A with the program cookie
 * from ProgInfo984. The other reference types use register, coil and file-record functions, split
 * into chunks. Every transaction shares one request buffer, one reply buffer and a transaction
 * counter: PackRequestHeader must run before the body bytes are appended, and ProcessXact then
 * sends the frame, checks the reply and turns exception replies into numeric error codes.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerAdaptor;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.GetRefResponse;
import com.prinofen.factorycast.comm.InvalidSymbolTableException;
import com.prinofen.factorycast.comm.ServerHandlerInterface;
import com.prinofen.factorycast.comm.SetRefRequest;
import com.prinofen.factorycast.comm.SetRefResponse;
import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.SubscriptionList;
import com.prinofen.factorycast.comm.UnsupportedDataTypeException;
import com.prinofen.factorycast.comm.UpdateRequest;
import com.prinofen.factorycast.comm.UtilInterface;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.namespace.NameSpace;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.namespace.VerInfo;

import java.io.IOException;
import java.util.Vector;

/**
 * getExtension returns this handler itself as its ENetStatistics. The synchronized methods below
 * keep to one transaction at a time while they fill the shared request and reply buffers.
 */
public class ClientHandler extends ClientHandlerAdaptor implements ENetStatistics{
	// Constants
	private static final int MBAP_HDRSIZE = 6;
	/**
	 * Largest reply payload accepted, counted from the unit id onward; ProcessXact rejects a reply
	 * whose length field exceeds it.
	 */
	private static final int MAX_MBP_MSGSIZE = 256;
	private static final int MBAP_PORT = 502;
    
	// Members
    private byte[] request = new byte[MBAP_HDRSIZE + MAX_MBP_MSGSIZE];
    /**
     * Receives the 6 header bytes of each reply; respData then gets the rest, so respData[0] is
     * the unit id, respData[1] the function code and respData[2] the first byte after them.
     */
    private byte[] respHdr = new byte[MBAP_HDRSIZE];
    private byte[] respData = new byte[MAX_MBP_MSGSIZE];
 
    /**
     * Collects the data bytes of every chunk read by GetRefs984, one after another, before they
     * are split among the requests of a batch.
     */
    private byte[] totalResp = new byte[131068];
 
    /**
     * Incremented for every request, and a reply must echo the same value or ProcessXact raises
     * BadMBAP. As a short it wraps from 32767 to -32768; the reply value is also read as a short,
     * so the two still match.
     */
    private short xactID;
	/**
	 * Unit identifier written after the MBAP header; connect resets it to 0 each time.
	 */
	private byte destID;
	/**
	 * Write position in request while a frame is built, and then its total length for
	 * output.write.
	 */
	private int msglen;  
    
    // Error codes
    private static final int MBUS_ERR_BASE = 0;
    /**
     * Error codes are split into bands of 256: Modbus exception codes map to 0-255, program errors
     * to 256-511 and IEC errors to 512 and up. For example, IEC error 1 becomes 513.
     */
    private static final int PGM_ERR_BASE  = MBUS_ERR_BASE + 256;
    private static final int IEC_ERR_BASE  = PGM_ERR_BASE + 256;
    
    public ClientHandler(ServerHandlerInterface _guardian, VarLookupInterface _varLookup) {
        super(_guardian, _varLookup);
    }
    
    public void connect(String server, boolean activate) throws Exception
    {
    	destID = 0;
    	super.connect(server, activate);
    } 
    
    /**
     * Matches on the interface's fully qualified name; only ENetStatistics is served, and any
     * other interface yields null.
     */
    public Object getExtension(Class interf){
    	String name = interf.getName();
    	
    	if(name.equals("com.prinofen.factorycast.comm.xbf.ENetStatistics") ) {
    		return this;
    	}
    	return null;
    }    
    
    protected int getPort()
    {
        return MBAP_PORT;
    }
    
    protected int getProtocolId()
    {
    	return 0;
    }

    /**
     * Queries function 0x2A for program information and parses the result with ProgInfo984. A
     * Modbus exception code 1 on the first query returns null. An IEC error 1 instead triggers a
     * second query with the 0x04 selector, whose blob is 15 bytes rather than 39.
     */
    protected Object readVerInfo() throws Exception
    {
        // Length 4 counts the unit id, the function code and the two selector bytes.
        PackRequestHeader((short)4, (byte)0x2A);
        request[msglen++] = 0x01;
        request[msglen++] = 0x01;
        
        int rc = ProcessXact();
        if (rc == getModbusError(0x01))
        {
        	return null;
        }

        boolean is_880 = false;
        if (rc == getIECError(0x01))
        {
        	is_880 = true;
	        PackRequestHeader((short)4, (byte)0x2A);
	        request[msglen++] = 0x01;
	        request[msglen++] = 0x04;
	        
	        rc = ProcessXact();
        }
        
        // Any other non-zero code, including one from the second query, is thrown as an
        // FCIOException with its status text.
        if (rc != 0)
        {
        	throw new FCIOException(StatusMessages.get(rc));
        }
        
        // create 'blob' to return to user
        byte[] blob;
        if (is_880) {
        	blob = new byte[15];
        } else {
        	blob = new byte[39];
        }
        
        // respData[2] must equal the blob size plus 3, for example 39 + 3 = 42 for the longer
        // form; otherwise InvalidLen is thrown.
        int len = blob.length + 3;
        
        // make sure we got the right amount of data
        if ((respData[2] & 0x00FF) != len) {
        	throw new MBAPReadException("InvalidLen");
        }
        
        // The blob starts six bytes into respData, after the unit id, the function code and four
        // further reply bytes.
        System.arraycopy(respData, MBAP_HDRSIZE, blob, 0, blob.length);
        
        return ProgInfo984.parse(blob);
    }
    
    public UtilInterface getUtil() {
    	return new Util();
    }
    
    public SetRefResponse setRef(SetRefRequest request) throws Exception
    {
		// The symbol table is passed to the parser only while it is valid. Reference type 9 goes
		// to the variable write and every other type to the register, coil or file-record write.
		// The resulting code, 0 on success, is stored in the response rather than thrown.
		Address984 address = Address984.parse(request, isSymbolTableOK() ? varLookup : null);
        SetRefResponse response = new SetRefResponse(request.getXactID());
        
		int rc;
		
		if(address.idRefType == 9) {
			rc = SetVar984( address.idSymbol, address.offset, request.getDatatype(), request.getValues() );
			
		} else {
			rc = SetRef984(address.idRefType, address.idSymbol, address.offset, request.getQuantity(), request.getDatatype(), request.getValues());
		}
        
        response.setErrorCode(rc);
        
        return response;
    }
    
    public GetRefResponse getRef(GetRefRequest request) throws Exception
    {
        Address984 address = Address984.parse(request, isSymbolTableOK() ? varLookup : null);
        return getRef(request, address);
    }

    /**
     * Splits the batch by reference type: types 0, 1, 3 and 4 each get their own
     * UpdateOptimizer984, type 9 goes to UpdateOptimizerVars, and any other type is added to the
     * result on its own. The returned vector therefore holds the unbatched requests first, in
     * input order, followed by the optimized groups for types 9, 0, 1, 3 and 4.
     */
    public Vector createRequests(GetRefRequest[] refs) throws Exception
    {
        Vector reqs = new Vector();
        boolean cc25 = false;

        // try to determine if this is a CC25
        VerInfo verInfo = getVerInfo();
        // The CC25 flag handed to UpdateOptimizerVars is read from the cached version information,
        // but only when that information is a ProgInfo984; otherwise it stays false.
        if (verInfo != null && verInfo instanceof ProgInfo984)
        	cc25 = ((ProgInfo984)verInfo).isCC25();
        
        // first create specialized optimizers
        UpdateOptimizer[] uoArr =
        	{ new UpdateOptimizerVars(cc25),
        	  new UpdateOptimizer984(),
        	  new UpdateOptimizer984(),
        	  new UpdateOptimizer984(),
        	  new UpdateOptimizer984() };
        
        NameSpace nameSpace = (isSymbolTableOK()) ? varLookup : null;
        
        // parse each request
        for(int i=0;i<refs.length;i++) {
        	Address984 address;
        	
        	// determine which UpdateOptimizer to send the request
			try {
				address = Address984.parse(refs[i], nameSpace);
				
				if (address.idDataType == 0) {
					throw new UnsupportedDataTypeException();
				}
				
				// Variable addresses skip the bit-versus-word check, which applies only to
				// register and coil references.
				if (address.idRefType != 9) {
					checkRefType(address.idRefType, address.idDataType);
				}
				
            } catch(FCIOException e) {
            	// create a fake response, and send it to the client
                client.valueChanged(SubscriptionList.createErrorResponse(refs[i].getXactID(), e.getMessage(), ValueAdaptor.SUBSCRIPTION_REJECTED));
                // A failed parse or check has already sent a rejected-subscription response to the
                // client, so this request is left out of the returned vector.
                continue;  // onto next request
			}
			
        	UpdateRequest984 request = new UpdateRequest984(refs[i], address);
        	
			switch(address.idRefType) {
			case 0:
				uoArr[1].addElement(request);
				break;
			case 1:
				uoArr[2].addElement(request);
				break;
			case 3:
				uoArr[3].addElement(request);
				break;
			case 4:
				uoArr[4].addElement(request);
				break;
			case 9:
				uoArr[0].addElement(request);
				break;
			default:
				reqs.addElement(request);
			}
        }
        
        // finally, have each optimizer combine and add to return vector
        for(int i=0;i<uoArr.length;i++) {
        	// Empty optimizers are skipped, so optimize is only called on groups that have
        	// members.
        	if (uoArr[i].size() > 0) {
                // create the list of requests
	            Vector combined = uoArr[i].optimize();
	            for(int j=0; j < combined.size(); j++) {
	            	reqs.addElement( combined.elementAt(j) );
	            }
        	}
        }
        
        return reqs;
    }

    /**
     * Fills every request of one combined UpdateRequest984 with a single call to GetVars984 or
     * GetRefs984. The batch's reference type is taken from its first address, so all its addresses
     * are expected to share that type. The single status code is copied into every response.
     */
    public GetRefResponse[] getRefs(UpdateRequest req) throws Exception
    {
    	UpdateRequest984 updateRequest = (UpdateRequest984)req;
    	GetRefRequest[]  refRequests = updateRequest.getRequests();
    	Address984[]      addresses = updateRequest.addresses;
    	
    	// handle special case of just one request
    	if (refRequests.length == 1) {
    		// A single request takes the same path as getRef, with no extra arrays built here.
    		return new GetRefResponse[] { getRef(refRequests[0], addresses[0]) };
    	}
    	
    	// build response array & addresses
    	GetRefResponse[] refResponses = new GetRefResponse[refRequests.length];
    	Object[] results = new Object[refRequests.length];
    	for(int i=0;i<refResponses.length;i++) {
    		refResponses[i] = new GetRefResponse(refRequests[i].getXactID(), refRequests[i].getQuantity(), addresses[i].idDataType);
    		// These value arrays are the targets the read methods write into, one per request and
    		// in the same order as the addresses.
    		results[i] = refResponses[i].getValues();
    	}
    	
        int rc;
        
    	// call the right function to fill the responses
		if(addresses[0].idRefType == 9) {
			rc = GetVars984(refRequests, addresses, results);
		} else {
			rc = GetRefs984(refRequests, addresses, results);
		}
		
		// add error code to responses
		for(int i=0;i<refResponses.length;i++) {
			refResponses[i].setErrorCode(rc);
		}
    	
		return refResponses;
    }
	
	/**
	 * Sends diagnostics function 0x08 with subfunction 0x15 and the 0x0003 read selector, then
	 * parses the statistics from respData starting at byte 7. A non-zero status is thrown rather
	 * than returned.
	 */
	public synchronized ENetStats getNetworkStatistics() throws Exception 
	{
        // Length 6 counts the unit id, the function code and the four subfunction and selector
        // bytes.
        PackRequestHeader((short)6, (byte)0x08);
        request[msglen++] = 0x00;
        request[msglen++] = 0x15; // subfunction
        request[msglen++] = 0x00;
        request[msglen++] = 0x03; // read Ethernet statistics
    	int rc = ProcessXact();	
		if(rc!=0){
			throw new FCIOException( StatusMessages.get(rc));
		}
		return new ENetStats(respData, 7);
	}
	
	/**
	 * Sends the same diagnostics request as getNetworkStatistics, but with the 0x0004 clear
	 * selector; nothing of the reply is read on success.
	 */
	public synchronized void clearNetworkStatistics() throws Exception 
	{
        PackRequestHeader((short)6, (byte)0x08);
        request[msglen++] = 0x00;
        request[msglen++] = 0x15; // subfunction
        request[msglen++] = 0x00;
        request[msglen++] = 0x04; // clear Ethernet statistics
    	int rc = ProcessXact();	
		if(rc!=0){
			throw new FCIOException( StatusMessages.get(rc));
		}
	}
		
    /**
     * Wraps one request in one-element arrays so the batch readers can fill it. The response must
     * be built first because its value array is the target the readers write into.
     */
    private GetRefResponse getRef(GetRefRequest refRequest, Address984 address) throws IOException, FCIOException
    {
    	
    	// this has to happen first
    	GetRefResponse refResponse = new GetRefResponse(refRequest.getXactID(), refRequest.getQuantity(), address.idDataType);
    	
    	// create arrays for easier processing
    	GetRefRequest[]  refRequests = new GetRefRequest[] {refRequest};
    	Address984[]      addresses = new Address984[] {address};
    	Object[]              fills = new Object[] {refResponse.getValues()};
    	    	
        int rc;
        
		if (address.idRefType == 9) {
			rc = GetVars984(refRequests, addresses, fills);
		} else {
			rc = GetRefs984(refRequests, addresses, fills);
		}
        
        refResponse.setErrorCode(rc);
        
        return refResponse;
    }
    
    /**
     * Reads one value per request through function 0x2A, addressed with the program cookie. It
     * throws InvalidSymbolTableException when the symbol table isn't valid and returns a non-zero
     * code when the transaction fails. CC25 programs use subfunction 0x05 with items made of
     * length and absolute address; others use 0x02 with offset, length and variable id, all
     * little-endian.
     */
    private synchronized int GetVars984(GetRefRequest[] reqArray, Address984[] addrArray, Object[] results) throws IOException, FCIOException
    {
		if (!isSymbolTableOK()) {
			throw new InvalidSymbolTableException();
		}
		
		ProgInfo984 progInfo = (ProgInfo984)getVerInfo();
		byte[] cookie = progInfo.cookie;
        int    reqCount = reqArray.length;
        // The length counts unit id, function, count byte, subfunction, cookie, the 2-byte item
        // count and 6 bytes per item. For example, an 8-byte cookie with 3 items gives 8 + 6 + 18
        // = 32.
        byte   reqLen = (byte)(cookie.length + 6 + reqCount*6);

        PackRequestHeader((short)reqLen, (byte)0x2A);
        // This byte counts what follows it, which is three less than the MBAP length.
        request[msglen++] = (byte)(reqLen - 3);
        request[msglen++] = progInfo.isCC25() ? (byte)0x05 : (byte)0x02;
        
        System.arraycopy(cookie, 0, request, msglen, cookie.length);
        msglen += cookie.length;
        
        request[msglen++] = (byte)reqCount;
        request[msglen++] = (byte)(reqCount >> 8);
        
		for(int i=0; i<reqCount; i++) {
			int idVar = addrArray[i].idSymbol;
			int offset = addrArray[i].offset;
			int varLen;
			
			// Data types 1-3 take one byte, 4-5 take two, and 6, 7, 8 and 10 take four; type 9 is
			// refused by name and any other type without one.
			switch(addrArray[i].idDataType) {
		    case 1:
		    case 2:
		    case 3:
		    	varLen = 1;
		    	break;
		    case 4:
		    case 5:
		    	varLen = 2;
		    	break;
		    case 6:
		    case 7:
		    case 8:
		    case 10:
		    	varLen = 4;
		    	break;
		    case 9:
		    	throw new UnsupportedDataTypeException( DT.toName((short)9) );
		    default:
		    	throw new UnsupportedDataTypeException();
			}

			if (progInfo.isCC25()) {
				// The absolute address is the variable id plus the offset, sent as four
				// little-endian bytes.
				int absAddr = idVar + offset;
				// Raw variable dump format
				request[msglen++] = (byte)varLen;
				request[msglen++] = (byte)(varLen >> 8);
				request[msglen++] = (byte)absAddr;
				request[msglen++] = (byte)(absAddr >> 8);
				request[msglen++] = (byte)(absAddr >> 16);
				request[msglen++] = (byte)(absAddr >> 24);
			} else {
				// Compound variable data format
	            request[msglen++] = (byte)offset;
	            request[msglen++] = (byte)(offset >> 8);
	            request[msglen++] = (byte)varLen;
				request[msglen++] = (byte)(varLen >> 8);
				request[msglen++] = (byte)idVar;
				request[msglen++] = (byte)(idVar >> 8);
			}
		}

        int rc = ProcessXact();
        if (rc != 0) {
        	return rc;
        }
        
		// Values come back packed back to back in request order, starting six bytes into respData,
		// each little-endian. Only the first element of each result array is filled.
		int p = MBAP_HDRSIZE;
        for(int i=0; i<reqCount; i++) {
        	int k = 0;
        	switch(addrArray[i].idDataType)
        	{
        	case 1:
        		boolean[] bo = (boolean[])results[i];
        		bo[k++] = (respData[p++] != 0);
        		break;
        	case 2:
        		byte[] bt = (byte[])results[i];
        		bt[k++] = respData[p++];
        		break;
        	case 3:
        		short[] s1 = (short[])results[i];
        		// Type 3 is unsigned: masking keeps byte 0xFF as 255 instead of -1.
        		s1[k++] = (short)(respData[p++] & 0xFF);
        		break;
        	case 4:
        		short[] s2 = (short[])results[i];
        		// Type 4 is signed 16-bit: bytes 0x34 then 0x12 give 0x1234, and the unmasked high
        		// byte carries the sign.
        		s2[k++] = (short)((respData[p+1] << 8) | (respData[p] & 0xFF));
        		p += 2;
        		break;
        	case 5:
        		int[] i1 = (int[])results[i];
        		// Type 5 is unsigned 16-bit, so both bytes are masked and 0xFFFF reads as 65535.
        		i1[k++] = (((respData[p+1] & 0xFF) << 8) | (respData[p] & 0xFF));
        		p += 2;
        		break;
        	case 6:
        		int[] i2 = (int[])results[i];
        		i2[k++] = (respData[p+3]<<24) | ((respData[p+2] & 0xFF)<<16) | ((respData[p+1] & 0xFF)<<8) | (respData[p] & 0xFF);
        		p += 4;
        		break;
        	case 7:
        	case 10:
        		long[] l1 = (long[])results[i];
        		// Types 7 and 10 are unsigned 32-bit values, widened into a long with every byte
        		// masked so that a set top bit doesn't make the result negative.
        		l1[k++] = ((respData[p+3]&0xFFL)<<24) | ((respData[p+2]&0xFFL)<<16) | ((respData[p+1]&0xFFL)<<8) | (respData[p]&0xFFL);
        		p += 4;
        		break;
        	case 8:
        		float[] f1 = (float[])results[i];
        		// The four bytes are assembled as an int and reinterpreted as IEEE 754 float bits.
        		f1[k++] = Float.intBitsToFloat((respData[p+3]<<24) | ((respData[p+2] & 0xFF)<<16) | ((respData[p+1] & 0xFF)<<8) | (respData[p] & 0xFF));
        		p += 4;
        		break;
			}
        }
        
        return 0;
    }
    
    /**
     * Writes a single value, values[0], to one variable through function 0x2A, using subfunction
     * 0x06 for CC25 programs and 0x03 otherwise. The item header matches the one GetVars984 sends
     * and is followed by the value in little-endian order. The method returns ProcessXact's code.
     */
    private synchronized int SetVar984( int idSymbol, int offset, short sDT, Object values ) throws IOException, FCIOException
    {
		if(!isSymbolTableOK() ) {
			throw new InvalidSymbolTableException();
		}
    	
        int varLen = 0;
		switch( sDT )
		{
	    case 1:
	    case 2:
	    case 3:
	        varLen = 1;
	        break;
	    case 4:
	    case 5:
	        varLen = 2;
	        break;
	    case 6:
	    case 7:
	    case 8:
	    case 10:
	        varLen = 4;
	        break;
	    case 9:
        	throw new UnsupportedDataTypeException( DT.toName((short)9) );
	    default:
	    	throw new UnsupportedDataTypeException();
		}
		
		ProgInfo984 progInfo = (ProgInfo984)getVerInfo();
		byte[] cookie = progInfo.cookie;
		int reqCount = 1;
		// Counts unit id, function, count byte, subfunction, cookie, item count, the 6-byte item
		// header and the value. For example, an 8-byte cookie and a 4-byte value give 8 + 12 + 4 =
		// 24.
		byte reqLen = (byte)(cookie.length + 12 + (varLen * reqCount));

        PackRequestHeader((short)reqLen, (byte)0x2A);
        request[msglen++] = (byte)(reqLen - 3);
        request[msglen++] = progInfo.isCC25() ? (byte)0x6 : (byte)0x3;
        
        System.arraycopy(cookie, 0, request, msglen, cookie.length);
        msglen += cookie.length;
        
        request[msglen++] = (byte)reqCount;
        request[msglen++] = (byte)(reqCount >> 8);
        
		if (progInfo.isCC25()) {
			int absAddr = idSymbol + offset;
			// Raw variable dump format
			request[msglen++] = (byte)varLen;
			request[msglen++] = (byte)(varLen >> 8);
			request[msglen++] = (byte)absAddr;
			request[msglen++] = (byte)(absAddr >> 8);
			request[msglen++] = (byte)(absAddr >> 16);
			request[msglen++] = (byte)(absAddr >> 24);
		} else {
			// Compound variable data format
            request[msglen++] = (byte)offset;
            request[msglen++] = (byte)(offset >> 8);
            request[msglen++] = (byte)varLen;
			request[msglen++] = (byte)(varLen >> 8);
			request[msglen++] = (byte)idSymbol;
			request[msglen++] = (byte)(idSymbol >> 8);
		}

		int i = 0;
        switch(sDT)
        {
        case 1:
        	boolean[] bo = (boolean[])values;
    		request[msglen++] = bo[i++] ? (byte)0x01 : (byte)0x00;
    		break;
        case 2:
        	byte[] bt = (byte[])values;
    		request[msglen++] = bt[i++];
    		break;
        case 3:
        	short[] s1 = (short[])values;
			request[msglen++] = (byte)s1[i++];
			break;
        case 4:
        	short[] s2 = (short[])values;
	    	int n = s2[i++];
			request[msglen++] = (byte)n;
			request[msglen++] = (byte)(n >> 8);
			break;
        case 5:
        	int[] i1 = (int[])values;
			n = i1[i++];
			request[msglen++] = (byte)n;
			request[msglen++] = (byte)(n >> 8);
			break;
        case 6:
        	int[] i2 = (int[])values; 
			n = i2[i++];
			request[msglen++] = (byte)n;
			request[msglen++] = (byte)(n >> 8);
			request[msglen++] = (byte)(n >> 16);
			request[msglen++] = (byte)(n >> 24);
			break;
        case 7:
        case 10:
        	long[] l1 = (long[])values;
			// Only the low 32 bits of the long are sent.
			n = (int)l1[i++];
			request[msglen++] = (byte)n;
			request[msglen++] = (byte)(n >> 8);
			request[msglen++] = (byte)(n >> 16);
			request[msglen++] = (byte)(n >> 24);
			break;
        case 8:
    	    float[] f1 = (float[])values;
    		// The float is sent as its IEEE 754 bit pattern, least significant byte first.
    		int nf = Float.floatToIntBits(f1[i++]);
    	    request[msglen++] = (byte)nf;
    	    request[msglen++] = (byte)(nf >> 8);
    	    request[msglen++] = (byte)(nf >> 16);
    	    request[msglen++] = (byte)(nf >> 24);
        	break;
        }

        return ProcessXact();
    }

    /**
     * Reads one contiguous block that runs from the first address's offset to the highest end
     * address, then splits it among the requests. The first address is taken as the lowest offset,
     * and its reference type as the type of the whole batch. The block is read in chunks no larger
     * than the function's maximum, with each chunk's data appended to totalResp and then decoded
     * per request by data type.
     */
    private synchronized int  GetRefs984(GetRefRequest[] reqArray, Address984[] addrArray, Object[] results) throws IOException, FCIOException
    {
    	byte refType = addrArray[0].idRefType;
        int  idSymbol = addrArray[0].idSymbol;
        int  startAddr = addrArray[0].offset;
        int  endAddr = 0;
        int  reqLen;
        int  reqFunc;
        int  maxQuantity;
        int  addHigher = 0;
        
        // find the last address being requested
        for(int k = 0; k < reqArray.length; k++) {
			short s1 = addrArray[k].idDataType;

    		checkRefType(refType, s1);
    		
			// A symbolic address is one with a non-zero symbol id and a reference type other than
			// 8. Its data starts one byte into the first register, which adds a byte to the span.
			boolean isSymbolic = (addrArray[k].idSymbol != 0) && (addrArray[k].idRefType != 8);
    		short len = reqArray[k].getQuantity();
    		
    		// len becomes the span in bits for type 1 and in 16-bit registers otherwise. For
    		// example, 3 symbolic bytes become 4 bytes, i.e. 2 registers, and 5 non-symbolic
    		// 32-bit values become 10 registers.
    		switch(s1) {
            case 1:
                break;
	        case 2:
	        case 3:
	        case 9:
		            if (isSymbolic) len++;
		            len = (short)((len + 1) / 2);
	            break;
            case 4:
	        case 5:
		            if (isSymbolic) len++;
	            break;
            case 6:
	        case 7:
	        case 8:
	        case 10:
		            len *= 2;
		            if (isSymbolic) len++;
	            break;
		    default:
		    	throw new UnsupportedDataTypeException();        
    		}

    		// endAddr keeps the highest last address of all requests, so overlapping or nested
    		// requests share one read.
    		int tempEnd = addrArray[k].offset + len - 1;
            if (tempEnd > endAddr)
            	endAddr = tempEnd;
    	}
        
    	// this is where we actually set the parameters for the request
        switch(refType)
        {
        // Coils, discrete inputs, input registers and holding registers use Modbus functions 0x01,
        // 0x02, 0x04 and 0x03. Their protocol addresses start at zero, hence the decrement of the
        // one-based offset.
        case 0:
        	reqLen = MBAP_HDRSIZE;
            reqFunc = 0x01;
            maxQuantity = 2000;
            startAddr--;
        	break;
        case 1:
        	reqLen = MBAP_HDRSIZE;
            reqFunc = 0x02;
            maxQuantity = 2000;
            startAddr--;
        	break;
        case 3:
        	reqLen = MBAP_HDRSIZE;
            reqFunc = 0x04;
            maxQuantity = 124;
            startAddr--;
        	break;
        case 4:
        	reqLen = MBAP_HDRSIZE;
            reqFunc = 0x03;
            maxQuantity = 124;
            startAddr--;
        	break;
        // File records (function 0x14) split the offset into a file number and a record number:
        // offset 23456 gives file 3 and record 3456.
        case 6:
            reqLen = MBAP_HDRSIZE + 4;
            reqFunc = 0x14;
            maxQuantity = 124;
            addHigher = (startAddr / 10000) + 1;
            startAddr %= 10000;
        	break;
        // Reference type 8 uses function 0x7E with a 6-byte body and keeps the offset unchanged.
        case 8:
        	reqLen = MBAP_HDRSIZE + 2;
            reqFunc = 0x7E;
            maxQuantity = 123;
        	break;
        default:
        	throw new IllegalReferenceTypeException("UnknownType");
        }

        int   index = 0;
        // For example, offsets 10 through 309 give 300 registers, which are read in chunks of 124,
        // 124 and 52.
        short quantity = (short)(endAddr - addrArray[0].offset + 1);
        
        while (quantity > 0)
        {
            int numTransfer = (quantity > maxQuantity) ? maxQuantity : quantity;
            
            PackRequestHeader((short)reqLen, (byte)reqFunc);
            
    		// p is where data begins in respData: after the unit id, function and byte count for
    		// functions 0x01-0x04, two bytes later for file records, and at byte 8 for 0x7E.
    		// nbytes is the chunk's data size, either one bit per coil rounded up to whole bytes
    		// or two bytes per register.
    		int p = 0;
    		int nbytes = 0;
            
            switch(refType)
            {
            case 0:
            case 1:
                request[msglen++] = (byte)(startAddr>>8);
                request[msglen++] = (byte)startAddr;
                request[msglen++] = (byte)(numTransfer>>8);
                request[msglen++] = (byte)numTransfer;
            	p  = 3;
            	nbytes = (numTransfer + 7) / 8;         	
            	break;
	        case 3:
	        case 4:
                request[msglen++] = (byte)(startAddr>>8);
                request[msglen++] = (byte)startAddr;
                request[msglen++] = (byte)(numTransfer>>8);
                request[msglen++] = (byte)numTransfer;
	        	p  = 3;
	        	nbytes = numTransfer * 2;
            	break;
            case 6:
                // Read-file-record sub-request: byte count 7, reference type 6, then the file
                // number, record number and record length.
                request[msglen++] = 7;
                request[msglen++] = 6;
                request[msglen++] = (byte)(addHigher>>8);
                request[msglen++] = (byte)addHigher;
                request[msglen++] = (byte)(startAddr>>8);
                request[msglen++] = (byte)startAddr;
                request[msglen++] = (byte)(numTransfer>>8);
                request[msglen++] = (byte)numTransfer;
            	p  = 5;
            	nbytes = numTransfer * 2;
            	break;
            case 8:
            	request[msglen++] = 0x05;
            	request[msglen++] = 0x03;
            	request[msglen++] = (byte)numTransfer;
            	request[msglen++] = (byte)idSymbol;
                request[msglen++] = (byte)(startAddr>>8);
                request[msglen++] = (byte)startAddr;
            	p  = 8;
            	nbytes = numTransfer * 2;
            	break;
            }

            int rc = ProcessXact();
            if (rc != 0)
            {
            	return rc;
            }

            // Chunks are stored in order, so a request's position in totalResp follows from its
            // distance to the first offset.
            System.arraycopy(respData, p, totalResp, index, nbytes);
            
            index += nbytes;
            
            quantity -= numTransfer;
            startAddr += numTransfer;
        }

        for(int i=0; i<reqArray.length; i++) {
        	int idx = addrArray[i].offset - addrArray[0].offset;

        	switch(refType) {
        	case 0:
        	case 1:
	        	boolean[] bo = (boolean [])results[i];
	        	for(int j=0; j<bo.length; j++) {
	        		int k;
	        		int l;
	
	        		// Coil and input bits are packed least significant bit first, so bit 10 lies
	        		// in byte 1 at bit position 2.
	        		k = idx / 8;
	        		l = idx % 8;
	        		
	        		bo[j] = ((totalResp[k] & (1 << l)) != 0);
	           		idx++;
	        	}
	           	break;
        	case 3:
        	case 4:
        	case 6:
        	case 8:
            int t = 0;
            boolean isSymbolic = (addrArray[i].idSymbol != 0) && (addrArray[i].idRefType != 8);

            // The register distance becomes a byte distance.
            idx *= 2;
            
            switch(addrArray[i].idDataType) {
	        case 1:
	        	break;
            case 2:
            	byte[] bt = (byte [])results[i];
	        	// Registers arrive big-endian, but byte data is laid out as a stream with the low
	        	// byte of each register first. Non-symbolic data starts at that low byte (k = 1)
	        	// and symbolic data one byte later, at the high byte. The loop alternates between
	        	// the two bytes and steps to the next register after each high byte.
	        	int k = isSymbolic ? 0 : 1;
            	for(int j=0; j<bt.length; j++) {
	           		bt[j] = totalResp[idx+k];
	        		k ^= 1;
	        		if (k == 1) idx += 2;
	        	}
            	break;
            case 3:
            	short[] s1 = (short [])results[i];
	        	k = isSymbolic ? 0 : 1;
            	for(int j=0; j<s1.length; j++) {
	           		s1[j] = (short)(totalResp[idx+k] & 0xFF);
	        		k ^= 1;
	        		if (k == 1) idx += 2;
            	}
            	break;
            case 4:
            	short[] s2 = (short [])results[i];
            	for(int j=0; j<s2.length; j++) {
            		if (isSymbolic) {
                        // Symbolic 16-bit values straddle two registers: the low byte comes from
                        // the high byte of the first register, and the high byte from the low byte
                        // of the second, at idx + 3.
                        t =  (totalResp[idx + 3] << 8) | (totalResp[idx] & 0xFF);
                    } else {
                        // Non-symbolic values are plain big-endian registers.
                        t = (totalResp[idx] << 8) | (totalResp[idx + 1] & 0xFF);
                    }
            		s2[j] = (short)t;
            		idx += 2;
            	}
            	break;
            case 5:
            	int[] i1 = (int [])results[i];
        		for(int j=0; j<i1.length; j++) {
            		if (isSymbolic) {
            			t =  ((totalResp[idx+3] & 0xFF) << 8) | (totalResp[idx] & 0xFF);
            		}
            		else {
            			t = ((totalResp[idx] & 0xFF) << 8) | (totalResp[idx + 1] & 0xFF);
            		}
            		i1[j] = t;
            		idx += 2;
        		}
        		break;
            case 6:
            	int[] i2 = (int [])results[i];
            	for(int j=0; j<i2.length; j++) {
	            	if (isSymbolic) {
	            		// 32-bit values keep the low word in the first register. The symbolic form
	            		// is the same layout shifted by one byte, so its bytes from low to high
	            		// sit at idx, idx+3, idx+2 and idx+5.
	            		t = (totalResp[idx+5]<<24) | ((totalResp[idx + 2] & 0xFF)<<16) | ((totalResp[idx+3] & 0xFF)<<8) | (totalResp[idx] & 0xFF);
	            	}
	            	else {
	            		// For registers 0x5678 then 0x1234, this yields 0x12345678.
	            		t = (totalResp[idx + 2]<<24) | ((totalResp[idx+3] & 0xFF)<<16) | ((totalResp[idx] & 0xFF)<<8) | (totalResp[idx + 1] & 0xFF);
	            	}
	        		i2[j] = t;
					idx += 4;
        		}
            	break;
            case 7:
            case 10:
				long[] l1 = (long [])results[i];
				long l;
	        	for(int j=0; j<l1.length; j++) {
	        		if (isSymbolic) {
	            		l = ((totalResp[idx+5]&0xFFL)<<24) | ((totalResp[idx + 2]&0xFFL)<<16) | ((totalResp[idx+3]&0xFFL)<<8) | (totalResp[idx]&0xFFL);
	            	}
	            	else {
	            		l = ((totalResp[idx + 2]&0xFFL)<<24) | ((totalResp[idx+3]&0xFFL)<<16) | ((totalResp[idx]&0xFFL)<<8) | (totalResp[idx + 1]&0xFFL);
	            	}
	        		l1[j] = l;
					idx += 4;
	        	}
	            break;
            case 8:
            	float[] f1 = (float [])results[i];
		        float f;
	        	for(int j=0; j<f1.length; j++) {
	        		if (isSymbolic) {
	            		f = Float.intBitsToFloat((totalResp[idx+5]<<24) | ((totalResp[idx + 2] & 0xFF)<<16) | ((totalResp[idx+3] & 0xFF)<<8) | (totalResp[idx] & 0xFF));
	            	}
	            	else {
	            		f = Float.intBitsToFloat((totalResp[idx + 2]<<24) | ((totalResp[idx+3] & 0xFF)<<16) | ((totalResp[idx] & 0xFF)<<8) | (totalResp[idx + 1] & 0xFF));
	            	}
	        		f1[j] = f;
					idx += 4;
	        	}
            	break;
            case 9:
            	// Raw byte data is copied in wire order, skipping the single leading byte when the
            	// address is symbolic.
            	if ( isSymbolic) {
            		idx++;
            	}
            	byte[] by = (byte[])results[i];
            	System.arraycopy(totalResp, idx, by, 0, by.length);
            	break;   
            default:
            	// no known case
          		break;
            }
        	}
        }
        return 0;
    }

    /**
     * Writes quantity values through coils (function 0x0F), holding registers (0x10) or file
     * records (0x15), in chunks no larger than the function's maximum, and returns the first
     * non-zero code. A single value of data type 2 or 3 goes to SetByteRef984 instead. Otherwise
     * symbolic addresses are refused, as are reference types 1, 3 and 8.
     */
    private synchronized int SetRef984(byte refType, int idSymbol, int addr, short quantity, short sDT, Object values) throws IOException, FCIOException
    {
    	boolean isSymbolic;
        int     reqFunc;
        int     maxQuantity;
        int     len = 0;

        checkRefType(refType, sDT);
        
        isSymbolic = (idSymbol != 0) && (refType != 8);
    	
		if( quantity == 1 &&
			((sDT == 2) || (sDT == 3))) {
			return SetByteRef984(refType, isSymbolic, addr, sDT, values);
		}

		if (isSymbolic) {
			throw new UnsupportedAddressException("OffsetAddress");
		}
		
        int addHigher = 0;
        switch(refType)
        {
        case 0:
            reqFunc = 0x0F;
            // 0x320 allows 800 coils per chunk.
            maxQuantity = 0x320;
            addr--;
        	break;
        case 1:
        case 3:
        	throw new IllegalReferenceTypeException("IllegalWrite");
        case 4:
            reqFunc = 0x10;
            maxQuantity = 100;
            addr--;
        	break;
        case 6:
            reqFunc = 0x15;
            maxQuantity = 120;
            // The offset is split into file and record numbers the same way GetRefs984 splits it,
            // e.g. 23456 becomes file 3, record 3456.
            addHigher = (addr / 10000) + 1;
            addr %= 10000;
        	break;
        case 8:
        	throw new com.prinofen.factorycast.comm.UnsupportedOperationException();
        default:
        	throw new IllegalReferenceTypeException("UnknownType");
        }

        int index = 0;
        short totalQty = 0;

		// totalQty is counted in coils for type 1 and in registers otherwise: two bytes share a
		// register, and each 32-bit value takes two.
		switch( sDT )
		{
		case 1:
		case 4:
		case 5:
	        totalQty = quantity;
			break;
		case 2:
		case 3:
		case 9:
			totalQty = (short)((quantity+1)/2);
			break;
		case 6:
		case 7:
		case 8:
		case 10:
			totalQty = (short)(quantity * 2);
			break;
		default:
			throw new UnsupportedDataTypeException();
		}
		
		while(totalQty > 0)
		{
			boolean isLast;
			
			short numTransfer = totalQty > maxQuantity ? (short)maxQuantity : totalQty;
			
			switch(refType)
			{
			case 0:
				// Coil writes send a byte count plus one bit per coil, rounded up to whole bytes;
				// for example, 10 coils give 6 + 1 + 2 = 9.
				len = MBAP_HDRSIZE + 1 + (numTransfer + 7) / 8;
				break;
			case 4:
				len = MBAP_HDRSIZE + 1 + (numTransfer * 2);
				break;
			case 6:
				len = MBAP_HDRSIZE + 4 + (numTransfer * 2);
				break;
			}
			
	        PackRequestHeader((short)len, (byte)reqFunc);
	        
			if(refType == 6)
			{
				// Write-file-record body: data length (everything after this byte), reference type
				// 6 and the file number; the record number and length follow as for the other
				// functions.
				request[msglen++] = (byte)(len - 3);
				request[msglen++] = 0x6;
		        request[msglen++] = (byte)(addHigher>>8);
		        request[msglen++] = (byte)addHigher;
			}
            request[msglen++] = (byte)(addr>>8);
            request[msglen++] = (byte)addr;
            request[msglen++] = (byte)(numTransfer>>8);
            request[msglen++] = (byte)numTransfer;

	        boolean[] bo;
	        byte[]    bt;
	        short[]   s1;
	        short     s2;
	        int[]     i1;
	        int       n;
	        long[]    l1;
	        float[]   f1;
	        int       nf;
	        int       nbytes;
	        
	        switch(refType)
	        {
	        case 0:
				int fullBytes = numTransfer / 8;
				int lastBits  = numTransfer % 8;
				// The byte count is len minus the seven bytes of unit id, function, address,
				// quantity and this count byte.
				request[msglen++] = (byte)(len - 7);
				bo = (boolean [])values;
	        	// Coils are packed least significant bit first, eight per byte, with any remaining
	        	// coils in a final partial byte.
	        	for(int i=0; i<fullBytes; i++) {
	        		request[msglen] = 0;
	           		if (bo[index++]) request[msglen] |= (1 << 0);
	           		if (bo[index++]) request[msglen] |= (1 << 1);
	           		if (bo[index++]) request[msglen] |= (1 << 2);
	           		if (bo[index++]) request[msglen] |= (1 << 3);
	           		if (bo[index++]) request[msglen] |= (1 << 4);
	           		if (bo[index++]) request[msglen] |= (1 << 5);
	           		if (bo[index++]) request[msglen] |= (1 << 6);
	           		if (bo[index++]) request[msglen] |= (1 << 7);
	        		++msglen;
	        	}
	        	
	       		if (lastBits > 0) {
	       			request[msglen] = 0;
	        		for(int i=0; i<lastBits; i++) {
	        			if (bo[index++]) {
	        				request[msglen] |= 1 << i;
	        			}
	        		}
	        		++msglen;
	        	}
	           	break;

	        case 4:
				// Holding-register writes add a byte count and then fall through, sharing the data
				// packing with file records, which carry no count.
				request[msglen++] = (byte)(len - 7);
	        case 6:
	        	switch( sDT ) {
	        	case 1:
	        		break;
	        	case 2:
	                bt = (byte [])values;
		        	for(int i=0; i<numTransfer; i++) {
		        		
		        		// Two bytes go into each register, the first one in the low byte. An odd
		        		// final element gets a zero high byte, so {0x11, 0x22, 0x33} becomes
		        		// 0x2211 and 0x0033. index is checked against the total quantity, so
		        		// padding happens only at the very end.
		        		request[msglen + 1] = bt[index++];
		        		if(index < quantity) {
		        			request[msglen] = bt[index++];
		        		} else {
		        			request[msglen] = (byte)0;
		        		}
		        		msglen += 2;
		        	}
	        		break;
	        	case 3:
	        		s1 = (short [])values;
		        	for(int i=0; i<numTransfer; i++) {
		        		request[msglen + 1] = (byte)s1[index++];
		        		if(index < quantity) {
		        			request[msglen] = (byte)s1[index++];
		        		} else {
		        			request[msglen] = (byte)0;
		        		}
		        		msglen += 2;
		        	}
	    			break;
	        	case 4:
	        		s1 = (short [])values;
		        	for(int i=0; i<numTransfer; i++) {
		        		s2 = s1[index++];
						// 16-bit values go out big-endian, one per register.
						request[msglen++] = (byte)(s2 >> 8);
						request[msglen++] = (byte)s2;
		        	}
	    			break;
	        	case 5:
	        		i1 = (int [])values;
		        	for(int i=0; i<numTransfer; i++) {
		        		n = i1[index++];
						request[msglen++] = (byte)(n >> 8);
						request[msglen++] = (byte)n;
		        	}
	        		break;
	        	case 6:
	        		i1 = (int [])values;
		        	for(int i=0; i<numTransfer/2; i++) {
		        		n = i1[index++];
						// Each 32-bit value takes two registers, low word first, with each word
						// big-endian; 0x12345678 goes out as 56 78 12 34.
						request[msglen++] = (byte)(n >> 8);
						request[msglen++] = (byte)n;
						request[msglen++] = (byte)(n >> 24);
						request[msglen++] = (byte)(n >> 16);
		        	}
	        		break;
	        	case 7:
	        	case 10:
	        		l1 = (long [])values;
		        	for(int i=0; i<numTransfer/2; i++) {
		        		n = (int)l1[index++];
						request[msglen++] = (byte)(n >> 8);
						request[msglen++] = (byte)n;
						request[msglen++] = (byte)(n >> 24);
						request[msglen++] = (byte)(n >> 16);
		        	}
	        		break;
	        	case 8:
	        		f1 = (float [])values;
		        	for(int i=0; i<numTransfer/2; i++) {
		        		nf = Float.floatToIntBits(f1[index++]);
						request[msglen++] = (byte)(nf >> 8);
						request[msglen++] = (byte)nf;
						request[msglen++] = (byte)(nf >> 24);
						request[msglen++] = (byte)(nf >> 16);
		        	}
	        		break;
	        	case 9:
					// Raw bytes are copied unchanged. If the chunk reaches past the end of the
					// data, one byte fewer is copied and the chunk's last byte is set to zero.
					nbytes = numTransfer * 2;
					bt = (byte [])values;
					isLast = (index + nbytes) > quantity;
					if(isLast)
					{
						nbytes--;
					}
					System.arraycopy(bt, index, request, msglen, nbytes);
					msglen += numTransfer * 2;
					if (isLast) { request[msglen-1] = 0; }
					index += nbytes;
					break;
				default:
					// no known case
					break;
	        	}
	        	break;
	        }

	        int rc = ProcessXact();
	        if (rc != 0) {
	        	return rc;
	        }
	        
			// The next chunk starts right after this one, at the following register or coil.
			totalQty-=numTransfer;
			addr += numTransfer;
		}

		// all requests successful
		return 0;
    }

    /**
     * Changes a single byte of one holding register with mask write (function 0x16), leaving the
     * other byte of the register as it was. Non-symbolic writes go to the low byte with AND mask
     * 0xFF00, and symbolic writes go to the high byte with AND mask 0x00FF. For example, a
     * non-symbolic 0x5A on a register holding 0x1234 gives (0x1234 AND 0xFF00) OR (0x005A AND
     * 0x00FF) = 0x125A.
     */
    private synchronized int SetByteRef984(byte refType, boolean isSymbolic, int addr, short sDT, Object values) throws IOException, FCIOException
    {
    	if (refType != 4)
    	{
    		throw new IllegalReferenceTypeException("IllegalWrite");
    	}
        int reqFunc = 0x16;
        int reqLen = MBAP_HDRSIZE + 2;
        addr--;
    
    	int value;
    	
    	value = 0;
		switch( sDT  )
		{
		case 2:
	    	byte[] bt2 = (byte[])values;
	    	// Only the first element is written, masked to its unsigned 8-bit value.
	    	value = bt2[0] & 0xff;
			break;
		case 3:
			short[] s1 = (short[])values;
	        value = s1[0] & 0xff;
	        break;	        
		default:
			break;
		}
		
		int and_mask;
    	
    	if ( isSymbolic)
    	{
    		value <<= 8;
    	}
    	
    	and_mask = isSymbolic ? 0xff : 0xff00;

        PackRequestHeader((short)reqLen, (byte)reqFunc);
        request[msglen++] = (byte)(addr >> 8);
        request[msglen++] = (byte)addr;
        request[msglen++] = (byte)(and_mask >> 8);
        request[msglen++] = (byte)and_mask;
        request[msglen++] = (byte)(value >> 8);
        request[msglen++] = (byte)value;

        return ProcessXact();
    }

    /**
     * Starts a new frame: bumps the transaction id, resets msglen and writes the MBAP header
     * (transaction id, protocol id 0, length), followed by the unit id and function code. len must
     * count the bytes after the length field, i.e. unit id, function and body; the caller appends
     * the body afterwards.
     */
    private void PackRequestHeader(short len, byte func)
    {
        ++xactID;
		msglen = 0;
		request[msglen++] = (byte)(xactID >> 8);
		request[msglen++] = (byte)xactID;
		request[msglen++] = 0;
		request[msglen++] = 0;
		request[msglen++] = (byte)(len >> 8);
		request[msglen++] = (byte)len;
		request[msglen++] = destID;
		request[msglen++] = func;
    }

    /**
     * Sends the frame built in request, reads the 6-byte reply header, then reads exactly as many
     * bytes as its length field gives into respData. Framing faults raise MBAPReadException: an
     * early end of stream, a short read, a mismatched transaction id or a length over 256. Any
     * IOException or FCIOException in this stage resets the connection before it is rethrown. A
     * well-formed reply is then mapped to 0 or to an error code.
     */
    private int ProcessXact() throws IOException, FCIOException
    {
	    try
	    {
	        output.write(request, 0, msglen);
	    
	        int hdrLen = respHdr.length;
	    	int n = readFull(respHdr, hdrLen);
	    	if (n != hdrLen) {
	            if (n == -1) {
	            	throw new MBAPReadException("EOFMBAP");
	            } else {
	            	throw new MBAPReadException("IncompleteMBAP");
	            }
			}
	    	
	        short xid = (short)((respHdr[0] << 8) | (respHdr[1] & 0xFF));
	        // The length is masked to 0-65535 so that a high first byte can't turn it negative.
	        int   len = ((respHdr[4] << 8) | (respHdr[5] & 0xFF)) & 0xFFFF;
	
	        if (xactID != xid) {
	        	throw new MBAPReadException("BadMBAP");
	        }
	        
	        if (len > respData.length) {
	        	throw new MBAPReadException("InvalidLen");
	        }
	        
	        n = readFull(respData, len);
	        if (n != len) {
	            if (n == -1) {
	            	throw new MBAPReadException("EOFMBUS");
	            } else {
	            	throw new MBAPReadException("IncompleteMBUS");
	            }
	        }
	    
        } catch (IOException e) {
            System.out.println("IOException processing Modbus transaction: " + e.getMessage());
            System.out.println("Resetting connection to PLC!");
            reset();
            throw e;
        } catch (FCIOException e) {
            System.out.println("FCIOException processing Modbus transaction: " + e.getMessage());
            System.out.println("Resetting connection to PLC!");
            reset();
            throw e;
        }
	    
        // A set high bit in the function code marks a Modbus exception, whose code follows in
        // respData[2].
        if ((respData[1] & 0x80) != 0)
        {
        	return getModbusError(respData[2] & 0xFF);
        }
        
        // A 0x7E reply flags a program error with the high bit of byte 3 and gives its code in
        // byte 4.
        if (respData[1] == 0x7E && (respData[3] & 0x80) != 0)
        {
        	return getProgramError(respData[4] & 0xFF);
        }
        
        // A 0x2A reply carries a little-endian IEC status in bytes 4 and 5, and zero means
        // success.
        if (respData[1] == 0x2A &&
	       (respData[4] != 0 || respData[5] != 0))
        {
        	return getIECError(((respData[5] & 0xFF) << 8) | (respData[4] & 0xFF));
        }

        return 0;
    }
    
    /**
     * Reads until the bytes asked for have come or the stream ends.
     * @return the bytes read, or -1 when the stream ended before any
     */
    protected int readFull(byte[] buf, int len) throws IOException
    {
        int total = 0;
        while (total < len) {
            int n = input.read(buf, total, len - total);
            if (n == -1) {
                // A stream that ends after some bytes have arrived reports the partial count,
                // which ProcessXact treats as an incomplete message.
                return (total == 0) ? -1 : total;
            }
            total += n;
        }
        return total;
    }

    /**
     * Reference types 0 and 1 are bit references and accept only data type 1; every other
     * reference type refuses data type 1.
     */
    private static final void checkRefType(byte refType, short dataType)
    throws IllegalReferenceTypeException {
        boolean isBitType = refType == 0 || refType == 1;
        if (isBitType && dataType != 1 ||
           !isBitType && dataType == 1) {
        	throw new IllegalReferenceTypeException("MismatchDT");
        }
    }

    private static final int getModbusError(int x)
    {
    	return MBUS_ERR_BASE + x;
    }
    
    private static final int getProgramError(int x)
    {
    	return PGM_ERR_BASE + x;
    }
    
    private static final int getIECError(int x)
    {
    	return IEC_ERR_BASE + x;
    }
}
