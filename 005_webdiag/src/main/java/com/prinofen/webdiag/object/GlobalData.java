package com.prinofen.webdiag.object;

import com.prinofen.webdiag.util.FragEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Structure storing module Global Data diagnostic.
 */
public class GlobalData implements WebDiagData {
    /* Status of Global Data */
    private int status;
    /**
     * Values expected by getStatus and setStatus; setStatus accepts any int.
     */
    public static final int OK  = 1;
    public static final int NOK = 0;

    /* Number of Subscriptions and Publications per second */
    private int nbSubscriptions;
    /**
     * The counts are per-second rates as given by the caller and are not checked.
     */
    private int nbPublications;

    /* Vector containing All variables of Global Data */
    private Vector variables;

     public GlobalData() {
        // The variable list starts empty and is never null.
        variables = new Vector();
    }

     /**
      * The variable list always starts empty, even when counts are given.
      */
     public GlobalData(int status, int nbSubscriptions, int nbPublications) {
        this.status = status;
        this.nbSubscriptions = nbSubscriptions;
        this.nbPublications = nbPublications;
        variables = new Vector();
    }

    /**
     * Return the state of Global Data
     * @return  state of Global Data.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Allow to set the status
     * 
     * @param status GlobalData state
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Return the number of subscription.
     * 
     * @return number of subscription.
     */
    public int getNbSubscriptions() {
        return nbSubscriptions;
    }

    /**
     * Allow to set the number of subscription.
     *
     * @param nbSubscriptions number of subscription.
     */
    public void setNbSubscriptions(int nbSubscriptions) {
        this.nbSubscriptions = nbSubscriptions;
    }

    /**
     * Return the number of publication.
     * 
     * @return number of publication.
     */
    public int getNbPublications() {
        return nbPublications;
    }

    /**
     * Allow to set the number of publication.
     * 
     * @param nbPublications number of publication.
     */
    public void setNbPublications(int nbPublications) {
        this.nbPublications = nbPublications;
    }

    /**
     * Add a variable to the vector variables.
     * 
     * @param index variable index.
     * @param label variable label.
     */
    public void addVariable(int index, String label) {
        // Variables keep the order in which they were added; duplicate indexes are not rejected.
        variables.addElement(new GlobalDataVariable(index, label));
    }

    /**
     * Add the variable containts in the parameter to the vector variable.
     *
     * @param var variable that will be added.
     */
    public void addVariable(GlobalDataVariable var) {
        variables.addElement(var);
    }

    /**
     * Delete all the variables.
     */
    public void removeAllVariables() {
        variables.removeAllElements();
    }

    /**
     * Return the enumeration of all variables
     * 
     * @return enumeration of all variables
     */
    public Enumeration getVariables() {
        // The enumeration reads the live vector, so adding or clearing during iteration affects
        // what it returns.
        return variables.elements();
    }

    /**
     * Return a fragment of the enumeration of all variables.
     *
     * @param left index of the first element.
     * @param right index of the last element.
     * @return a fragment of the enumeration of all variable.
     */
    public Enumeration getVariables(int left, int right) {
        // left and right are positions in the insertion order, passed unchanged to
        // FragEnumeration.
        return new FragEnumeration(variables, left, right);
    }

    /**
     * return the number of variables containted in the vector variable.
     * 
     * @return number of variables.
     */
    public int getNbVariables() {
        // This counts the stored variables, which can differ from the publication or subscription
        // rates.
        return variables.size();
    }
}
