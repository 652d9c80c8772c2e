/*
 * Gives Spanish CPU configuration labels to ResourceBundle.getBundle for es locales. For es_MX the
 * lookup finds no es_MX class and settles on this one. Any key not listed here is served from the
 * base CPUStrBundle as English text.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * The keys stay identical to the base table while the values change. Code must therefore look
 * labels up by key, never compare against a displayed value such as "Aceptar" for S_OK.
 */
public class CPUStrBundle_es extends ListResourceBundle 
{
   
   // LOCALIZED
   static final Object[][] contents = {
     {"S_TITLE","PANTALLA DE CONFIGURACIÓN DE LA CPU"},
     {"S_STATUS","Estado:"},
     {"S_REFERENCE","Referencia:"},
     {"S_RACK","Bastidor:"},
     {"S_SLOT","Ranura:"},
     {"S_UNKNOWN","Desconocido"},
     {"S_RUNNING","Ejecutando "},
     {"S_STOPPED","Detenido"},
     {"S_OK","Aceptar"},
     {"S_BAD","Incorrecto"},
     {"S_NOTCFGD","No configurado"},
     {"S_NONE","Ninguno"},
     {"S_SNGLSWP","Un solo barrido"},
     {"S_BATTERY","Batería:"},
     {"S_PRODTYPE","Tipo de producto:"},
     {"S_EXECID","ID de exec.:"},
     {"S_LOGGEDIN","Conectado:"},
     {"S_YES","Sí"},
     {"S_NO","No"},
     {"S_DESC","Descripción"},
     {"S_REGS","Registros"},
     {"S_ASCII", "ASCII"},
     {"S_KB", " Kb"},
     {"S_SYSMEM", "Memoria del sistema [Kb]"},
     {"S_EXTMEM", "Memoria extendida [Kb]"},
     {"S_FREEMEM", "Memoria total [bytes]"},
     {"S_TOTWDS", "Total de palabras"},
     {"S_USEDWDS", "Palabras utilizadas"},
     {"S_FREEWDS", "Palabras disponibles"},
     {"S_TOTMSG",  "Total de mensajes"},
     {"S_USEDMSG", "Mensajes utilizados"},
     {"S_FREEMSG", "Mensajes disponibles"},
     {"S_SEGMENTS", "Segmentos"},
     {"S_IOMAP", "Palabras del mapa de E/S"},
     {"S_DROPID", "ID de la derivación de DCP"},
     {"S_MEMPROT", "Protección de la memoria"},
     {"S_BATTCOIL", "Bobina de la batería"},
     {"S_TIMREG", "Registrador de temporizador"},
     {"S_ASCIIN", "Entradas ASCII"},
     {"S_ASCIOUT", "Salidas ASCII"},
     {"S_ASCIIPORT", "Cant. puertos ASCII"},
     {"S_OPTIMIZE", "Optimizar"},
     {"S_STOPCODE", "Códigos detenidos"},
     {"S_CNSTSWP", "Barrido constante"},
     {"S_ON", "Encendido"},
     {"S_OFF", "Apagado"},
     {"S_LOW", "Bajo"},
     {"S_TODCLK", "Reloj de la hora del día"}
   }; 

   /**
    * ListResourceBundle reads this table once, on the first getString or getObject call, and then
    * answers from its map.
    */
   public Object[][] getContents() 
   {
     // S_KB still carries its leading space here, so "512" joined with it reads "512 Kb".
     return contents;
   }

}
