package com.prinofen.rde;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.MonitorNumber;
import com.prinofen.factorycast.MonitorRef;
import com.prinofen.factorycast.MonitorString;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

//============================================================================
// Ceci est la classe qui "enveloppe" les monitors. Chaque ligne de la grille comprend
// une valeur dynamique avec laquelle cette classe interagit; elle bascule entre
// MonitorNumber et MonitorString selon le type d'activation.

class LiveDataValue implements PropertyChangeListener {
   
   //========================================================================
   // Attributs.

   /** La grille qui contient ce "monitor".
	*/
   private LiveDataGrid grid;

   /**l'index de la ligne o\u00f9 cette valeur se trouve.
	*/
   private int row;

   /** Le bean de communication.
	*/
   private CommBean comm;

   /** Le "monitorRef" d'\u00e9criture ou de lecture.
	*/
   private MonitorRef monitor;

   /** Le "monitorRef" est activ\u00e9.
	*/
   private boolean fActive;

   /** Le format de la sortie.
	*/
   private int idFormat;

   /** Est en lecture uniquement? Par d\u00e9faut, oui !
	*/
   private boolean fReadOnly = true;

   //========================================================================
   // Construction.

   LiveDataValue(LiveDataGrid mygrid, int myrow, CommBean mycomm) {
      grid = mygrid;
      row = myrow;
      comm = mycomm;
      // Every value starts as a numeric monitor and becomes a string monitor only through the
      // string activate.
      monitor = new MonitorNumber (comm.getAdaptor());
      monitor.addPropertyChangeListener (this);
   }

   //========================================================================
   // Retourne l'\u00e9tat d'activation.

   boolean isActive() { return fActive; }

   //========================================================================
   // Retourne l'\u00e9tat en lecture seulement.

   boolean isReadOnly() { return fReadOnly; }

   //========================================================================
   // Retourne l'adresse.

   String getAddress() { return monitor.getAddress(); }

   //========================================================================
   // Retourne le type de donn\u00e9e.

   short getDatatype() { return monitor.getDatatype(); }

   //========================================================================
   // Retourne la quantit\u00e9.

   short getQuantity() { return monitor.getQuantity(); }

   //========================================================================
   // Retourne la ligne de cette valeur.

   synchronized int getRow() { return row; }

   //========================================================================
   // Positionne la ligne de cette valeur.

   synchronized void setRow(int myrow) { row = myrow; }

   //========================================================================
   // Retourne le format.

   synchronized int getFormat() { return idFormat; }

   //========================================================================
   // Positionner le format.

   void setFormat(int myformat) {
      // Only numeric monitors use the format; for a string monitor the call does nothing.
      if (monitor instanceof MonitorNumber) {
         boolean registered;
         Number val;
         // The format, registration state and value are read together under the lock so the grid
         // gets a value that matches the new format. The grid call is made outside the lock.
         synchronized(this) {
            idFormat = myformat;
            registered = monitor.isRegistered();
            val = ((MonitorNumber)monitor).getValue();
         }
         if (registered)
            grid.setValue (this, val);
      }
   }

   //========================================================================
   // Activer un "MonitorRef" de type cha\u00eene avec une adresse et une quantit\u00e9.

   synchronized void activate(String address, short quantity, boolean myReadOnly) {
      deactivate();
      // A string monitor always uses format 6.
      idFormat = 6;
      fReadOnly = myReadOnly;
      // The listener moves to the new monitor, so events from the old monitor no longer reach this
      // value.
      if (monitor instanceof MonitorNumber) {
         monitor.removePropertyChangeListener (this);

         // Convertir le monitor en classe MonitorString.

         monitor = new MonitorString (comm.getAdaptor());
         monitor.addPropertyChangeListener (this);
      }
      // A string monitor is always given the address passed in, which must not be null.
      monitor.setAddress (address);
      monitor.setQuantity (quantity);
      fActive = true;
      // Tells the grid the visible rows changed; the monitor is not registered here, that is left
      // to register.
      grid.visibleModified();
   }

   //========================================================================
   // Activer le "monitorRef" lorsque le type de donn\u00e9e ou le format sont connus.

   synchronized void activate(String address, short datatype, int format, boolean myReadOnly) {
      MonitorNumber number;

      deactivate();
      idFormat = format;
      fReadOnly = myReadOnly;
      if (monitor instanceof MonitorString) {
         monitor.removePropertyChangeListener (this);
         // A null address keeps the address of the string monitor being replaced, so the row keeps
         // its target when it turns back into a number.
         if (address==null)
            address = monitor.getAddress();
         monitor = number = new MonitorNumber (comm.getAdaptor());
         monitor.addPropertyChangeListener (this);
      }
      else
         number = (MonitorNumber)monitor;
      // When the monitor was already numeric, a null address keeps its current address.
      if (address != null)
         monitor.setAddress (address);
      number.setDatatype (datatype);
      fActive = true;
      grid.visibleModified();
   }

   //========================================================================
   // D\u00e9sactiver cette valeur.

   synchronized void deactivate() {
      // Deactivating also makes the value read-only and deregisters the monitor.
      fActive = false;
      fReadOnly = true;
      deregister();
   }

   //========================================================================
   // Enregistrer le "monitorRef" s'il est activ\u00e9 et non enregistr\u00e9.

   synchronized boolean register() {
      // Returns true only when this call registered the monitor; an inactive or already registered
      // monitor is left as is.
      if (fActive && !monitor.isRegistered()) {
         monitor.register();
         return true;
      }
      return false;
   }

   //========================================================================
   // D\u00e9sinscrire le "monitorRef" s'il est enregistr\u00e9.

   synchronized void deregister() {
      if (monitor.isRegistered())
         monitor.deregister();
   }

   //========================================================================
   // Il y a changement de valeur ou d'\u00e9tat enregistr\u00e9 ou souscrit.

   public void propertyChange (PropertyChangeEvent evt) {
      String name = evt.getPropertyName();
		
      if (name.equals("value")) {
         // The type of the new value follows the monitor that raised the event: Number for
         // MonitorNumber, String otherwise.
         if (evt.getSource()instanceof MonitorNumber) {
            grid.setValue (this, (Number)evt.getNewValue());
         }
         else {
            grid.setValue (this, (String)evt.getNewValue());
         }
      }
      else if (name.equals("registered")) {
         if (!monitor.isRegistered())
            grid.setStatus (this, "");
      }
      else if (name.equals ("subscribed")) {
         if (!monitor.isSubscribed())
            grid.setStatus (this, "");
      }
      else if (name.equals("subscribeStatus")) {
         String status = (String)evt.getNewValue();
         // An empty status means the subscription is fine. A non-empty status is shown as is while
         // subscribed; otherwise it is shown as a rejection message.
         if (status.length() > 0) {
            if (monitor.isSubscribed())
               grid.setStatus (this, status);
            else {
               Object[] arg = new Object[1];
               arg[0] = status;
               grid.setStatus (this, LiveDataStrings.getFormattedString("SUB_REJECTED", arg)); 
            }
         }
         else {
            grid.setStatus (this, "OK");
         }
      }
   }
}
