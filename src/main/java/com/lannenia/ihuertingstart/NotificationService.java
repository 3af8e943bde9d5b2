package com.lannenia.ihuertingstart;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lannenia.ihuertingstart.activities.TasksActivity;

/**
 * Each incoming intent posts the same notification opening TasksActivity. The intent's contents
 * are not read.
 */
public class NotificationService extends IntentService {
	int alarmType = 0;

	public NotificationService() {
		super("NotificationService");
	}

	/**
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. When this method returns, IntentService
	 * stops the service, as appropriate.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		NotificationCompat.Builder nb = new NotificationCompat.Builder(lanneNia.getAppContext());

		nb.setContentTitle(lanneNia.getAppContext().getResources().getString(R.string.app_name));
		nb.setContentText(lanneNia.getAppContext().getResources().getString(R.string.alarmNotificationText));

		nb.setSmallIcon(R.drawable.ic_launcher);

		NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(getApplicationContext(),TasksActivity.class);
		// NEW_TASK is required to start an activity from a service context. CLEAR_TOP brings an
		// existing TasksActivity forward instead of stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Request code 0 and flags 0 make every call share the same PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(),0,notificationIntent,0);

		nb.setContentIntent(contentIntent);

		// Construimos la notificación
		Notification n = nb.build();


		// The fixed id 1 makes each new notification replace the previous one instead of adding
		// another.
		nm.notify(1,n);
	}

}
