/*
 * Gives English CPU configuration labels with the same keys and text as the base CPUStrBundle.
 * getBundle picks it for any en locale. It is also used for an unmatched locale such as ja when
 * the default locale is English, because candidates for the default locale are tried before the
 * bare base name.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * Keeping this table in step with the base matters because both serve English users, chosen only
 * by locale.
 */
public class CPUStrBundle_en extends ListResourceBundle 
{
   
   // LOCALIZED
   static final Object[][] contents = {
     {"S_TITLE","CPU CONFIGURATION SCREEN"},
     {"S_STATUS","Status:"},
     {"S_REFERENCE","Reference:"},
     {"S_RACK","Rack:"},
     {"S_SLOT","Slot:"},
     {"S_UNKNOWN","Unknown"},
     {"S_RUNNING","Running "},
     {"S_STOPPED","Stopped"},
     {"S_OK","OK"},
     {"S_BAD","Bad"},
     {"S_NOTCFGD","Not Configured"},
     {"S_NONE","None"},
     {"S_SNGLSWP","Single Sweep"},
     {"S_BATTERY","Battery:"},
     {"S_PRODTYPE","Product Type:"},
     {"S_EXECID","Exec ID:"},
     {"S_LOGGEDIN","Logged In:"},
     {"S_YES","Yes"},
     {"S_NO","No"},
     {"S_DESC","Description"},
     {"S_REGS","Registers"},
     {"S_ASCII", "ASCII"},
     {"S_KB", " Kb"},
     {"S_SYSMEM", "System Memory [Kb]"},
     {"S_EXTMEM", "Extended Memory [Kb]"},
     {"S_FREEMEM", "Total Memory [Bytes]"},
     {"S_TOTWDS", "Total Words"},
     {"S_USEDWDS", "Words Used"},
     {"S_FREEWDS", "Available Words"},
     {"S_TOTMSG",  "Total Messages"},
     {"S_USEDMSG", "Messages Used"},
     {"S_FREEMSG", "Available Messages"},
     {"S_SEGMENTS", "Segments"},
     {"S_IOMAP", "I/O Map Words"},
     {"S_DROPID", "DCP Drop ID"},
     {"S_MEMPROT", "Memory Protect"},
     {"S_BATTCOIL", "Battery Coil"},
     {"S_TIMREG", "Timer Register"},
     {"S_ASCIIN", "ASCII Inputs"},
     {"S_ASCIOUT", "ASCII Outputs"},
     {"S_ASCIIPORT", "# ASCII Ports"},
     {"S_OPTIMIZE", "Optimize"},
     {"S_STOPCODE", "Stopped Codes"},
     {"S_CNSTSWP", "Constant Sweep"},
     {"S_ON", "On"},
     {"S_OFF", "Off"},
     {"S_LOW", "Low"},
     {"S_TODCLK", "Time of Day Clock"}
   }; 

   /**
    * The base bundle becomes this table's parent, but it is only consulted for keys that are
    * absent here.
    */
   public Object[][] getContents() 
   {
     // Returns the static array directly; the caller must not change it.
     return contents;
   }

}
