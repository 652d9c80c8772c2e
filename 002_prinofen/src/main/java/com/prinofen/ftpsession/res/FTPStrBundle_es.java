/*
 * Spanish texts for the shared code keys. getBundle returns this class for a Spanish locale, and
 * any key not listed here is taken from FTPStrBundle.
 */
package com.prinofen.ftpsession.res;

import java.util.ListResourceBundle;

public class FTPStrBundle_es extends ListResourceBundle
{
	/**
	 * Exposes the static table for ListResourceBundle to build its key lookup from.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Keys are compared as exact strings, so "550" here must equal "550" in FTPStrBundle to
	 * override it. Accented letters such as á and ó survive only if the compiler reads this source
	 * in its real encoding. The values for "501" and "607" end with a space, which getString
	 * returns as part of the text.
	 */
	static final Object[][] contents =  
	{
		{"500","Error de sintaxis, comando desconocido"},
		{"501","Error de sintaxis en los parámetros o argumentos "},
		{"502","Comando no implementado"},
		{"503","Secuencia incorrecta de comandos"},
    	{"504","Comando no implementado para ese parámetro"},
		{"530","No inició la sesión"},
		{"532","Necesita una cuenta para guardar los archivos"},
		{"550","Acción solicitada no considerada"},
		{"551","Acción solicitada anulada: tipo de página desconocido"},
		{"552","Acción de archivo solicitada anulada"},
		{"553","Acción solicitada no considerada"},
		{"600","Host desconocido"},
		{"601","La conexión a host falló"},
		{"602","Instalación del flujo de entrada o salida falló"},
	    {"603","Falló el comando, no se puede leer desde el flujo de entrada"},
    	{"604","Falló el comando, formato de número incorrecto"},
 		{"605","Falló el comando, el índice de cadena excede los límites"},
 		{"606","Código de respuesta no válido"},
 		{"607","Deberá introducir un nombre de usuario "},
 		{"608","Verifique el nombre de usuario"},
 		{"609","Falla de comunicación"},
 		{"610","Falló el comando PWD"},
 	    {"611","Falló la lista de archivos borrados"},
 	    {"612","No se puede borrar el directorio"},
 	    {"613","No se puede crear el directorio"},
 	    {"614","No se puede cambiar el directorio"},
 	    {"615","No se puede cambiar el modo de transferencia"},
 	    {"617","No se puede borrar el archivo"},
 	    {"618","No se puede abrir la conexión de datos"},
 	    {"619","Falló el comando del usuario"},
 	    {"620","Se espera recibir del servidor una respuesta sobre el cierre de la conexión de datos"},
 	    {"621","No se puede crear un flujo de entrada con búfer"},
 	    {"622","No se puede crear un flujo de salida con búfer"},
 	    {"623","Falló el comando de eliminación del archivo"},
 	    {"624","No se puede crear un zócalo de servidor"},
 	    {"625","No se puede crear un lector de búfer"},
 	    {"626","No se puede cerrar el zócalo del servidor"},
 	    {"627","La solicitud de lectura expiró, verifique el hardware o las pilas de protocolos"},
 	    {"628","Falló el comando literal"},
 	    {"629","No se puede cambiar el nombre al archivo"},
 	};
}
