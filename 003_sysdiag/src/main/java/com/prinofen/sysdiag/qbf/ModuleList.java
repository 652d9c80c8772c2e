package com.prinofen.sysdiag.qbf;

/**
 * Holds a list of modules for a drop.
 */
public class ModuleList {

    /**
     * There are exactly 16 slots, with index 0 holding slot 1, and each starts with a default
     * ModElement.
     */
    protected ModElement[] moduleList = new ModElement[16];

/**
 * Constructor.
 */
    ModuleList() {
        for (int i = 0; i < 16; i++) {
            moduleList[i] = new ModElement();
        }
    }

/**
 * Add a module to the list.
 * @param loc - the location in the rack of the module
 * @param module - the module being added
 */
    public void addModule(short loc, ModElement module) {
        // Slot numbers are 1-based; out-of-range locations are silently ignored.
        if ((loc >= 1) && (loc <= 16)) {
            moduleList[loc-1] = module;
        }
    }
}
