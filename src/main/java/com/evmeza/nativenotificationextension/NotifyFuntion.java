/*
 * Schedules a notification from AIR arguments: caption, text, a delay in milliseconds and an
 * optional repeat interval. It packs them into a broadcast for AlarmReceiver and registers that
 * with AlarmManager. Errors are logged, and null is always returned.
 */
package com.evmeza.nativenotificationextension;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class NotifyFuntion implements FREFunction{
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
         try {
        	String caption  = args[0].getAsString();
         	String text = args[1].getAsString();
         	int time = args[2].getAsInt();
         	int rTime = 0;
         	// A missing or non-positive fourth argument leaves rTime at 0, which gives a one-shot
         	// alarm.
         	if (args.length > 3) {
         		rTime = args[3].getAsInt();
         	}
        	
         	// build the broadcast intent and set the alarm
         	Context ctx = context.getActivity().getApplicationContext();
        	Intent intent = new Intent(ctx, AlarmReceiver.class);
        	intent.putExtra("caption", caption);
        	intent.putExtra("text", text);
        	intent.putExtra("time", time);
        	// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call,
        	// so a new schedule replaces the earlier alarm and its extras.
        	PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
 
        	AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        	// For example, time=60000 and rTime=3600000 fire one minute from now and then hourly.
        	if(rTime >0) {
        		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+ time, rTime, pendingIntent);
        	} else {
        		alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+time, pendingIntent);
        	}
        	
         	Log.i("NativeNotification Extension","Set Notify OK!!!");
 
         } catch (Exception e) {
             e.printStackTrace();
             Log.i("NativeNotification Extension","Set Notify Error!!!");
         }
		
		return null;
	}

}
