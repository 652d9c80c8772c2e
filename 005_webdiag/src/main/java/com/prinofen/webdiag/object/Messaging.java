package com.prinofen.webdiag.object;

import com.prinofen.webdiag.util.FragEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Structure storing module Messaging diagnostic.
 */
public class Messaging implements WebDiagData {
    /* Status of Messaging */
    private int status;

    /* Number of Messages sent, received and connections */
    private int nbSendMessages;
    private int nbReceiveMessages;
    /**
     * This is the reported connection count and is set separately from the connections vector, so
     * the two can disagree.
     */
    private int nbConnections;

    /* Vector containing all connections */
    private Vector connections;

    /**
     * Constructor of Messaging.
     */
    public Messaging() {
        // The connection list starts empty and is never null.
        connections = new Vector();
    }

    /**
     * Constructor of Messaging.
     *
     * @param status : Messaging's status.
     * @param nbSendMessages : number of messages sent.
     * @param nbReceiveMessages : number of messages received.
     * @param nbConnections : number of connection.
     */
    public Messaging(int status, int nbSendMessages, int nbReceiveMessages, int nbConnections) {
        // No status constants are defined in this class, so any int is stored.
        this.status = status;
        this.nbSendMessages = nbSendMessages;
        this.nbReceiveMessages = nbReceiveMessages;
        this.nbConnections = nbConnections;
        // The connection list always starts empty; nbConnections does not pre-fill it.
        connections = new Vector();
    }

    /**
     * Allow to set the module messaging's status.
     *
     * @param status status to be set.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Return the module's messaging status.
     * 
     * @return Messaging's status.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Allow to set the number of messages sent.
     * 
     * @param nbSendMessages number of messaged sent.
     */
    public void setNbSendMessages(int nbSendMessages) {
        this.nbSendMessages = nbSendMessages;
    }

    /**
     * Return the number of messaged sent.
     * 
     * @return number of messages sent.
     */
    public int getNbSendMessages() {
        return nbSendMessages;
    }

    /**
     * Allow to set the number of messages received.
     * @param nbReceiveMessages number of messages received.
     */
    public void setNbReceiveMessages(int nbReceiveMessages) {
        this.nbReceiveMessages = nbReceiveMessages;
    }

    /**
     * Return the number of messages received.
     * 
     * @return number of messages received.
     */
    public int getNbReceiveMessages() {
        return nbReceiveMessages;
    }

    /**
     * Allow to set the number of connections.
     * 
     * @param nbConnections number of connections.
     */
    public void setNbConnections(int nbConnections) {
        this.nbConnections = nbConnections;
    }

    /**
     * Return the number of connections.
     * 
     * @return number of connections.
     */
    public int getNbConnections() {
        return nbConnections;
    }
    
    /**
     * Allow to set the module's messaging data
     * 
     * @param status messaging's status.
     * @param  nbSendMessages : number of messages sent.
     * @param nbReceiveMessages : number of messages received.
     * @param  nbConnections  : number of connection.
     */
    public void setData(int status, int nbSendMessages, int nbReceiveMessages, int nbConnections){
        // This sets only the counters; the connections vector is left unchanged.
        setStatus(status);
        setNbSendMessages(nbSendMessages);
        setNbReceiveMessages(nbReceiveMessages);
        setNbConnections(nbConnections);
    }

    /**
     * Create and add a new messagingConnection to the vector connections.
     *
     * @param remoteAddress remote address.
     * @param remotePort  Remote port.
     * @param localPort local port.
     * @param nbReceiveMessages number of messages received.
     * @param nbSendMessages number of messages sent.
     * @param nbErrors number of errors
     */
    public void addConnection(String remoteAddress, int remotePort, int localPort, int nbReceiveMessages, int nbSendMessages, int nbErrors) {
        // In this method received comes before sent; the argument order must match the
        // MessagingConnection constructor.
        connections.addElement(new MessagingConnection(remoteAddress, remotePort, localPort, nbReceiveMessages, nbSendMessages, nbErrors));
    }

    /**
     * Add a messaging connection to the vectors connection.
     *
     * @param connection the MessagingConnection that needs to be added.
     */
    public void addConnection(MessagingConnection connection){
        // Connections keep insertion order; the same object may be added twice.
        connections.addElement(connection);
    }

    /**
     * Return an enumeration of all connections.
     * 
     * @return an enumeration of all connections.
     */
    public Enumeration getConnections() {
        // The enumeration reads the live vector, so changes during iteration show through.
        return connections.elements();
    }

    /**
     * Return an enumeration of a fragment of connections.
     * @param left  index of the first element.
     * @param right index of the last element.
     * @return an enumeration of a fragment of connections.
     */
    public Enumeration getConnections(int left, int right) {
        // left and right are positions in the insertion order, passed unchanged to
        // FragEnumeration.
        return new FragEnumeration(connections, left, right);
    }

    /**
     * Delete all the connections.
     */
    public void removeAllConnections() {
        // Clearing the list leaves nbConnections unchanged.
        connections.removeAllElements();
    }

    /**
     * Return the number of connections.
     * 
     * @return the number of connectins.
     */
    public int getNbConnectionsObjet() {
        // This is the size of the connections vector, while getNbConnections returns the reported
        // counter.
        return connections.size();
    }
}
