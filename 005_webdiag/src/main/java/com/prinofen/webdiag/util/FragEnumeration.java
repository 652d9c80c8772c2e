package com.prinofen.webdiag.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/** Enumeration on a fragment of a vector */        
public class FragEnumeration implements Enumeration
	{
  private Vector v;
  private int begin;
  private int length;
  private int index;
  
  /**
   * Constructor of an enumeration on a fragment of the vector
   */
  public FragEnumeration(Vector v, int begin, int length) 
  	{
    this.v = v;
    this.begin = begin;
    this.length = length;
    index = begin;
    }
    
  /**
   * Returns true as long as there are more frag elements.
   */
  public boolean hasMoreElements() 
  	{
    // Stops at the end of the fragment or the end of the vector, whichever comes first, so a
    // fragment running past the vector's size ends early instead of failing.
    if ((index == length+begin) || (v.size() == index)) return false;
    else return true;
    }
  /**
   * Returns the next element of the enumeration.
   */
  public Object nextElement() 
  	{
    try 
    	{ 
		return v.elementAt(index++);
		}
    catch (ArrayIndexOutOfBoundsException e) 
    	{
		// Past the vector's end the index error is mapped to the exception the Enumeration
		// contract expects.
		throw new NoSuchElementException("FragEnumeration");
		} 
    }
	}
