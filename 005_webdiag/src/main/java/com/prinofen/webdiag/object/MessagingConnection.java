package com.prinofen.webdiag.object;

/**
 * A connection of the Messaging module.
 */
public class MessagingConnection implements WebDiagData {
    /* address of the connection */
    private String address;

    /* remote port */
    private int remotePort;

    /* Local port */
    private int localPort;

    /* number of messages received.  */
    private int nbReceiveMessages;

    /* number of messages sent.  */
    private int nbSendMessages;

    /* number of errors.  */
    private int nbErrors;

    /**
     * The address stays null and the numbers stay 0 until the setters are called.
     */
    public MessagingConnection() {
    }

    /**
     * Parameter order: address, remote port, local port, received, sent, errors; received comes
     * before sent.
     */
    public MessagingConnection(String address, int remotePort, int localPort, int nbReceiveMessages, int nbSendMessages, int nbErrors) {
        this.address = address;
        this.remotePort = remotePort;
        this.localPort = localPort;
        this.nbReceiveMessages = nbReceiveMessages;
        this.nbSendMessages = nbSendMessages;
        this.nbErrors = nbErrors;
    }

    /**
     * Allow to set the address of the connection.
     * 
     * @param address connection address.
     */
    public void setAddress(String address) {
        // The address is stored as given; no format check is made and null is accepted.
        this.address = address;
    }

    /**
     * Return the address of the connection.
     * 
     * @return the address of the connection.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Allow to set the remote port.
     * 
     * @param remotePort remote port.
     */
    public void setRemotePort(int remotePort) {
        // Ports are stored as plain ints with no range check.
        this.remotePort = remotePort;
    }

    /**
     * Return the remote port of the connection.
     * 
     * @return the remote port of the connection.
     */
    public int getRemotePort() {
        return remotePort;
    }

    /**
     * Allow to set the local port number.
     * 
     * @param localPort local port number.
     */
    public void setLocalPort(int localPort) {
        // Ports are stored as plain ints with no range check.
        this.localPort = localPort;
    }

    /**
     * Return the local port number.
     * 
     * @return the local port number.
     */
    public int getLocalPort() {
        return localPort;
    }

    /**
     * Allow to set the number of messages received.
     * 
     * @param nbReceiveMessages number of messages received.
     */
    public void setNbReceiveMessages(int nbReceiveMessages) {
        // Counters are stored as given, with no check on sign.
        this.nbReceiveMessages = nbReceiveMessages;
    }

    /**
     * Return the number of messages received.
     * 
     * @return the number of messages received.
     */
    public int getNbReceiveMessages() {
        return nbReceiveMessages;
    }

    /**
     * Allow to set the number of messages sent.
     * 
     * @param nbSendMessages number of messages sent.
     */
    public void setNbSendMessages(int nbSendMessages) {
        this.nbSendMessages = nbSendMessages;
    }

    /**
     * Return the number od messages sent.
     * 
     * @return the number of messages sent.
     */
    public int getNbSendMessages() {
        return nbSendMessages;
    }

    /**
     * Allow to set the number of errors.
     * 
     * @param nbErrors number of errors.
     */
    public void setNbErrors(int nbErrors) {
        // Counters are stored as given, with no check on sign.
        this.nbErrors = nbErrors;
    }

    /**
     * Return the number of errors.
     * 
     * @return the number of errors.
     */
    public int getNbErrors() {
        return nbErrors;
    }
}
