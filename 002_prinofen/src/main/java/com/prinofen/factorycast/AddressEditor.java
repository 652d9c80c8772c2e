/*
 * Edits a string-valued bean property through the JavaBeans property editor protocol, storing it
 * as plain text and painting it as a boxed label. A custom editor component is offered only if the
 * AddressEditorPanel class can be found when this class loads. The static initializer looks up its
 * constructor by reflection, and getCustomEditor later builds a panel from that cached
 * constructor. Both supportsCustomEditor and getCustomEditor therefore depend on that single
 * lookup.
 */
package com.prinofen.factorycast;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Constructor;

public class AddressEditor extends PropertyEditorSupport
{
	/**
	 * Holds the edited value; it is null until set, and getAsText renders null as an empty string.
	 */
	private String idAddress;

	public Object getValue()
	{
		return idAddress;
	}

	public void setValue(Object value)
	{
		// Any value that is not a String fails here with a ClassCastException.
		idAddress = (String)value;
		firePropertyChange();
	}

	/**
	 * Null when the panel class or its two-argument constructor is missing; in that case no custom
	 * editor is offered.
	 */
	private static Constructor editorCtor = null;

	static
	{
		try
		{
			Class editorClass = Class.forName(
				"com.prinofen.factorycast.AddressEditorPanel");
			// The Class objects are resolved once and cached in the static fields at the end of
			// the class. classForName turns a missing class into NoClassDefFoundError instead of
			// the checked exception.
			Class param1 = AddressEditor.class$com$prinofen$factorycast$AddressEditor != null
				? AddressEditor.class$com$prinofen$factorycast$AddressEditor
				:
				(
					class$com$prinofen$factorycast$AddressEditor =
						classForName("com.prinofen.factorycast.AddressEditor")
				);
			Class param2 = AddressEditor.class$java$util$BitSet != null
				? AddressEditor.class$java$util$BitSet
				:
				(
					class$java$util$BitSet =
						classForName("java.util.BitSet")
				);
			try
			{
				editorCtor = editorClass.getConstructor(param1, param2);
			}
			catch (NoSuchMethodException nsme)
			{
				System.err.println("NoSuchMethodException getting constructor for AddressEditorPanel class");
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			// We just don't support the Address Editor
		}
	}

	public boolean supportsCustomEditor()
	{
		if (editorCtor == null)
		{
			return(false);
		}
		else
		{
			return(true);
		}
	}

	public Component getCustomEditor()
	{
		if (editorCtor != null)
		{
			try
			{
				Object[] arguments = {this, null};
				// The panel receives this editor and a null second argument. Any reflection
				// failure is printed and null is returned.
				return((Component)editorCtor.newInstance(arguments));
			}
			catch (Exception e)
			{
				System.err.println("Exception creating instance of AddressEditorPanel: " + e);
			}
		}
		return(null);
	}

	public String getJavaInitializationString()
	{
		// Wraps the text in double quotes, so a value 12 yields the literal "12" with its quotes.
		return("\"" + getAsText() + "\"");
	}

	public boolean isPaintable()
	{
		return(true);
	}

	public void paintValue(Graphics gfx, Rectangle box)
	{
		// Draw a rectangle and print the address in it.
		gfx.setColor(Color.white);
		gfx.fillRect(box.x, box.y, box.width, box.height);
		gfx.setColor(Color.black);
		// Width and height are reduced by one so the border stays inside the box. The text
		// baseline sits 6 pixels above the bottom edge and 4 pixels in from the left.
		gfx.drawRect(box.x, box.y, box.width-1, box.height-1);
		gfx.drawString(getAsText(), box.x+4, box.y+box.height-6);
	}

	public String getAsText()
	{
		String address;

		if (idAddress != null)
		{
			address = idAddress;
		}
		else
		{
			address = "";
		}
		return(address);
	}

	public void setAsText(String text) throws IllegalArgumentException
	{
		setValue(text);
	}

	static Class classForName(String s)
	{
		try
		{
			return(Class.forName(s));
		}
		catch (ClassNotFoundException exception)
		{
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}

	static Class class$com$prinofen$factorycast$AddressEditor; 
	static Class class$java$util$BitSet; 
}
