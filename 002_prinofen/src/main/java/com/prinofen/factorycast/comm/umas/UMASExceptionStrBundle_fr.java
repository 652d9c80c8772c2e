/*
 * French UMAS exception texts, used when the default language is French. Keys missing here are
 * resolved from the base UMASExceptionStrBundle.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

public class UMASExceptionStrBundle_fr extends ListResourceBundle {
	/**
	 * Unlike the German, Spanish and Italian tables, the accents here are literal characters. The
	 * file must therefore be compiled with its actual encoding to keep them intact.
	 */
	private static final Object[][] strings = {
			{"MBAPRead", "Erreur de lecture de MBAP/TCP"},
			{"EOFMBAP", "Fin de fichier inattendue pendant la lecture de l'en-tête MBAP"},
			{"IncompleteMBAP", "En-tête MBAP incomplète"},
			{"EOFUMAS", "Fin de fichier inattendue pendant la lecture de la réponse UMAS"},
			{"IncompleteUMAS", "Réponse UMAS incomplète"},
			{"IllegalReferenceType", "Type d'objet incorrect"},
			{"MismatchDT", "Incompatible avec le type de données"},
			{"IllegalWrite", "Illégal pour une opération d'écriture"},
			{"UnknownType", "Type inconnu"},
			{"InvalidSize", "Taille d'objet non valide"},
			{"UnsupportedAddress", "Adresse pour requête UMAS non gérée"},
			{"OffsetAddress", "Mots de l'adresse non alignés"}
	};

	/**
	 * ListResourceBundle builds its key lookup from these pairs.
	 */
	public Object[][] getContents() { return strings; }
}
