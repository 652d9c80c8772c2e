/*
 * Gives default text for a controller and rack view: menu item names, module captions and progress
 * messages. ResourceBundle.getBundle returns these when no ControlStrBundle_xx class matches the
 * locale. The keys are separate from CPUStrBundle's, so S_UNKNOWN here does not clash with the one
 * there.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * S_CONNECT ends with a space, so appending a host name such as plc1 gives "Connecting to host
 * plc1".
 */
public class ControlStrBundle extends ListResourceBundle 
{
   
   // LOCALIZED
   static final Object[][] contents = {
     {"S_CPUITEM",       "Controller Status"},
     {"S_MBPITEM",       "Distributed I/O Drops"},
     {"S_RIOSTTITEM",    "Remote I/O Status"},
     {"S_RIODRPITEM",    "Remote I/O Drops"},
     {"S_NETMOD",        "NETWORK MODULE"},
     {"S_UNKNOWN",       "Unknown module or empty slot"},
     {"S_CPUMOD",        "CPU MODULE"},
     {"S_CONNECT",       "Connecting to host "}, 
     {"S_LOCALRACK",     "QUANTUM LOCAL RACK"},
     {"S_TCOP",          "Accessing Traffic Cop..."},
     {"S_MDESC",         "Accessing Module Descriptors..."},
     {"S_MHEALTH",       "Reading Module Health..."},
     {"S_MSTATUS",       "Reading Module Status..."},
     {"S_CHECKIO",       "Checking for configured I/O..."},
     {"S_RIOHEAD",       "RIO HEAD MODULE"},
     {"S_NOE",           "ETHERNET MODULE"},
     {"S_CRP811",        "PROFIBUS MODULE"},
     {"S_CTRLDATA",      "Reading controller's data values..."},
     {"S_COMPLETE",      "Access Complete..."},
     {"S_NO_TCOP",       "Controller configuration is not valid.  Configured local rack can not be shown."},
     {"S_ETHSTAITEM",    "Ethernet statistics"}
   };

   /**
    * Lookups read from a map built once from this table.
    */
   public Object[][] getContents() 
   {
     // Returns the static table itself.
     return contents;
   }

}
