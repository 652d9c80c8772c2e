package com.prinofen.webdiag.object;

/**
 * A variable of the Global Data module.
 */
public class GlobalDataVariable implements WebDiagData {
    /* index of the variable */
    private int index;

    /* label of the variable */
    private String label;

    /* status of the variable */
    private int status;

    /* address of the variable */
    private String address;

    /**
     * The address stays null and the status stays 0 until the setters are called.
     */
    public GlobalDataVariable() {
    }

    /**
     * Variable at the given index, with its label.
     */
    public GlobalDataVariable(int index, String label) {
        this.index = index;
        this.label = label;
    }

    /**
     * Allow to set the status of the variable.
     * 
     * @param status variable status.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Return the status of the variable.
     * 
     * @return the status of the variable.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Allow to set the address of the variable.
     * 
     * @param address variable address.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Return the address of the variable.
     * 
     * @return the address of the variable.
     */
    public String getAddress() {
        return address;
    }
}
