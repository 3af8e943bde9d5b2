/*
 * Helpers that let the checks start screens, follow the activity the app asked to start, tap list
 * rows, answer dialogs, and read texts, pictures and files. Taps and dialog answers idle the main
 * looper, so work posted by the listeners finishes before anything is asserted.
 */
package com.lannenia.ihuertingstart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Moves between the app's screens the way a user does, for the tests. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the screen is ready for
        // input.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Starts the screen that the app asked for last, which must be of the given class. */
    static <T extends Activity> T follow(Class<T> screen) {
        // Takes the next started intent from the application queue, so each one is used only once,
        // and the call fails if the app started nothing or started another screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    static void tap(ListView list, int position) {
        // The row view passed is null, so item listeners receive no view.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Bitmap picture(ImageView view) {
        // Works only when the ImageView holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void answerDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void accept() {
        answerDialog(AlertDialog.BUTTON_POSITIVE);
    }

    static File file(String path) {
        // Paths are relative to the application's files directory, where the model's files are
        // written and read back.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
    }
}
