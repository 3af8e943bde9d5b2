/*
 * Drives the app's launch path under Robolectric. It first checks that the application object has
 * loaded its plant and plague data in the phone's language, then runs the splash screen again and
 * again to see which screen it picks as stored state changes. screenAfterSplash builds a fresh
 * splash activity, advances the main looper past its delay and returns the class name of the
 * activity it started. acceptTerms writes the "first_execution" flag straight to the default
 * shared preferences. The first test depends on call order: with no flag the splash leads to
 * WelcomeActivity, with the flag false to PlantsActivity, and once a user plant exists to
 * TasksActivity.
 */
package com.lannenia.ihuertingstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.lannenia.ihuertingstart.activities.DeclainerActivity;
import com.lannenia.ihuertingstart.activities.PlantsActivity;
import com.lannenia.ihuertingstart.activities.SplashActivity;
import com.lannenia.ihuertingstart.activities.TasksActivity;
import com.lannenia.ihuertingstart.activities.WelcomeActivity;
import com.lannenia.ihuertingstart.datamodel.Plant;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: the launcher, the data load and the first-run screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void showLog() {
        // Sends android.util.Log output to the console so the app's log lines appear beside the
        // test output.
        ShadowLog.stream = System.out;
    }

    /** Runs the splash screen through its delay and returns the screen it opens. */
    private String screenAfterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling three seconds and asserting that nothing has started, then idling one more
        // second, pins the splash delay between three and four seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // getNextStartedActivity takes the intent off the shadow's queue, whereas
        // peekNextStartedActivity above leaves it there.
        String next = shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
        System.out.println("Splash opened " + next);
        return next;
    }

    private static void acceptTerms() {
        // commit writes at once, so the next splash run sees the flag; false is the value the
        // terms screen itself stores on accept, as the last test shows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("first_execution", false).commit();
    }

    @Test
    public void launcherLoadsEnglishDataAndSplashLeadsOn() throws Exception {
        // Robolectric creates the manifest's application class before each test, so the static
        // dataModel is already loaded here without starting any activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof lanneNia);
        assertEquals("eng", lanneNia.dataModel.getPhoneLanguage());
        StringBuilder names = new StringBuilder();
        for (Plant p : lanneNia.dataModel.getPlantList()) names.append(p.getName()).append(',');
        assertEquals("Basil,Lettuce,Pepper,Strawberry,Tomato,", names.toString());
        assertEquals(4, lanneNia.dataModel.getPlagueList().size());

        assertEquals(WelcomeActivity.class.getName(), screenAfterSplash());
        acceptTerms();
        assertEquals(PlantsActivity.class.getName(), screenAfterSplash());
        // Adding plant 1 to the user's list is what moves the splash target from PlantsActivity to
        // TasksActivity.
        lanneNia.dataModel.insertUserAddedPlant(1);
        assertEquals(TasksActivity.class.getName(), screenAfterSplash());
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishPhoneLoadsSpanishData() {
        // The "es" qualifier sets a Spanish locale, and the model then reports "spa" and Spanish
        // names, so the language comes from the device configuration when the app starts.
        assertEquals("spa", lanneNia.dataModel.getPhoneLanguage());
        assertEquals("Albahaca", lanneNia.dataModel.getPlantList().get(0).getName());
        assertEquals("Araña roja", lanneNia.dataModel.getPlagueList().get(0).getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.splashImage);
        // getCreatedFromResId reports which resource a drawable was loaded from, showing the
        // splash uses lannenia_background under this locale too.
        assertEquals(R.drawable.lannenia_background, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void firstRunAcceptStoresFlagRefuseStoresNothing() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.continueButton).performClick();
        Intent toTerms = shadowOf(welcome).getNextStartedActivity();
        assertEquals(DeclainerActivity.class.getName(), toTerms.getComponent().getClassName());

        Activity terms = Robolectric.buildActivity(DeclainerActivity.class, toTerms).setup().get();
        terms.findViewById(R.id.refuseButton).performClick();
        assertEquals(terms.getString(R.string.declainerRefusingMessage), Screens.dialogMessage());
        // contains, not getBoolean, ensures refusing wrote no key at all.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(terms).contains("first_execution"));
        assertEquals(null, shadowOf(terms).getNextStartedActivity());

        terms.findViewById(R.id.acceptButton).performClick();
        // The default of true means this passes only if accept stored false explicitly.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(terms).getBoolean("first_execution", true));
        assertEquals(PlantsActivity.class.getName(),
                shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }
}
