/*
 * Lets the user switch a daily reminder on or off and pick its time. The state lives in default
 * shared preferences under notificationsON, notificationHour and notificationMinute. onCreate
 * reads those keys into the toggle and time picker, falling back to off and 00:00 when nothing was
 * saved. saveButtonTapped then either schedules a repeating daily RTC_WAKEUP alarm that starts
 * NotificationService or cancels it, writes the preferences to match, and closes the screen.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.lannenia.ihuertingstart.NotificationService;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.lanneNia;

import java.util.Calendar;

public class ConfigActivity extends Activity {

    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.config_activity_layout);
        //lanneNia Header setup
        ImageView topBar = (ImageView)findViewById(R.id.topbar);
        Log.v("DEB", lanneNia.dataModel.getPhoneLanguage());
        if(lanneNia.dataModel.getPhoneLanguage().equals("spa")) {
        topBar.setImageResource(R.drawable.lannenia_topbar);
        }
        //ARIAL ROUNDED BOLD
        TextView title = (TextView)findViewById(R.id.title);
      Typeface myTypeFace1 = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
      title.setTypeface(myTypeFace1);
        
        //SETTING TIME to selected by user or 00:00 (default)
        TimePicker timePicker = (TimePicker) findViewById(R.id.notificationTimePicker);
        // The picker shows 12 or 24 hour form according to the device's system time format
        // setting.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(lanneNia.getAppContext()));
        
        ToggleButton activeNotificationsToggleButton = (ToggleButton) findViewById(R.id.activeNotificationsToggleButton);
        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean notificationsON = prefs.getBoolean("notificationsON", false);
        // This only ever checks the toggle; when the preference is false, the toggle keeps
        // whatever state the layout gives it.
        if (notificationsON) activeNotificationsToggleButton.setChecked(true);
        
        int hour = prefs.getInt("notificationHour", 0);
        int minute = prefs.getInt("notificationMinute", 0);
        // The stored hour is in 0 to 23 form, the same form getCurrentHour returns on save,
        // whatever the picker's display mode.
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }
    
    public void saveButtonTapped(View button)
    {
        ToggleButton activeToggleButton = (ToggleButton) findViewById(R.id.activeNotificationsToggleButton);
        if (activeToggleButton.isChecked()) {
        	TimePicker notificationTimePicker = (TimePicker) findViewById(R.id.notificationTimePicker);
            
            AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
            
        	Calendar calendarDate = Calendar.getInstance();
        	// Only hour and minute change; date, seconds and milliseconds stay as now. A time
        	// already passed today is moved to tomorrow, so the first reminder is not at once.
        	calendarDate.set(Calendar.HOUR_OF_DAY, notificationTimePicker.getCurrentHour());
        	calendarDate.set(Calendar.MINUTE, notificationTimePicker.getCurrentMinute());
        	// Worked case: saving at 21:30 with 08:00 picked gives 08:00 today, which is before
        	// now, so one day is added and the first alarm fires tomorrow at 08:00.
        	if (calendarDate.before(Calendar.getInstance())) calendarDate.add(Calendar.DAY_OF_MONTH, 1);
        	long dateMilliseconds = calendarDate.getTimeInMillis();
	        
	        Intent intent = new Intent(this, NotificationService.class);
			// The class, request code 0 and flags are the same as in the cancel branch, so both
			// build matching PendingIntents; that match is what lets cancel find the alarm set
			// here.
			PendingIntent pendingIntent =
			        PendingIntent.getService(this, 0, intent, 0);
			
			// Setting an alarm with a matching PendingIntent replaces any earlier one, so saving
			// again reschedules the reminder rather than adding a second one.
			am.setRepeating(AlarmManager.RTC_WAKEUP, dateMilliseconds, AlarmManager.INTERVAL_DAY, pendingIntent);
			
			//Save data on Preferences
	        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(lanneNia.getAppContext());
	        // Each key is written and committed in its own edit, so three synchronous writes
	        // happen; these are the values onCreate reads the next time.
	        prefs.edit().putBoolean("notificationsON", activeToggleButton.isChecked()).commit();
	        prefs.edit().putInt("notificationHour", notificationTimePicker.getCurrentHour()).commit();
	        prefs.edit().putInt("notificationMinute", notificationTimePicker.getCurrentMinute()).commit();
        	
        }
        else { //If alarm has been desactivated
        	//Update data on Preferences
        	SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(lanneNia.getAppContext());
	        prefs.edit().putBoolean("notificationsON", activeToggleButton.isChecked()).commit();
	        // Resetting to 0 makes the picker open at 00:00 the next time this screen is shown.
	        prefs.edit().putInt("notificationHour", 0).commit();
	        prefs.edit().putInt("notificationMinute", 0).commit();
	        //Shut down previous Alarm
	        AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
	        Intent intent = new Intent(this, NotificationService.class);
			PendingIntent pendingIntent =
			        PendingIntent.getService(this, 0, intent, 0);
			am.cancel(pendingIntent);
        }
		
        // The screen closes after either branch and returns to the activity below it.
        finish();
    }
}
