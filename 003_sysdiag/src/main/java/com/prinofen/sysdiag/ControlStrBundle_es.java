/*
 * Gives Spanish controller view text returned by ResourceBundle.getBundle for es locales. es_AR
 * falls back to this class after es_AR finds nothing. Any key not present here is taken from the
 * base ControlStrBundle.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * The leading spaces in S_UNKNOWN and S_CPUMOD are part of the values, so captions built from them
 * begin with a blank.
 */
public class ControlStrBundle_es extends ListResourceBundle 
{
   
   // LOCALIZED
   static final Object[][] contents = {
     {"S_CPUITEM",       "Estado del controlador"},
     {"S_MBPITEM",       "E/S distribuidas"},
     {"S_RIOSTTITEM",    "Estado de E/S remotas"},
     {"S_RIODRPITEM",    "Derivaciones de E/S remotas"},
     {"S_NETMOD",  "MÓDULO DE LA RED"},
     {"S_UNKNOWN",   " MÓDULO DESCONOCIDO o RANURA VACÍA"},
     {"S_CPUMOD",  " MÓDULO DE LA CPU"},
     {"S_CONNECT",   "Conexión con host."}, 
     {"S_LOCALRACK",   "BASTIDOR LOCAL DE QUANTUM"},
     {"S_TCOP",        "Acceso al supervisor de tráfico en curso..."},
     {"S_MDESC",       "Acceso a los descriptores del módulo en curso..."},
     {"S_MHEALTH",   "Lectura del diagnóstico del módulo en curso..."},
     {"S_MSTATUS",   "Lectura del estado del módulo en curso..."},
     {"S_CHECKIO",   "Verificación de las E/S configuradas en curso..."},
     {"S_RIOHEAD",  "MÓDULO PRINCIPAL DE E/S REMOTAS"},
     {"S_NOE", "MÓDULO ETHERNET"},
     {"S_CRP811",  "MÓDULO PROFIBUS"},
     {"S_CTRLDATA", "Lectura de los valores de los datos del controlador en curso..."},
     {"S_COMPLETE", "Se ha completado el acceso..."},
     {"S_NO_TCOP", "La configuración del controlador no es válida. No es posible mostrar el bastidor local configurado."},
     {"S_ETHSTAITEM",     "Estadisticas ethernet"}
   };

   /**
    * ListResourceBundle calls this on first lookup and fills its map from the pairs. A null entry
    * would throw NullPointerException there.
    */
   public Object[][] getContents() 
   {
     // Returns the static table unchanged.
     return contents;
   }

}
