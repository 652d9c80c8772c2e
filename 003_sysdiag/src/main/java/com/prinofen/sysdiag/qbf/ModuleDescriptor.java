package com.prinofen.sysdiag.qbf;

/**
 * Class for holding information about a module that is plugged into the
 * backplane.
 */
public class ModuleDescriptor {
    /**
     * Plain data holder with package-level fields and no validation of ranges.
     */
    short rack;
    short slot;
    int modulePerson;
    short numInputBytes;
    short inputsReference;
    boolean inputsBCD;
    int inStartReference;
    short numOutputBytes;
    short outputsReference;
    boolean outputsBCD;
    int outStartReference;
}
