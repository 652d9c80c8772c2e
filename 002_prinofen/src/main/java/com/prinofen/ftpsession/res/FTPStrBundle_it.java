/*
 * Italian texts for the shared code keys, returned by getBundle for an Italian locale. Keys not
 * found here fall through to FTPStrBundle.
 */
package com.prinofen.ftpsession.res;

import java.util.ListResourceBundle;

public class FTPStrBundle_it extends ListResourceBundle
{
	/**
	 * Hands the static table to ListResourceBundle for its key lookup.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Keys are matched as exact strings against those of FTPStrBundle, so each row overrides only
	 * the code it names. Letters such as È and à rely on the source being compiled with its real
	 * encoding. The value for "611" ends with a space, which getString returns unchanged. As with
	 * every bundle, a code found in no table, such as "616", throws MissingResourceException.
	 */
	static final Object[][] contents =  
	{
		{"500","Errore di sintassi, comando sconosciuto"},
		{"501","Errore di sintassi nei parametri o negli argomenti"},
		{"502","Comando non implementato"},
		{"503","Sequenza di comandi non valida"},
    	{"504","Comando non implementato per quel parametro"},
		{"530","Connessione non effettuata"},
		{"532","È necessario un conto per la memorizzazione di file"},
		{"550","Azione richiesta non effettuata"},
		{"551","Azione richiesta interrotta: tipo di pagina sconosciuto"},
		{"552","Azione di file richiesta interrotta"},
		{"553","Azione richiesta non effettuata"},
		{"600","Host sconosciuto"},
		{"601","Collegamento con l'host fallito"},
		{"602","Impostazione flusso di input o output fallita"},
	    {"603","Comando fallito. Impossibile leggere dal flusso di input"},
    	{"604","Comando fallito. Formato di numeri non valido"},
 		{"605","Comando fallito. Indice di stringa vietato"},
 		{"606","Codice di risposta non valido"},
 		{"607","È necessario inserire un nome utente"},
 		{"608","Verificare il nome utente"},
 		{"609","Errore di comunicazione"},
 		{"610","Comando PWD fallito"},
 	    {"611","Cancellazione fallita dell'elenco file "},
 	    {"612","Impossibile cancellare la directory"},
 	    {"613","Impossibile creare la directory"},
 	    {"614","Impossibile modificare la directory"},
 	    {"615","Impossibile cambiare la modalità di trasferimento"},
 	    {"617","Impossibile cancellare il file"},
 	    {"618","Impossibile aprire collegamento dati"},
 	    {"619","Comando utente fallito"},
 	    {"620","Risposta di collegamento dati di chiusura attesa dal server"},
 	    {"621","Impossibile creare il Flusso di input memorizzato nel buffer"},
 	    {"622","Impossibile creare il Flusso di output memorizzato nel buffer"},
 	    {"623","Comando di Cancellazione file fallito"},
 	    {"624","Impossibile creare il socket del server"},
 	    {"625","Impossibile creare Lettore memorizzato nel buffer"},
 	    {"626","Impossibile chiudere il socket del server"},
 	    {"627","Tempo scaduto di richiesta di lettura, controllare l'hardware o gli stack di protocollo"},
 	    {"628","Comando letterale fallito"},
 	    {"629","Impossibile rinominare il file"},
 	};
}
