// Stand-in for the AIR runtime's FREObject: an ActionScript value, here a String or an int.
package com.adobe.fre;

public class FREObject
{
	private final Object value;

	private FREObject( Object value )
	{
		this.value = value;
	}

	public static FREObject newObject( String value )
	{
		return new FREObject( value );
	}

	public static FREObject newObject( int value )
	{
		return new FREObject( value );
	}

	/** Throws ClassCastException when the value is not a String. */
	public String getAsString()
	{
		return (String) value;
	}

	/** Throws ClassCastException when the value is not an int. */
	public int getAsInt()
	{
		// AIR's getAsInt throws FRETypeMismatchException instead of ClassCastException.
		return (Integer) value;
	}
}
