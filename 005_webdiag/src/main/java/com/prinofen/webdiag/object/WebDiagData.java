package com.prinofen.webdiag.object;

/**
 * Interface that needs to be implemented by the different module data
 */
public interface WebDiagData {

}
