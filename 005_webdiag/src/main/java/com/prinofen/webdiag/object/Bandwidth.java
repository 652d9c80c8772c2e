package com.prinofen.webdiag.object;

/**
 * Used to represente the data to display in the pie.
 */
public class Bandwidth implements WebDiagData{
    /* Global Data */
    private int globalDataBandwidth;

    /* I/O Scanning */
    private int ioScanningBandwidth;

    /* Messaging */
    private int messagingBandwidth;


    public Bandwidth(){
    }

    /**
     * The three values are percentages of the pie; no range or sum check is made.
     */
    public Bandwidth(int gd,int ioS,int mess){
        globalDataBandwidth = gd;
        ioScanningBandwidth = ioS;
        messagingBandwidth = mess;
    }

    /* Global Data */
    public void setGlobalDataBandwidth(int globaldataPercentage){
        globalDataBandwidth = globaldataPercentage;
    }

    public int getGlobalDataBandwidth(){
        return globalDataBandwidth;
    }

    /* I/O Scanning */
    public void setIoScanningBandwidth(int ioscanningPercentage){
        ioScanningBandwidth = ioscanningPercentage;
    }

    public int getIoScanningBandwidth(){
        return ioScanningBandwidth;
    }

    /* Messaging */
    public void setMessagingBandwidth(int messagingPercentage){
        messagingBandwidth = messagingPercentage;
    }

    public int getMessagingBandwidth(){
        return messagingBandwidth;
    }

    /**
     * Set the differents bandwidth.
     * 
     * @param globaldata global data bandwidth.
     * @param ioscanning I/O scanning bandwidth.
     * @param messaging messaging bandwidth.
     */
    public void setData(int globaldata, int ioscanning, int messaging){
        // The percentages are stored as given; getOther derives the remainder from them.
        setGlobalDataBandwidth(globaldata);
        setIoScanningBandwidth(ioscanning);
        setMessagingBandwidth(messaging);
    }

    /**
     * compute and return the other.
     * 
     * @return others bandwidth.
     */
    public int getOther(){
        // Whatever the three shares leave out of 100, e.g. 20+30+10 gives 40; the result is
        // negative when they sum above 100.
        return 100 - globalDataBandwidth - ioScanningBandwidth - messagingBandwidth;
    }
}
