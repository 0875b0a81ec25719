/*
 * Each instance builds its own AppEntry activity, extension and "default" context. The tests then
 * drive notify through call, read the scheduled alarms with alarms, trigger one with fire and read
 * the result with posted. Construction must finish before call, and fire needs an alarm that call
 * scheduled.
 */
package com.evmeza.nativenotificationextension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import air.air.FreeVulkanSlotsCasino.AppEntry;

/**
 * The AIR host's part under Robolectric, for the tests and the example: it starts AppEntry, loads the
 * extension, calls the context's functions and fires the alarms that AlarmManager holds.
 */
class AirHost
{
	/**
	 * The tests and the example read log lines back under this tag, so it must match the tag the
	 * extension logs with.
	 */
	static final String TAG = "NativeNotification Extension";

	/**
	 * setup runs the activity through create, start and resume, so it is live before the context
	 * receives it.
	 */
	final Activity activity = Robolectric.buildActivity( AppEntry.class ).setup().get();
	final NativeNotificationExtension extension = new NativeNotificationExtension();
	final FREContext context;

	AirHost()
	{
		// On a device the system answers the app's icon from the manifest.
		shadowOf( activity.getPackageManager() ).setApplicationIcon( activity.getPackageName(),
				activity.getDrawable( android.R.drawable.sym_def_app_icon ) );
		extension.initialize();
		context = extension.createContext( "default" );
		// Without this the stub context's getActivity gives the functions null.
		context.setActivity( activity );
	}

	/** Calls a function of the context by name; Integers are passed as ints, the rest as Strings. */
	FREObject call( String function, Object... values )
	{
		FREObject[] args = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			// null goes through the String branch, so a null text reaches notify; any value that
			// is neither Integer nor String throws ClassCastException.
			args[i] = values[i] instanceof Integer ? FREObject.newObject( (Integer) values[i] )
					: FREObject.newObject( (String) values[i] );
		}
		// An unknown function name gives null from the map and a NullPointerException here.
		return context.getFunctions().get( function ).call( context, args );
	}

	ShadowAlarmManager alarms()
	{
		return shadowOf( (AlarmManager) activity.getSystemService( Context.ALARM_SERVICE ) );
	}

	/** Fires the alarm as AlarmManager does and lets the broadcast reach its receiver. */
	void fire( ScheduledAlarm alarm ) throws Exception
	{
		// Sending the PendingIntent only queues the broadcast; idling the main looper delivers it
		// before posted is read.
		alarm.operation.send();
		shadowOf( Looper.getMainLooper() ).idle();
	}

	/** The notification that AlarmReceiver posted, or null. */
	Notification posted()
	{
		return shadowOf( (NotificationManager) activity.getSystemService( Context.NOTIFICATION_SERVICE ) )
				.getNotification( 1001 );
	}

	void dispose()
	{
		// The context is disposed before the extension that created it.
		context.dispose();
		extension.dispose();
	}
}
