package com.prinofen.webdiag.object;

import com.prinofen.webdiag.util.FragEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Structure storing module I/O Scanning diagnostic.
 */
public class IOScanning implements WebDiagData {
    /* Status of IO Scanning */
    private int status;
    /**
     * Values expected by getStatus and setStatus; setStatus accepts any int.
     */
    public static final int OK = 1;
    public static final int NOK = 0;

    /* Number of connections and transactions per second */
    private int nbTransactions;
    /**
     * The counts are stored as given and are not checked.
     */
    private int nbConnections;

    /* Variables vector */
    private Vector variables;

    public IOScanning() {
        // The variable list starts empty and is never null.
        variables = new Vector();
    }

    /**
     * The argument order is transactions before connections.
     */
    public IOScanning(int status, int nbTransactions, int nbConnections) {
        this.status = status;
        this.nbTransactions = nbTransactions;
        this.nbConnections = nbConnections;
        variables = new Vector();
    }

    /**
     * Return the status of the selected IO Scanning
     * @return state (OK/NOK).
     */
    public int getStatus() {
        return status;
    }

    /**
     * Allow to set the state of the IO Scanning.
     * 
     * @param status wanted state.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Return the number of transaction.
     * 
     * @return nunber of transactions.
     */
    public int getNbTransactions() {
        return nbTransactions;
    }

    /**
     * Allow to set the number of transactions.
     * 
     * @param nbTransactions number of transactions.
     */
    public void setNbTransactions(int nbTransactions) {
        this.nbTransactions = nbTransactions;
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
     * Allow to set the number of connections.
     * 
     * @param nbConnections number of connections .
     */
    public void setNbConnections(int nbConnections) {
        this.nbConnections = nbConnections;
    }

    /**
     * Add a variable to the variables.
     * @param index variable index.
     * @param label variable label.
     */
    public void addVariable(int index, String label) {
        // Variables keep the order in which they were added; duplicate indexes are not rejected.
        variables.addElement(new IOScanningVariable(index, label));
    }

    /**
     * Add a IOScanning variable toi the variables vector.
     * 
     * @param var io scanning variable.
     */
    public void addVariable(IOScanningVariable var) {
        variables.addElement(var);
    }

    /**
     * Delete all variables.
     */
    public void removeAllVariables() {
        variables.removeAllElements();
    }

    /**
     * Return an enumeration of all the variables
     * @return an enumeration of all the variables.
     */
    public Enumeration getVariables() {
        // The enumeration reads the live vector, so changes during iteration show through.
        return variables.elements();
    }


    /**
     * Return an enumeration of a fragment of the variables.
     * 
     * @param left index of the first element.
     * @param right index of the last element.
     * @return an enumeration of a fragment of the variables.
     */
    public Enumeration getVariables(int left, int right) {
        // left and right are positions in the insertion order, passed unchanged to
        // FragEnumeration.
        return new FragEnumeration(variables, left, right);
    }

    /**
     * Return the number of variables in the vectors variables.
     * @return number of variables.
     */ 
    public int getNbVariables() {
        // This counts the stored variables, not nbTransactions or nbConnections.
        return variables.size();
    }
}
