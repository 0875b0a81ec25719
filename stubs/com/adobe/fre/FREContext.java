// Stand-in for the AIR runtime's FREContext: the host hands the context its Activity.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext
{
	private Activity activity;

	/** Called by the host when it hands the context to the app's Activity. */
	public void setActivity( Activity activity )
	{
		this.activity = activity;
	}

	public Activity getActivity()
	{
		// Null here until setActivity runs, unlike AIR, which supplies it.
		return activity;
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
