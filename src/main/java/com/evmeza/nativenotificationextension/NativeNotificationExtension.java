/*
 * AIR runtime entry point that hands out a new NativeNotificationExtensionContext for every
 * requested context type.
 */
package com.evmeza.nativenotificationextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NativeNotificationExtension implements FREExtension
{
	@Override
	public void dispose() {}

	@Override
	public void initialize() {}

	@Override
	public FREContext createContext( String ctxType )
	{
		return new NativeNotificationExtensionContext();
	}
}
