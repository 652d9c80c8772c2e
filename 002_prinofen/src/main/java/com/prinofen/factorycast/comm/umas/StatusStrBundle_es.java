/*
 * Spanish texts for UMAS status codes, keyed by the code as a decimal string. For example,
 * getString("178") returns "Timeout interno". ResourceBundle.getBundle selects this class when the
 * locale's language is Spanish. It keeps the same key set as the other StatusStrBundle tables, so
 * a code added in one table needs adding in all of them.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

public class StatusStrBundle_es extends ListResourceBundle {
	/**
	 * Codes 139 to 143, 153 to 159 and others between the listed values have no entry. Asking for
	 * them ends in MissingResourceException unless a parent bundle supplies the key.
	 */
	private static final Object[][] strings = {
		{"128", "Error de comunicaciones genérico"},
		{"129", "El PLC está reservado por otro usuario"},
		{"130", "Se debe reservar el PLC"},
		{"131", "Código de petición desconocido"},
		{"132", "Objeto desconocido"},
		{"133", "No se ha podido generar la respuesta"},
		{"134", "La petición contiene parámetros inválidos"},
		{"135", "Secuencia incorrecta"},
		{"136", "La respuesta es demasiado grande para el búfer de respuestas disponible"},
		{"137", "El módulo no está configurado"},
		{"138", "No se permite la acción sobre el objeto"},
		{"144", "Error de memoria"},
		{"145", "Error de acceso (sólo lectura)"},
		{"146", "Objeto en uso (no accesible)"},
		{"147", "Fuera de límites"},
		{"148", "Longitud inválida"},
		{"149", "No existe"},
		{"150", "Error durante la utilización"},
		{"151", "Datos inválidos"},
		{"152", "Objeto no inicializado"},
		{"160", "Error de compatibilidad de PLC/aplicación"},
		{"161", "Error de compatibilidad de PLC/aplicación"},
		{"176", "Modalidad de PLC errónea"},
		{"177", "Modalidad bloqueada"},
		{"178", "Timeout interno"},
		{"179", "Temporizador watchdog superado"},
		{"240", "Error en el búfer de diagnóstico"},
		{"241", "Error en el búfer de seguimiento"},
		{"242", "Problema del SO"},
		{"255", "Error general"}
	};

	/**
	 * Hands the pair array to ListResourceBundle, which indexes it by key.
	 */
	public Object[][] getContents() { return strings; }
}
