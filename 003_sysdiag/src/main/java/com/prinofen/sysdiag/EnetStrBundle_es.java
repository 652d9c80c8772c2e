/*
 * Spanish labels and counter names for the Ethernet module statistics view, loaded by
 * ResourceBundle.getBundle for base name EnetStrBundle under a Spanish locale. The same keys
 * appear in the English and German variants, so a key renamed in one must be renamed in all, or
 * lookups in this locale fall back to the parent bundle.
 */
package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

public class EnetStrBundle_es  extends ListResourceBundle {

	/**
	 * ListResourceBundle reads this array once, on first lookup, and serves later getString calls
	 * from its cached map, so later edits to the array are not seen.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Unlike the base bundle, labels such as STATUS and RACK are not padded to a fixed width, and
	 * NULLSTRING is kept as a run of spaces rather than an empty string.
	 */
	static final Object[][] contents = {
		{"STATUS", "Estado:"},			//STATUS
		{"REFERENCE", "Referencia:"},	//REFERENCE
		{"RACK", "Bastidor:"},			//RACK
		{"SLOT", "Ranura:"},			//SLOT
		{"HOST", "Nombre host:"},		//HOST
		{"MAC", "Dirección MAC:"},		//MAC
		{"IP", "Dirección IP:"},		//IP
		{"MASK", "Máscara de subred:"},	//MASK
		{"GATEWAY", "Dirección gateway:"},	//GATEWAY
		{"UNKNOWN", "Desconocido"},			//UNKNOWN
		{"RUNNING", "Ejecutando "},			//RUNNING
		{"STOPPED", "Detenido"},			//STOPPED
		{"LINK", "Enlace "},				//LINK
		{"APPL", "Appl"},					//APPL	
		{"TRANSTAT", "Estadísticas de transmisión"},				//TRANSTAT
		{"TRANSMITS", "Transmisiones"},								//TRANSMITS
		{"TRETRY", "Reintentos de transmisión"},					//TRETRY
		{"LOSTCAR", "Portadora perdida"},							//LOSTCAR
		{"LATECOLL", "Colisión tardía"},							//LATECOLL
		{"TBUFERRS", "Errores del búfer de transmisión"},
		{"UNDERFLOW", "Subdesbordamiento del Silo"},
		{"RSTATS", "Estadísticas recibidas"},						//RSTATS
		{"RCVS", "Recepciones"},									//RCVS
		{"FRAMINGERRS", "Errores de trama"},						//FRAMINGERRS
		{"OVERFLOW", "Errores de desbordamiento"},					//OVERFLOW
		{"CRC", "Errores de CRC"},									//CRC
		{"RBUFERRS", "Errores del búfer de recepción"},				//RBUFERRS
		{"NULLSTRING", "                     "},
		{"FCTERRS", "Errores de funcionamiento"},					//FCTERRS
		{"MISSED", "Paquetes perdidos"},							//MISSED
		{"COLLERRS", "Errores de colisiones"},						//COLLERRS
		{"TTIMEOUTS", "Tiempos de espera de transmisión"},			//TTIMEOUTS
		{"MEMERRS", "Errores de memoria"},
		{"PCRESTARTS", "Reinicios de PCNet"},	//PCRESTARTS
		{"TITLE", "ESTADÍSTICAS DEL MÓDULO ETHERNET"},	//TITLE
		{"CONNECTWAIT", "Esperando conexión..."},		//CONNECTWAIT
		{"ZEROCOUNT", "Poner en cero los contadores"},	//ZEROCOUNT
		{"XMITSPD", "Transmisión:"},					//XMITSPD
		{"COMMSTARTING", "Inicio de los servicios de comunicaciones..."}	//COMMSTARTING
	};

}
