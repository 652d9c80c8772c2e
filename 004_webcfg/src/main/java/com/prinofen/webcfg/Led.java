/*
 * Draws a small square indicator: a 2-pixel frame around an inner rectangle filled with the color
 * last given to setColor. That color shows only after changeColor asks for a repaint.
 */
package com.prinofen.webcfg;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

class Led
    extends Canvas {
  int rectWidth;
  int rectHeight;
  Color activeColor;
  
  Led(int width, int height) {
    rectWidth = width;
    rectHeight = height;
  }

  /**
   * Preferred size equals the minimum, so layouts keep the indicator at its fixed framed size.
   */
  public Dimension getPreferredSize() {return getMinimumSize();}
  /**
   * Reports the inner size plus the frame, for example 24x24 for a 20x20 inner rectangle.
   */
  public Dimension getMinimumSize() {return new Dimension(rectWidth+4, rectHeight+4);}
  
  void setColor (Color color) {
    activeColor = color;
  }  
  
  void changeColor () {
    this.repaint();
  }    

  public void paint(Graphics g) {
    setForeground(Color.black);
    g.fillRect(0, 0, rectWidth+4, rectHeight+4);
    g.setColor(activeColor);
    g.fillRect(2, 2, rectWidth, rectHeight);
  }
 
}
