/*
 * Plain data holder for a PLC's memory sizes, register counts, status and battery flags, timer,
 * time-of-day and ASCII message figures. The fields are package-private and there are no methods,
 * so code in this package sets and reads them directly.
 */
package com.prinofen.sysdiag.qbf;

/**
 * PLCInfo class
 * This class contains the information about a PLC.
 */
public class PlcInfo {

    short execID;
    int systemMem;
    int extendedMem;
    int availableMem;
    short ioMapWords;
    short numberOfSegments;
    short numberOfNetworks;
    short DCPDrop;
    int number0xReg;
    int number1xReg;
    int number3xReg;
    int number4xReg;
    int number6xReg;
    boolean memoryProtect;
    boolean constantSweep;
    boolean batteryOk;
    boolean optimize;
    short status;
    boolean loggedIn;
    short stoppedCode;
    int battery0x;
    boolean batteryCfg;
    boolean timerRegConfigured;
    int timer4x;
    boolean TODConfigured;
    int TOD4x;
    int totalAsciiWords;
    int totalAsciiMessages;
    int asciiWordsUsed;
    int asciiMessagesUsed;
    /**
     * The free counts are stored fields and are not computed here from the totals and used counts.
     */
    int asciiWordsFree;
    int asciiMessagesFree;
    int numberAsciiPorts;
    boolean asciiInputCfg;
    int asciiInput4x;
    boolean asciiOutputCfg;
    int asciiOutput4x;

}
