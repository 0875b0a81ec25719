/*
 * Gives the AIR host one callable function, mapping the name "notify" to a NotifyFuntion; dispose
 * frees nothing.
 */
package com.evmeza.nativenotificationextension;

import java.util.HashMap;
import java.util.Map;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

public class NativeNotificationExtensionContext extends FREContext
{
	@Override
	public void dispose() {}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put( "notify", new NotifyFuntion() );
		return functions;
	}
}
