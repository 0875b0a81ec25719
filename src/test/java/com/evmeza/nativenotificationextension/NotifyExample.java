/*
 * Reads caption, text, delay and repeat from system properties and passes only those that are set,
 * in that order, so leaving out caption moves text into the first position. It then reports the
 * scheduled alarm, fires it, reports the posted notification and echoes every line logged under
 * the extension's tag.
 */
package com.evmeza.nativenotificationextension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

/**
 * The AIR host's part, run by hand (see README): calls notify with the properties caption, text,
 * delay and repeat that are given, fires the alarm and prints what came of it. Its name keeps it
 * out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyExample
{
	@Test
	public void run() throws Exception
	{
		AirHost host = new AirHost();
		List<Object> args = new ArrayList<Object>();
		for (String name : new String[] { "caption", "text", "delay", "repeat" }) {
			String value = System.getProperty( name );
			if (value != null) {
				// Delay and repeat go as Integers so AirHost passes them as ints; a non-number
				// throws NumberFormatException here.
				args.add( name.equals( "delay" ) || name.equals( "repeat" ) ? (Object) Integer.valueOf( value ) : value );
			}
		}
		// now is read before the call, so the printed delay can exceed the given one by the time
		// the call took.
		long now = System.currentTimeMillis();
		host.call( "notify", args.toArray() );
		// peek leaves the alarm scheduled; it is null when notify scheduled nothing, as with fewer
		// than three arguments.
		ScheduledAlarm alarm = host.alarms().peekNextScheduledAlarm();
		if (alarm == null) {
			System.out.println( "alarm: none scheduled" );
		} else {
			System.out.println( "alarm: RTC_WAKEUP in " + (alarm.triggerAtTime - now) + " ms, "
					+ (alarm.interval > 0 ? "repeating every " + alarm.interval + " ms" : "once") );
			host.fire( alarm );
		}
		// null when no alarm fired or the text was missing.
		Notification notification = host.posted();
		if (notification == null) {
			System.out.println( "notification: none posted" );
		} else {
			System.out.println( "notification: title \"" + notification.extras.getString( Notification.EXTRA_TITLE )
					+ "\", text \"" + notification.extras.getString( Notification.EXTRA_TEXT ) + "\", sound "
					+ ((notification.defaults & Notification.DEFAULT_SOUND) != 0 ? "yes" : "no") + ", tap opens "
					+ shadowOf( notification.contentIntent ).getSavedIntent().getComponent().getClassName() );
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( AirHost.TAG )) {
			System.out.println( "log: " + item.msg );
		}
		host.dispose();
	}
}
