/*
 * Relays every mouse press to the given ComboBox's onEditMouseDown; other mouse events are
 * ignored.
 */
package ob.combo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseCmd extends MouseAdapter
{
 
  ComboBox m_ComboBox ;
  
  public MouseCmd (ComboBox me)
  {
    m_ComboBox = me ;
  }
  
  public void mousePressed(MouseEvent e) 
  {
    m_ComboBox.onEditMouseDown() ;
  }
  
}
