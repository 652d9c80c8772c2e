/*
 * Starts as empty and QIO, with all five rack flags false.
 */
package com.prinofen.sysdiag.qbf;

public class RIOElement {
	boolean isEmpty = true;
	boolean isQIO = true;
	boolean rack[] = new boolean [5];
	
	RIOElement () {
		for (int elements = 0; elements < 5; elements++)
			this.rack[elements] = false;
	}
}
