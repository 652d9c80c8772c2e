package com.prinofen.rde;

import java.util.Vector;

//========================================================================
// Une table de donn\u00e9es en m\u00e9moire.

class RDT {
   
   //========================================================================
   // Attributs.

   /** le nombre de lignes de cet ensemble de valeurs.
	*/
   private int nRows;

   /** Un Vector de RDTEntry.  Il peut y avoir moins de lignes dans le
		Vector que dans le champ nRows de cette table.
	*/
   private Vector entries;

   //========================================================================
   // Construction.

   RDT(int mynRows) {
      // Entries may be fewer than nRows; rows without an entry are left empty.
      entries = new Vector();
      // The row count is kept apart from the entries, so a table can state more rows than it
      // defines.
      nRows = mynRows;
   }

   //========================================================================
   // Positionner le nombre total de lignes dans cet ensemble de valeurs.

   void setTotalRows(int mynRows) { nRows = mynRows; }

   //========================================================================
   // Ajouter une entr\u00e9e \u00e0 la liste.

   void addEntry(RDTEntry e) { entries.addElement(e); }

   //========================================================================
   // Retourner le nombre total de lignes de cet ensemble de valeurs.

   int getTotalRows() { return nRows; }

   //========================================================================
   // obtenir le Vector d'entr\u00e9e des RDTE.

   Vector getEntries() { return entries; }
}
