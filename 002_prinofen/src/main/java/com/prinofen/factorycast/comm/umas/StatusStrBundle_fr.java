/*
 * French texts for UMAS status codes, looked up by the decimal text of the code. For example,
 * getString("129") gives "Automate déjà réservé". ResourceBundle.getBundle uses this class for
 * French locales. The keys mirror the other StatusStrBundle tables.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

public class StatusStrBundle_fr extends ListResourceBundle {
	private static final Object[][] strings = {
		{"128", "Erreur de communication générique"},
		{"129", "Automate déjà réservé"},
		{"130", "L'automate doit être réservé"},
		{"131", "Code requête inconnu"},
		{"132", "Objet inconnu"},
		{"133", "Impossible de générer la réponse"},
		{"134", "Paramètres de la requête non valides"},
		{"135", "Séquence erronée"},
		{"136", "Réponse trop volumineuse pour le tampon disponible"},
		{"137", "Le module n'est pas configuré"},
		{"138", "Action non autorisée sur cet objet"},
		{"144", "Erreur mémoire"},
		{"145", "Erreur d'accès (lecture seule)"},
		{"146", "Objet utilisé (non accessible)"},
		{"147", "Hors limites"},
		{"148", "Longueur non valide"},
		{"149", "Non existant"},
		{"150", "Erreur d'utilisation"},
		{"151", "Données non valides"},
		{"152", "Objet non initialisé"},
		{"160", "Erreur de compatibilité application/automate"},
		{"161", "Erreur de compatibilité application/automate"},
		{"176", "Mode automate erroné"},
		{"177", "Mode verrouillé"},
		{"178", "Timeout interne"},
		{"179", "Temporisation chien de garde écoulée"},
		{"240", "Erreur du tampon de diagnostic"},
		{"241", "Erreur du tampon de suivi"},
		{"242", "Problème SE"},
		{"255", "Erreur générale"}
	};

	/**
	 * ListResourceBundle indexes these pairs by their string keys.
	 */
	public Object[][] getContents() { return strings; }
}
