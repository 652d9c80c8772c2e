/*
 * French status texts for StatusMessages, picked when the language is fr. The keys match the base
 * bundle, and Erreur {0} becomes the text for codes without an entry.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

/** Resource Bundle containing status message text */
public class StatusStrBundle_fr extends ListResourceBundle
{
    /** Status message text pairs.  Use the message number as the string key. */
    private static final Object[][]  strings = {
        { "defStatusMsg", "Erreur {0}" },
        { "1", "Code fonction Modbus illégal" },
        { "2", "Adresse de données illégale" },
        { "3", "Valeur de données illégale" },
        { "257", "Commande du programme Modbus illégale" },
        { "258", "Adresse de données ou plage d'adresses illégale pour Modbus la commande du programme Modbus" },
        { "263", "Numéro de référence ou plage de références illégal pour la commande du programme Modbus" },
        { "264", "Paramètre illégal dans la commande du programme Modbus" },
        { "514", "Programme CEI indisponible" },
        { "515", "Symbole du programme CEI indisponible" },
        { "516", "Réponse hors la portée-télégramme" },
        { "517", "Paramètre illégal pour le 'Service Lecture'" },
        { "518", "Paramètre illégal pour le 'Service Écriture'" },
        { "519", "Automate en mode de changement en ligne pour 'Service Lecture'" },
        { "520", "Automate en mode de changement en ligne pour 'Service Écriture'" },
        { "521", "L'entrée 'Protection mémoire' de l'automate est active" },
        { "522", "Programme CEI est d'une version différente" },
        { "0", "OK" },
        { "256", "OK" },
        { "512", "OK" }
    };
    /**
     * ListResourceBundle reads these static pairs to build its key lookup; any key absent here
     * would be resolved in the parent bundle.
     */
    public Object[][]   getContents() {
        return strings;
    }
}
