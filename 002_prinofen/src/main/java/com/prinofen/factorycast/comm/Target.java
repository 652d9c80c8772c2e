/*
 * Binds a target object to a public method, named by the action string, that takes one
 * ValueChangeEvent, and later calls it reflectively with each event. If the lookup fails, the
 * callback stays null and events are quietly ignored.
 */
package com.prinofen.factorycast.comm;

import java.lang.reflect.Method;

//###################################################################################################################
//###################################################################################################################
final class Target
{
  private Object target;
  private Method callback = null;

  Target( Object target, String action )
  {
    if( target == null || action == null )
      return;

    this.target = target;

    try
    {
      // getMethod finds only public methods, inherited ones included, whose single parameter type
      // is exactly ValueChangeEvent. On failure the trace is printed and callback stays null.
      callback = target.getClass().getMethod( action, paramClasses );
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  void valueChanged( ValueChangeEvent event )
  {
    if( callback == null )
      return;
    try
    {
      Object actual[] = { event };
      callback.invoke( target, actual );
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  // ValueChangeEvent class is resolved by name and cached on first use
  static Class valueChangeEventClass;
  /**
   * Static fields initialise in textual order, so valueChangeEventClass is still null here and
   * classForName runs once during class initialisation.
   */
  private static final Class paramClasses[] = { 
    valueChangeEventClass != null ? valueChangeEventClass : 
    (valueChangeEventClass = classForName( "com.prinofen.factorycast.comm.ValueChangeEvent" ))
  };

  static Class classForName( String classname )
  {
    try
    {
      return Class.forName( classname );
    }
    catch( ClassNotFoundException e )
    {
      // A missing class is rethrown as an Error, so it fails class initialisation instead of being
      // printed and ignored.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
 
} // end class Target
