package com.prinofen.rde;

//========================================================================
// Une ligne de la table de donn\u00e9es.

class RDTEntry {
   
   //========================================================================
   // Attributs.

   /**index de ligne de cette entr\u00e9e.
	*/
   private int idRow;

   /** L'adresse de la donn\u00e9e.
	*/
   private String address;

   /** Le type de donn\u00e9e num\u00e9rique.
	*/
   private short idDataType;

   /** Le type de format num\u00e9rique.
	*/
   private int idFormat;

   //========================================================================
   // Construction.

   RDTEntry(int myrow, String myaddr, short mydatatype, int myformat) {

      idRow = myrow;
      address = myaddr;
      idDataType = mydatatype;
      idFormat = myformat;
   }

   //========================================================================
   // Construction d'une variable.

   RDTEntry(int myrow, String myaddr, int myformat) {
      idRow = myrow;
      address = myaddr;
      // A data type of -1 marks the entry as a variable name; isVariable tests for a negative
      // value.
      idDataType = -1;
      idFormat = myformat;
   }

   //========================================================================
   // Construction d'une version en cha\u00eene.

   RDTEntry(String myline) {
      // Parses the text made by toString: row, data type, format and address separated by single
      // spaces. For "3 2 1 %MW10" that gives row 3, type 2, format 1 and address %MW10. Fewer than
      // three spaces throws an index exception, and non-numeric fields throw
      // NumberFormatException.
      int idx1, idx0;

      idx0 = 0;
      idx1 = myline.indexOf(" ", idx0);
      idRow = Integer.parseInt(myline.substring(idx0, idx1));

      idx0 = idx1 + 1;
      idx1 = myline.indexOf(" ", idx0);
      idDataType = Short.parseShort(myline.substring(idx0, idx1));

      idx0 = idx1 + 1;
      idx1 = myline.indexOf(" ", idx0);
      idFormat = Integer.parseInt(myline.substring(idx0,idx1));

      // Everything after the third space is the address, so an address may itself contain spaces.
      address = myline.substring(idx1+1);
   }

   //========================================================================
   // Retourne vrai si l'entr\u00e9e contient un nom de variable plut\u00f4t qu'une adresse.

   boolean isVariable() {
      // Any negative data type counts as a variable, not only -1.
      if (idDataType >= 0)
         return false;
      return true;
   }

   //========================================================================
   // Retourne l'adresse.

   String getAddress() { return address; }

   //========================================================================
   // Retourne le num\u00e9ro de ligne.

   int getRow() { return idRow; }

   //========================================================================
   // Retourne le type de donn\u00e9e num\u00e9rique.

   short getDataType() { return idDataType; }

   //========================================================================
   // Retourne le format num\u00e9rique.

   int getFormat() { return idFormat; }

   //========================================================================
   // Retourne une representation imprim\u00e9e.

   public String toString() {
      // The format must stay in line with the string constructor: three numbers, then the address
      // last, so that a line written here can be read back.
      StringBuffer buffer = new StringBuffer(String.valueOf(idRow));
      buffer.append(" ").append(idDataType).append(" ").append(idFormat);
      buffer.append(" ").append(address);
      return buffer.toString();
   }

}
