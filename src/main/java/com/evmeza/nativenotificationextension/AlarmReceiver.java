/*
 * Receives the broadcast that NotifyFuntion schedules and posts a local notification from its
 * caption and text extras. An install-referrer broadcast that carries a referrer extra is only
 * logged. Notifications posted from 10:00 to 19:59 play the default sound, and the rest are
 * silent. Tapping one opens the package's AppEntry activity. Any exception is caught and logged,
 * and then nothing is posted.
 */
package com.evmeza.nativenotificationextension;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.appcompat.R;
import android.util.Log;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver { 
    @Override 
    public void onReceive(Context context, Intent intent) { 
        try {
        	Log.i("NativeNotification Extension","Receive Notify START");
         	Context ctx = context.getApplicationContext();
         	
         	Bundle b = intent.getExtras();
         	// Both caption and text must be non-null to post a notification. An intent with no
         	// extras leaves b null, which throws here and ends in the catch.
         	String referrerString = b.getString("referrer");
         	String caption = b.getString("caption");
         	String text = b.getString("text");
 
         	if (referrerString != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
         		Log.i("NativeNotification Extension","referrerString="+referrerString);
          		Log.i("NativeNotification Extension","Receive INSTALL_REFERRER OK!!!!!");
         	} else if (caption != null && text != null) {
         			 
         		Calendar cal = Calendar.getInstance();
        		// This is the local hour from 0 to 23, and it only decides whether the
        		// notification makes sound.
        		int cur_hour = cal.get(Calendar.HOUR_OF_DAY);
         		
	 			NotificationCompat.Builder mBuilder;
	 			
	  			// For example, 09:59 gives hour 9 and 20:00 gives hour 20, so both are silent,
	  			// while 10:00 through 19:59 get DEFAULT_SOUND.
	  			if (cur_hour <20 && cur_hour >= 10) {
	  				mBuilder =
	  						new NotificationCompat.Builder(ctx)
	  				                .setSmallIcon(R.drawable.abc_ab_bottom_transparent_light_holo)
	  				                .setLargeIcon(Helper.drawableToBitmap(ctx.getPackageManager().getApplicationIcon(ctx.getPackageName())))
	  				                .setContentTitle(caption)
	  				                .setContentText(text)
	  				                .setDefaults(Notification.DEFAULT_SOUND)
	  				                .setAutoCancel(true);
	  				
	  			} else {
	  				//静音
	  				mBuilder =
	  						new NotificationCompat.Builder(ctx)
	  				                .setSmallIcon(R.drawable.abc_ab_bottom_transparent_light_holo)
	  				                .setLargeIcon(Helper.drawableToBitmap(ctx.getPackageManager().getApplicationIcon(ctx.getPackageName())))
	  				                .setContentTitle(caption)
	  				                .setContentText(text)
	  				                .setAutoCancel(true);
	  			}
	 			             
	         	// The activity class is looked up by name at run time; if it is absent,
	         	// ClassNotFoundException is caught below and nothing is shown.
	         	Intent notificationIntent = new Intent(ctx,Class.forName(ctx.getPackageName()+".AppEntry"));
	         	notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	 	    	PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

	             mBuilder.setContentIntent(contentIntent);
	             NotificationManager mNotificationManager =(NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	             
	 			// Because the id is always 1001, a new notification replaces the one still showing
	 			// instead of stacking beside it.
	 			mNotificationManager.notify(1001, mBuilder.build());
	          	Log.i("NativeNotification Extension","Receive Notify OK!!!!!");
         	}
        
        } catch (Exception e ) { 
            Log.i("NativeNotification Extension","Receive Notify Error:"); 
            e.printStackTrace();
            Log.i("NativeNotification Extension","Receive Notify Error!!!!!"); 
        } 
    } 
}
