/*
 * Robolectric checks of how the model loads files, orders histories, fills default values and
 * decides whether a task is due, some of them read through the screens that display the data.
 * Files are written under the app's files directory with Screens.file, and then lanneNia.dataModel
 * is replaced by a new DataModel so that the assertions see what a restart would load.
 */
package com.lannenia.ihuertingstart;

import static com.lannenia.ihuertingstart.Screens.file;
import static com.lannenia.ihuertingstart.Screens.start;
import static com.lannenia.ihuertingstart.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.format.DateFormat;
import android.widget.ListView;

import com.lannenia.ihuertingstart.activities.TasksActivity;
import com.lannenia.ihuertingstart.activities.UserPlantMasterActivity;
import com.lannenia.ihuertingstart.datamodel.DataModel;
import com.lannenia.ihuertingstart.datamodel.Plant;

import java.io.FileWriter;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data rules the screens rest on: loading, histories, pictures and due dates. */
@RunWith(RobolectricTestRunner.class)
public class DataModelTest {
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000, used to place dates whole days apart.
     */
    private static final long DAY = 86400000L;

    private static void write(String path, String content) throws Exception {
        try (FileWriter out = new FileWriter(file(path))) {
            out.write(content);
        }
    }

    @Test
    public void historyReadBackAfterRestartIsNewestFirst() throws Exception {
        lanneNia.dataModel.insertUserAddedPlant(1);
        Date recent = new Date();
        // Two irrigations, 30 days ago and now, are written oldest first as TYPE#millis lines; the
        // assertions then expect the newest at index 0 and on the last-irrigation button.
        write("historics/1.txt", "IRRIGATION#" + (recent.getTime() - 30 * DAY) + "\nIRRIGATION#" + recent.getTime() + "\n");
        lanneNia.dataModel = new DataModel();

        assertEquals(recent, lanneNia.dataModel.getUserPlantList().get(0).getIrrigationHistoric().get(0));
        UserPlantMasterActivity plant = start(UserPlantMasterActivity.class);
        assertEquals("Last irrigation : " + DateFormat.getDateFormat(plant).format(recent),
                text(plant, R.id.lastIrrigationButton));
        ListView tasks = start(TasksActivity.class).findViewById(R.id.taskListView);
        assertEquals(2, tasks.getAdapter().getCount());
        assertEquals(21, tasks.getAdapter().getItemId(0));
    }

    @Test
    public void customPlantIsReadBackWholeWithTheDefaultImage() throws Exception {
        write("userCreatedPlants.txt", "5000#Mint#Green#4#2\n");
        lanneNia.dataModel = new DataModel();
        Plant mint = lanneNia.dataModel.getPlantById(5000);
        assertTrue(mint.isCustomPlant());
        // The stored line has five #-separated fields, and the name read back is "Mint#Green",
        // followed by period 4 and increment 2.
        assertEquals("Mint#Green", mint.getName());
        assertEquals(4, mint.getIrrigationPeriod());
        assertEquals(2, mint.getIrrigationSummerIncrement());
        // No picture was saved for plant 5000, so its bitmap is created from the default_image
        // resource.
        assertEquals(R.drawable.default_image,
                shadowOf(lanneNia.dataModel.getBitmapForPlantID(5000, 0)).getCreatedFromResId());
    }

    @Test
    public void blankListingFieldsTakeTheDefaults() {
        Plant lettuce = lanneNia.dataModel.getPlantById(2);
        // Lettuce's blank listing fields come back as these values: fertilization 30, fumigation
        // 120 and the RiegoDefecto string.
        assertEquals(30, lettuce.getFertilizationPeriod());
        assertEquals(120, lettuce.getFumigationPeriod());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.RiegoDefecto), lettuce.getIrrigationIndication());
        assertEquals("lechuga", lettuce.getPictureName());
        assertEquals("mosca_blanca", lanneNia.dataModel.getPlagueById(2).getPictureName());
    }

    @Test
    public void taskIsDueOnceItsPeriodHasPassed() {
        Action action = new Action();
        Date now = new Date();
        // Cases: with no previous date the task is due at once; done now with period 3 it is not
        // due; done exactly 3 days ago it is due; with period 0 it is due even when done now.
        assertTrue(action.isForToday(null, DataModel.ActionType.IRRIGATION, 3));
        assertFalse(action.isForToday(now, DataModel.ActionType.IRRIGATION, 3));
        assertTrue(action.isForToday(new Date(now.getTime() - 3 * DAY), DataModel.ActionType.IRRIGATION, 3));
        assertTrue(action.isForToday(now, DataModel.ActionType.IRRIGATION, 0));
    }
}
