/*
 * Spanish status texts for StatusMessages, picked when the language is es, with the same keys as
 * the base bundle. Codes 0, 256 and 512 share one text. The default pattern Error {0} is filled in
 * for codes without an entry.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

/** Resource Bundle containing status message text */
public class StatusStrBundle_es extends ListResourceBundle
{
    /** Status message text pairs.  Use the message number as the string key. */
    private static final Object[][]  strings = {
        { "defStatusMsg", "Error {0}" },
        { "1", "Código de función Modbus no válido" },
        { "2", "Dirección de datos no válida " },
        { "3", "Valor de datos no válido " },
        { "257", "Comando del programa Modbus no válido" },
        { "258", "Dirección o gama de direcciones no válida para el comando del programa Modbus" },
        { "263", "Número de referencia o gama de referencias no válida para el comando del programa Modbus" },
        { "264", "Parámetro no válido en el comando del programa Modbus" },
        { "514", "Programa IEC no está disponible" },
        { "515", "El símbolo del programa IEC no está disponible" },
        { "516", "Respuesta fuera de la gama del telegrama" },
        { "517", "Parámetro no válido para 'Leer servicio'" },
        { "518", "Parámetro no válido para 'Escribir servicio'" },
        { "519", "Controlador en el modo cambio en línea para 'Leer servicio'" },
        { "520", "Controlador en el modo cambio en línea para 'Escribir servicio'" },
        { "521", "El interruptor de 'Protección de memoria' del controlador está encendido" },
        { "522", "El programa IEC tiene una versión diferente" },
        { "0", "Aceptar" },
        { "256", "Aceptar" },
        { "512", "Aceptar" }
    };
    /**
     * Returns the static pairs; ListResourceBundle builds its lookup from them, and a key missing
     * here would come from the parent bundle.
     */
    public Object[][]   getContents() {
        return strings;
    }
}
