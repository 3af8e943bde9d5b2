/*
 * Robolectric checks of the plague list, a plague's details screen and the symptom filter, run
 * with native graphics so that drawn pixels can be read back. The filter is opened for a result
 * from PlaguesActivity. Each check starts the filter itself from that request's intent, presses
 * search, then hands the filter's result code and intent back to PlaguesActivity and reads the
 * filtered list.
 */
package com.lannenia.ihuertingstart;

import static com.lannenia.ihuertingstart.Screens.picture;
import static com.lannenia.ihuertingstart.Screens.start;
import static com.lannenia.ihuertingstart.Screens.tap;
import static com.lannenia.ihuertingstart.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.activities.MoreActivity;
import com.lannenia.ihuertingstart.activities.PlagueDetailsActivity;
import com.lannenia.ihuertingstart.activities.PlagueFilterActivity;
import com.lannenia.ihuertingstart.activities.PlaguesActivity;
import com.lannenia.ihuertingstart.activities.TasksActivity;
import com.lannenia.ihuertingstart.datamodel.Plague;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The plague guide and its symptom filter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaguesTest {

    /**
     * Builds a new row view for the position, without reusing one, and returns the text of the
     * given child view.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void guideListsPlaguesAndShowsOne() {
        PlaguesActivity plagues = start(PlaguesActivity.class);
        ListView list = plagues.findViewById(R.id.plaguesListView);
        // Four plagues, listed by name from Aphid to Whitefly.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Aphid", rowText(list, 0, R.id.item_name));
        assertEquals("Whitefly", rowText(list, 3, R.id.item_name));
        ImageView rowImage = list.getAdapter().getView(3, null, list).findViewById(R.id.item_image);
        // The centre pixel of the row picture must match a fixed colour, which shows the plague's
        // own image was drawn into the row.
        assertEquals(Color.parseColor("#B0BEC5"), picture(rowImage).getPixel(32, 32));

        tap(list, 3);
        PlagueDetailsActivity details = Screens.follow(PlagueDetailsActivity.class);
        assertEquals("Whitefly", text(details, R.id.title));
        assertEquals("Tiny white flies under the leaves that fly up when touched.\nLook under the leaves.",
                text(details, R.id.plagueDescription));
        Bitmap image = picture((ImageView) details.findViewById(R.id.plagueImage));
        // The details picture keeps a 64 pixel width, with the same colour at its centre as in the
        // row.
        assertEquals(64, image.getWidth());
        assertEquals(Color.parseColor("#B0BEC5"), image.getPixel(32, 32));
        // The corner pixel is expected to be fully transparent, while the centre keeps the
        // picture's colour.
        assertEquals(0, Color.alpha(image.getPixel(0, 0)));

        // The details screen's menu starts both the tasks and the more screens.
        shadowOf(details).clickMenuItem(R.id.menu_tasks);
        Screens.follow(TasksActivity.class);
        shadowOf(details).clickMenuItem(R.id.menu_more);
        Screens.follow(MoreActivity.class);
    }

    /**
     * Collects the names of the adapter's items in display order.
     */
    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((Plague) adapter.getItem(i)).getName());
        return names;
    }

    /**
     * Presses search, checks that the filter is finishing, and delivers its result code and intent
     * to PlaguesActivity as the answer to the original request.
     */
    private static void search(PlaguesActivity plagues, ShadowActivity.IntentForResult filterRequest, Activity filter) {
        filter.findViewById(R.id.symptomSearchButton).performClick();
        assertTrue(filter.isFinishing());
        ShadowActivity shadowFilter = shadowOf(filter);
        shadowOf(plagues).receiveResult(filterRequest.intent, shadowFilter.getResultCode(), shadowFilter.getResultIntent());
    }

    @Test
    public void symptomFilterKeepsPlaguesWithASelectedSymptom() {
        PlaguesActivity plagues = start(PlaguesActivity.class);
        ListView plagueList = plagues.findViewById(R.id.plaguesListView);
        plagues.findViewById(R.id.filterButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(plagues).getNextStartedActivityForResult();
        assertEquals(14, request.requestCode);
        PlagueFilterActivity filter = start(PlagueFilterActivity.class, request.intent);

        ListView symptoms = filter.findViewById(R.id.plagueFilterListView);
        List<String> shown = new ArrayList<>();
        int sticky = -1;
        for (int i = 0; i < symptoms.getAdapter().getCount(); i++) {
            shown.add(rowText(symptoms, i, R.id.symptomName));
            if (shown.get(i).equals("Sticky leaves")) sticky = i;
        }
        // Six symptom rows with six distinct names, so no symptom is listed twice.
        assertEquals(6, new HashSet<>(shown).size());
        assertEquals(6, shown.size());

        // A tap shows the symptom's check mark; deselect-all hides it again, even after another
        // symptom was tapped.
        tap(symptoms, sticky);
        View check = symptoms.getAdapter().getView(sticky, null, symptoms).findViewById(R.id.symptomCheck);
        assertEquals(View.VISIBLE, check.getVisibility());
        tap(symptoms, (sticky + 1) % 6);
        filter.findViewById(R.id.symptomDeselectAllButton).performClick();
        check = symptoms.getAdapter().getView(sticky, null, symptoms).findViewById(R.id.symptomCheck);
        assertEquals(View.INVISIBLE, check.getVisibility());
        // After three taps Sticky leaves is selected, and the search keeps only Aphid and
        // Whitefly.
        tap(symptoms, sticky);
        tap(symptoms, sticky);
        tap(symptoms, sticky);
        search(plagues, request, filter);
        assertEquals(List.of("Aphid", "Whitefly"), names(plagueList.getAdapter()));

        // A new filter with nothing selected brings back all four plagues.
        filter = start(PlagueFilterActivity.class, request.intent);
        filter.findViewById(R.id.symptomDeselectAllButton).performClick();
        search(plagues, request, filter);
        assertEquals(List.of("Aphid", "Red spider mite", "Snails", "Whitefly"), names(plagueList.getAdapter()));
    }
}
