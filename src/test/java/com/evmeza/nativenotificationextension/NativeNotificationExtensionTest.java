/*
 * Drives the extension end to end through AirHost: each test calls notify, then checks the alarm
 * AlarmManager holds and, after firing it, the notification and log lines that came of it. JUnit
 * makes a new instance, and so a new AirHost, per test, which keeps alarms apart. The default time
 * zone is saved and restored because two tests shift it to choose day or night.
 */
package com.evmeza.nativenotificationextension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.appcompat.R;

import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

import air.air.FreeVulkanSlotsCasino.AppEntry;

@RunWith(RobolectricTestRunner.class)
public class NativeNotificationExtensionTest
{
	private final TimeZone zone = TimeZone.getDefault();
	private final AirHost host = new AirHost();

	@After
	public void restoreZone()
	{
		TimeZone.setDefault( zone );
	}

	/** Moves the default time zone so that the local hour now is the given one. */
	private static void setLocalHour( int hour )
	{
		// Hours since the epoch modulo 24 give the current UTC hour.
		int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
		// Adding 35 keeps the remainder non-negative, and the offset lands in -11..+12; for hour 3
		// at UTC hour 15: (3-15)%24=-12, +35=23, %24=23, -11=12, so GMT+12 and 15+12=27, which is
		// 3.
		int offset = ((hour - utcHour) % 24 + 35) % 24 - 11;
		// %+d always writes a sign, giving ids such as GMT+12 or GMT-5.
		TimeZone.setDefault( TimeZone.getTimeZone( String.format( "GMT%+d", offset ) ) );
	}

	private static boolean logged( String message )
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( AirHost.TAG )) {
			if (item.msg.equals( message )) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void hostStartsTheExtensionAndNotifySchedulesAnAlarm()
	{
		// A context of any other type still offers notify as a NotifyFuntion.
		assertTrue( new NativeNotificationExtension().createContext( "other" ).getFunctions()
				.get( "notify" ) instanceof NotifyFuntion );
		// Bracketing the call with two clock readings lets the trigger time be checked as now plus
		// 60000 without a fixed clock.
		long before = System.currentTimeMillis();
		assertNull( host.call( "notify", "Caption", "Text", 60000 ) );
		long after = System.currentTimeMillis();
		// Disposing before reading shows the alarm outlives the context and the extension.
		host.dispose();

		List<ScheduledAlarm> alarms = host.alarms().getScheduledAlarms();
		assertEquals( 1, alarms.size() );
		assertEquals( AlarmManager.RTC_WAKEUP, alarms.get( 0 ).type );
		assertTrue( alarms.get( 0 ).triggerAtTime >= before + 60000 && alarms.get( 0 ).triggerAtTime <= after + 60000 );
		// With no fourth argument the alarm is one-shot.
		assertEquals( 0, alarms.get( 0 ).interval );
		assertTrue( logged( "Set Notify OK!!!" ) );
	}

	@Test
	public void positiveRepeatIntervalRepeats()
	{
		host.call( "notify", "Caption", "Text", 1000, 3600000 );
		// The fourth argument becomes the repeat interval in milliseconds.
		assertEquals( 3600000, host.alarms().getNextScheduledAlarm().interval );
	}

	@Test
	public void secondCallReplacesTheFirst() throws Exception
	{
		host.call( "notify", "First", "Text", 1000, 5000 );
		host.call( "notify", "Second", "Text", 2000 );
		// Only one alarm remains, and its interval is 0, so the second call also dropped the first
		// call's 5000 ms repeat.
		List<ScheduledAlarm> alarms = host.alarms().getScheduledAlarms();
		assertEquals( 1, alarms.size() );
		assertEquals( 0, alarms.get( 0 ).interval );

		host.fire( alarms.get( 0 ) );
		assertEquals( "Second", host.posted().extras.getString( Notification.EXTRA_TITLE ) );
	}

	@Test
	public void tooFewArgumentsScheduleNothing()
	{
		// Two arguments are too few: notify returns null, schedules nothing and logs the error
		// line.
		assertNull( host.call( "notify", "Caption", "Text" ) );
		assertTrue( host.alarms().getScheduledAlarms().isEmpty() );
		assertTrue( logged( "Set Notify Error!!!" ) );
	}

	@Test
	public void firedAlarmPostsTheNotificationWithSoundByDay() throws Exception
	{
		// Hour 15 counts as day, so the notification plays the default sound.
		setLocalHour( 15 );
		host.call( "notify", "Caption", "Text", 1000 );
		host.fire( host.alarms().getNextScheduledAlarm() );

		Notification notification = host.posted();
		assertEquals( "Caption", notification.extras.getString( Notification.EXTRA_TITLE ) );
		assertEquals( "Text", notification.extras.getString( Notification.EXTRA_TEXT ) );
		assertEquals( R.drawable.abc_ab_bottom_transparent_light_holo, notification.icon );
		assertNotNull( notification.getLargeIcon() );
		assertTrue( (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0 );
		assertTrue( (notification.defaults & Notification.DEFAULT_SOUND) != 0 );
		// Tapping the notification opens AppEntry in a new task.
		Intent tap = shadowOf( notification.contentIntent ).getSavedIntent();
		assertEquals( AppEntry.class.getName(), tap.getComponent().getClassName() );
		assertTrue( (tap.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 );
	}

	@Test
	public void notificationIsSilentAtNight() throws Exception
	{
		// Hour 3 counts as night, so the default sound is left off.
		setLocalHour( 3 );
		host.call( "notify", "Caption", "Text", 1000 );
		host.fire( host.alarms().getNextScheduledAlarm() );
		assertEquals( 0, host.posted().defaults & Notification.DEFAULT_SOUND );
	}

	@Test
	public void nothingIsPostedWithoutAText() throws Exception
	{
		// The alarm is still scheduled and fires; the receiver starts, as the log shows, but posts
		// nothing without a text.
		host.call( "notify", "Caption", null, 1000 );
		host.fire( host.alarms().getNextScheduledAlarm() );
		assertNull( host.posted() );
		assertTrue( logged( "Receive Notify START" ) );
	}

	@Test
	public void installReferrerIsLoggedAndPostsNothing()
	{
		// Even with caption and text extras, this broadcast only gets its referrer logged.
		host.activity.sendBroadcast( new Intent( "com.android.vending.INSTALL_REFERRER" )
				.putExtra( "referrer", "utm_source=test" ).putExtra( "caption", "Caption" ).putExtra( "text", "Text" ) );
		// Idling delivers the queued broadcast before the log is checked.
		shadowOf( Looper.getMainLooper() ).idle();
		assertTrue( logged( "referrerString=utm_source=test" ) );
		assertNull( host.posted() );
	}
}
