// Stand-in for the AIR runtime's FREExtension: the initializer that the host loads.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext( String ctxType );

	void dispose();
}
