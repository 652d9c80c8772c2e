package com.prinofen.sysdiag.qbf;

/**
 * Class for holding information about a module that is plugged into the backplane.
 */
public class ModElement {
    /**
     * The default personality of 32767 is what an unfilled slot holds in a new ModuleList.
     */
    int personality = 32767;
    boolean isQIO = false;
}
