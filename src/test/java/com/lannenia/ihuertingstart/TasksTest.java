/*
 * Exercises the daily task list, the reminder alarm and its notification, the More and About
 * screens, and the options menu that Back opens. The static helpers from Screens start activities,
 * tap list rows, answer dialogs and follow started intents. Tests that need tasks first add user
 * plant 1 to the shared lanneNia.dataModel, which the activities read. The reminder tests go
 * through ConfigActivity, which stores its settings in default shared preferences and schedules or
 * cancels a repeating alarm whose PendingIntent starts NotificationService; that service posts
 * notification 1, and opening TasksActivity clears it. backOpensMenu finds the menu panel by
 * comparing the window manager's views before and after a Back press.
 */
package com.lannenia.ihuertingstart;

import static com.lannenia.ihuertingstart.Screens.accept;
import static com.lannenia.ihuertingstart.Screens.answerDialog;
import static com.lannenia.ihuertingstart.Screens.dialogMessage;
import static com.lannenia.ihuertingstart.Screens.file;
import static com.lannenia.ihuertingstart.Screens.follow;
import static com.lannenia.ihuertingstart.Screens.start;
import static com.lannenia.ihuertingstart.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.lannenia.ihuertingstart.activities.AboutActivity;
import com.lannenia.ihuertingstart.activities.ConfigActivity;
import com.lannenia.ihuertingstart.activities.MoreActivity;
import com.lannenia.ihuertingstart.activities.PlaguesActivity;
import com.lannenia.ihuertingstart.activities.PlantsActivity;
import com.lannenia.ihuertingstart.activities.TasksActivity;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** Today's tasks, the daily reminder and its notification, More, About and the menu. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * The Robolectric application context, used here for system services, strings and preferences.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void doneTaskIsRecordedAndLeavesTheList() throws Exception {
        lanneNia.dataModel.insertUserAddedPlant(1);
        ListView list = start(TasksActivity.class).findViewById(R.id.taskListView);
        // With plant 1 added, today's list holds three tasks, the first being "Irrigate tomato".
        assertEquals(3, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.task_name);
        assertEquals("Irrigate tomato", name.getText().toString());

        tap(list, 0);
        assertEquals(app().getString(R.string.markTaskAsDoneMessage), dialogMessage());
        // The negative button dismisses the confirmation without marking anything, so the count
        // stays at three.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, list.getAdapter().getCount());

        tap(list, 0);
        // Accepting marks the first task done: it leaves the list, the row with id 21 moves to the
        // top, and a record starting with "IRRIGATION#" is written to historics/1.txt.
        accept();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(21, list.getAdapter().getItemId(0));
        assertTrue(new String(Files.readAllBytes(file("historics/1.txt").toPath())).startsWith("IRRIGATION#"));

        // A new adapter over the user's plants, once reloaded, also counts two, so the done state
        // is stored and not just dropped from the first adapter.
        ItemTaskAdapter adapter = new ItemTaskAdapter(start(TasksActivity.class), lanneNia.dataModel.getUserPlantList());
        adapter.reloadTasks();
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void reminderIsScheduledDailyAndCancelled() {
        ConfigActivity config = start(ConfigActivity.class);
        ((ToggleButton) config.findViewById(R.id.activeNotificationsToggleButton)).setChecked(true);
        TimePicker time = config.findViewById(R.id.notificationTimePicker);
        // Adding 23 modulo 24 steps back one hour and wraps at midnight: at 00:xx it gives 23, at
        // 14:xx it gives 13. An hour already past today makes the alarm fall on tomorrow, which
        // the trigger bounds below check.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 23) % 24;   // an hour ago
        time.setCurrentHour(hour);
        time.setCurrentMinute(30);
        config.findViewById(R.id.saveButton).performClick();
        assertTrue(config.isFinishing());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm leaves the alarm in the shadow's list, so the later emptiness
        // check sees a real cancel.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // With the hour in the past, the first trigger must be tomorrow at hour:30, later than now
        // and no more than one day ahead.
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isService());
        assertEquals(NotificationService.class.getName(), operation.getSavedIntent().getComponent().getClassName());

        // A fresh ConfigActivity reads the saved toggle and hour back into its widgets.
        config = start(ConfigActivity.class);
        ToggleButton toggle = config.findViewById(R.id.activeNotificationsToggleButton);
        assertTrue(toggle.isChecked());
        assertEquals(hour, (int) ((TimePicker) config.findViewById(R.id.notificationTimePicker)).getCurrentHour());
        toggle.setChecked(false);
        config.findViewById(R.id.saveButton).performClick();
        // Turning the toggle off and saving cancels the alarm, leaving none scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        assertFalse(prefs.getBoolean("notificationsON", true));
        // Off also resets the stored hour to 0; the default of -1 tells a missing key apart from a
        // stored 0.
        assertEquals(0, prefs.getInt("notificationHour", -1));
    }

    @Test
    public void reminderNotificationOpensTasksAndIsCleared() {
        Intent alarm = new Intent(app(), NotificationService.class);
        // handleIntent runs the service's work at once on the test thread, as the alarm delivery
        // would.
        Robolectric.buildIntentService(NotificationService.class, alarm).create().handleIntent();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(app().getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app().getString(R.string.alarmNotificationText),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent is read back to see which screen tapping it opens.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TasksActivity.class.getName(), open.getComponent().getClassName());

        start(TasksActivity.class, open);
        // Starting TasksActivity with that intent removes notification 1.
        assertNull(shadowOf(manager).getNotification(1));
    }

    /**
     * Clicks the button and expects a view intent with exactly that data string; taking the intent
     * off the queue keeps later calls from seeing it.
     */
    private static void assertOpens(Activity screen, int button, String url) {
        screen.findViewById(button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(url, next.getDataString());
    }

    @Test
    public void moreAndAboutOpenTheirPagesAndScreens() {
        MoreActivity more = start(MoreActivity.class);
        // The first three pages pass device=Android as a query parameter; the shop page takes
        // none.
        assertOpens(more, R.id.recipesButton, "http://garden-app.example/facebook/recetas/index.php?device=Android");
        assertOpens(more, R.id.photosButton, "http://garden-app.example/facebook/mihuerto/index.php?device=Android");
        assertOpens(more, R.id.advicesButton, "http://garden-app.example/facebook/consejos/index.php?device=Android");
        assertOpens(more, R.id.shopButton, "http://garden-app.example/tienda");
        more.findViewById(R.id.configButton).performClick();
        // Config and About are opened as app screens rather than as view intents.
        follow(ConfigActivity.class);
        more.findViewById(R.id.aboutButton).performClick();
        AboutActivity about = follow(AboutActivity.class);
        // About starts nothing on its own when created.
        assertNull(shadowOf(about).getNextStartedActivity());

        // These two buttons take their addresses from string resources, not from literals.
        assertOpens(about, R.id.facebookButton, about.getString(R.string.facebookURL));
        assertOpens(about, R.id.twitterButton, about.getString(R.string.twitterURL));
    }

    /** Presses Back and returns the list of the options menu panel that it opens. */
    private static ListView backOpensMenu(Activity screen) {
        // The shadow window manager lists every root view attached to this screen's windows.
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getWindowManager());
        List<View> before = new ArrayList<>(windows.getViews());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full press, down then up, is sent so the screen sees a complete Back key.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        // Back is used to open the menu, so the screen must not finish.
        assertFalse(screen.isFinishing());
        List<View> opened = new ArrayList<>(windows.getViews());
        opened.removeAll(before);
        assertEquals(1, opened.size());
        // Exactly one new window should appear, the menu panel, whose first child holds the items.
        return (ListView) ((ViewGroup) opened.get(0)).getChildAt(0);
    }

    @Test
    public void backOpensTheMenuWhichLeadsToTheOtherScreens() throws Exception {
        lanneNia.dataModel.insertUserAddedPlant(1);
        Class<?>[] screens = {TasksActivity.class, PlantsActivity.class, PlaguesActivity.class, MoreActivity.class};
        String[] titles = {"My tasks", "My plants", "Plagues", "More"};
        for (int s = 0; s < screens.length; s++) {
            int position = 0;
            for (int i = 0; i < screens.length; i++) {
                if (i == s) continue;
                ListView menu = backOpensMenu(start(screens[s].asSubclass(Activity.class)));
                assertEquals(screens.length - 1, menu.getAdapter().getCount());
                // Each screen's menu lists the other three in the order of titles with its own
                // entry left out, so position advances only for listed items. For example, on
                // PlantsActivity positions 0, 1 and 2 hold My tasks, Plagues and More.
                assertEquals(titles[i], ((MenuItem) menu.getAdapter().getItem(position)).getTitle().toString());
                // A fresh screen is started for each item because tapping one leaves the current
                // screen.
                tap(menu, position++);
                follow(screens[i].asSubclass(Activity.class));
            }
        }
    }
}
