/*
 * French texts for the shared code keys, served by getBundle for a French locale. Lookups of keys
 * absent here continue in FTPStrBundle.
 */
package com.prinofen.ftpsession.res;

import java.util.ListResourceBundle;

public class FTPStrBundle_fr extends ListResourceBundle
{
	/**
	 * Gives ListResourceBundle the table it indexes by key.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Each key must match its FTPStrBundle counterpart exactly to replace the fallback text.
	 * Accented letters such as é and É depend on compiling the source with its actual encoding.
	 * Apostrophes in the values are plain characters here, and they matter only if a caller passes
	 * a text to MessageFormat, where a single quote starts quoted text.
	 */
	static final Object[][] contents =  
	{
		{"500","Erreur de syntaxe, commande non reconnue"},
		{"501","Erreur de syntaxe dans les paramètres ou les arguments"},
		{"502","Commande non prise en charge"},
		{"503","Séquence de commandes incorrecte"},
    	{"504","La commande n'est pas prise en charge pour ce paramètre"},
		{"530","Pas de session ouverte"},
		{"532","Un compte est requis pour le stockage de fichiers"},
		{"550","L'opération demandée n'a pas été exécutée"},
		{"551","L'opération demandée a été abandonnée : type de page inconnu"},
		{"552","L'opération sur fichier a été abandonnée"},
		{"553","L'opération demandée n'a pas été exécutée"},
		{"600","Serveur inconnu"},
		{"601","Défaut de connexion avec le serveur"},
		{"602","Défaut de configuration des canaux avec le serveur"},
	    {"603","Échec de la commande.  Impossible de lire"},
    	{"604","Échec de la commande.  Format incorrect"},
 		{"605","Échec de la commande.  L'index de la chaîne est hors limites."},
 		{"606","Code de réponse non valide"},
 		{"607","Il faut entrer un nom d'utilisateur"},
 		{"608","Vérifier le nom de l'utilisateur"},
 		{"609","Échec de communication"},
 		{"610","Échec de la commande PWD"},
 	    {"611","Échec de la suppression de la liste de fichiers"},
 	    {"612","Impossible de supprimer le répertoire"},
 	    {"613","Impossible de créer le répertoire"},
 	    {"614","Impossible de modifier le répertoire"},
 	    {"615","Impossible de changer le mode de transfert"},
 	    {"617","Impossible de supprimer le fichier"},
 	    {"618","Impossible d'ouvrir la connexion des données "},
 	    {"619","Échec de la commande utilisateur"},
 	    {"620","Réponse à la fermeture de la connexion des données attendue du serveur"},
 	    {"621","Impossible de créer un canal d'entrée"},
 	    {"622","Impossible de créer un canal de sortie"},
 	    {"623","Échec de la commande de suppression de fichier"},
 	    {"624","Impossible de créer une connexion serveur"},
 	    {"625","Impossible de créer un canal"},
 	    {"626","Impossible de fermer la connexion serveur"},
 	    {"627","Dépassement du délai d'attente de la demande de lecture.  Vérifiez le matériel et le protocole"},
 	    {"628","Échec de la commande littérale"},
 	    {"629","Impossible de renommer le fichier"},
 	};
}
