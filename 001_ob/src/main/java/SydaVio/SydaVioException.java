/*
 * Unchecked exception thrown when a GXDebug assertion fails.
 */
package SydaVio;

public class SydaVioException extends RuntimeException
{ 
	public SydaVioException() 
	{
		super();
	}
	public SydaVioException(String s)
	{
		super(s);
	}
}
