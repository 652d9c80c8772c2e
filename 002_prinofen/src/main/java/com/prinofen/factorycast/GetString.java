/*
 * String (STR) helper: the length of a NUL-terminated string in a byte array.
 */
package com.prinofen.factorycast;

public class GetString
{
	/**
	 * @return  the index of the first zero byte, or the array length when there is none
	 */
	static int strlen( byte[] buffer )
	{
		int i = 0;
		while ( i < buffer.length && buffer[i] != 0 )
			i++;
		return i;
	}
}
