package com.prinofen.webdiag;

/**
 * allow the gestion of the scroll link
 */
public interface ScrollListener {

    /**
     * newPos is the index of the first item to show, always a multiple of the scroll step.
     */
    public void scrollValueChange(int newPos);

}
