/*
 * Draws a bordered AWT canvas holding two stacked chevrons that point up or down, and turns a
 * mouse release inside it into an ActionEvent for its listeners. Mouse enter and exit events keep
 * an inside flag and swap the cursor. The release handler reads that flag, so a press dragged out
 * before release fires nothing. Listeners live in a copy-on-write Vector that add and remove
 * replace under the lock, so firing can walk a snapshot without locking.
 */
package com.prinofen.webdiag.util;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class UpDownButton extends Canvas
{
 private int _patternSize;
 private boolean  _isUp      = false;
 private boolean  _isInside  = false;


 public UpDownButton(int size,boolean isUp)
 {
   _patternSize = size;
   // Without this the canvas would get mouse events only once a MouseListener was added, and
   // processMouseEvent would not run.
   enableEvents( AWTEvent.MOUSE_EVENT_MASK);
   _isUp = isUp;
 }

 public void processMouseEvent(final MouseEvent poMouseEvent)
 {
   switch (poMouseEvent.getID())
   {
     case MouseEvent.MOUSE_RELEASED:
	     if(_isInside)
         fireActionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED, ""));

  	  break;

	   case MouseEvent.MOUSE_ENTERED:
	     _isInside = true;
	     this.setCursor(new Cursor(Cursor.HAND_CURSOR));
	     break;

     case MouseEvent.MOUSE_EXITED:
   	   _isInside = false;
       this.setCursor(Cursor.getDefaultCursor());
       break;
   }
   // Passed on so any MouseListeners added to the canvas still receive each event.
   super.processMouseEvent(poMouseEvent);
 }


 public void paint(final Graphics poGraphics){
 Graphics g = poGraphics;

 Dimension d=this.getSize();
 g.drawRect(1,1,d.width-2,d.height-2);

 // Example with size 8 on a 20 by 20 canvas pointing up: x_start is 6 and y_start is 14, and the
 // lines run (6,14)-(10,10)-(14,14) and (6,10)-(10,6)-(14,10); down starts at y 6 with s = -1 and
 // mirrors this.
 int x_start=(d.width-_patternSize)/2;
 int  y_start=(d.height+_patternSize)/2;
 int s=1;
 if(!_isUp){
 y_start=(d.height-_patternSize)/2;
 s=-1;
 }


 g.drawLine(x_start,y_start,x_start+_patternSize/2,y_start-s*(_patternSize/2));
 g.drawLine(x_start+_patternSize/2,y_start-s*(_patternSize/2),x_start+_patternSize,y_start);
 g.drawLine(x_start,y_start-s*(_patternSize/2),x_start+_patternSize/2,y_start-s*_patternSize);
  g.drawLine(x_start+_patternSize/2,y_start-s*(_patternSize),x_start+_patternSize,y_start-s*(_patternSize/2));



}
   	// Class variables
	private transient Vector actionListeners;

	public synchronized void removeActionListener(ActionListener l) {
		if (actionListeners != null && actionListeners.contains(l)) {
			Vector v = (Vector) actionListeners.clone();
			v.removeElement(l);
			actionListeners = v;
		}
	}

	public synchronized void addActionListener(ActionListener l) {
		// A listener that is already present is not added twice, so each one is notified once per
		// event.
		Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			actionListeners = v;
		}
		
	}
	/** Fire an Action event using the contained delegate */
	protected void fireActionPerformed(ActionEvent e)	{
		if (actionListeners != null)
			{
			Vector listeners = actionListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((ActionListener) listeners.elementAt(i)).actionPerformed(e);
		}
	}

}
