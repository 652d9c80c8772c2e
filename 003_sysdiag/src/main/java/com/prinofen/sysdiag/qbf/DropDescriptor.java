package com.prinofen.sysdiag.qbf;

/**
 * Class for holding information about one drop of the traffic cop: where its head is, what kind of
 * I/O it holds and the modules configured in its racks.
 */
public class DropDescriptor {
    /**
     * Plain data holder filled by TrafficCop. dropType is 0 for 800-series I/O, 1 for Quantum I/O
     * and 2 for a DIO (network) drop.
     */
    short dropNumber;
    short dropType;
    byte headSlotNum;
    boolean readOnly;
    short numModulesCfgd;
    ModuleDescriptor[] mDescArray;
}
