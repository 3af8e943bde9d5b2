/*
 * Robolectric checks that drive the plant screens as a user would, through the Screens helpers,
 * and verify both what the screens show and the files the model writes under the files directory.
 * Each check seeds lanneNia.dataModel directly, starts a screen, taps or clicks, follows the
 * activity the app started and asserts on list counts, texts and pictures. The files checked are
 * userPlants.txt, historics/<id>.txt, customPictures/<id>.png and userCreatedPlants.txt.
 */
package com.lannenia.ihuertingstart;

import static com.lannenia.ihuertingstart.Screens.accept;
import static com.lannenia.ihuertingstart.Screens.answerDialog;
import static com.lannenia.ihuertingstart.Screens.dialogMessage;
import static com.lannenia.ihuertingstart.Screens.file;
import static com.lannenia.ihuertingstart.Screens.follow;
import static com.lannenia.ihuertingstart.Screens.picture;
import static com.lannenia.ihuertingstart.Screens.start;
import static com.lannenia.ihuertingstart.Screens.tap;
import static com.lannenia.ihuertingstart.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannenia.ihuertingstart.activities.AddNewPlantActivity;
import com.lannenia.ihuertingstart.activities.CustomPlantEditActivity;
import com.lannenia.ihuertingstart.activities.CustomPlantsMasterActivity;
import com.lannenia.ihuertingstart.activities.PlantDetailsActivity;
import com.lannenia.ihuertingstart.activities.PlantHistoricDetailsActivity;
import com.lannenia.ihuertingstart.activities.PlantsActivity;
import com.lannenia.ihuertingstart.activities.UserPlantMasterActivity;
import com.lannenia.ihuertingstart.datamodel.DataModel;
import com.lannenia.ihuertingstart.datamodel.Plant;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The user's plants, the catalogue, the user plant screen, its photo and custom plants. */
@RunWith(RobolectricTestRunner.class)
public class MyPlantsTest {

    /**
     * Reads the whole file under the files directory as a string in the default charset, so stored
     * lines can be compared exactly.
     */
    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(file(path).toPath()));
    }

    @Test
    public void myPlantsShowOpenAndDelete() throws Exception {
        lanneNia.dataModel.insertUserAddedPlant(5);   // Pepper, user plant 1
        lanneNia.dataModel.insertUserAddedPlant(3);   // Basil, user plant 2
        // User plant 2 gets an irrigation and an empty picture file, so the deletion below can be
        // checked to remove its history and picture files.
        lanneNia.dataModel.insertActionTakenInUserPlant(2, DataModel.ActionType.IRRIGATION);
        new FileOutputStream(file("customPictures/2.png")).close();

        PlantsActivity plants = start(PlantsActivity.class);
        ListView list = plants.findViewById(R.id.plantListView);
        // Basil is row 0 although it was added second.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Basil", ((android.widget.TextView) row.findViewById(R.id.item_name)).getText().toString());
        // The empty customPictures/2.png does not replace the row picture; the row still shows the
        // albahaca resource.
        assertEquals(R.drawable.albahaca,
                shadowOf(picture((ImageView) row.findViewById(R.id.item_image))).getCreatedFromResId());

        // Row 1 is Pepper, and its user plant screen is the one that opens.
        tap(list, 1);
        assertEquals("Pepper", text(follow(UserPlantMasterActivity.class), R.id.title));

        // The long-press listener is called directly on row 0, Basil: Cancel first keeps both
        // rows, then Accept removes Basil.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        assertEquals(plants.getString(R.string.deleteMessage), dialogMessage());
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        accept();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Pepper", lanneNia.dataModel.getUserPlantList().get(0).getName());
        // Only Pepper's line is left, holding catalogue plant 5 and user plant 1.
        assertEquals("5#1\n", read("userPlants.txt"));
        assertFalse(file("historics/2.txt").exists());
        assertFalse(file("customPictures/2.png").exists());
    }

    @Test
    public void catalogueAddsPlantUpToTheLimit() throws Exception {
        PlantsActivity plants = start(PlantsActivity.class);
        plants.findViewById(R.id.plantsAddButton).performClick();
        AddNewPlantActivity catalogue = follow(AddNewPlantActivity.class);
        ListView list = catalogue.findViewById(R.id.plantsAddListView);
        // Six rows: the five catalogue plants plus the extra last row, which, like the
        // dontFindPlantButton, opens the custom plants.
        assertEquals(6, list.getAdapter().getCount());
        tap(list, 5);
        follow(CustomPlantsMasterActivity.class);
        catalogue.findViewById(R.id.dontFindPlantButton).performClick();
        follow(CustomPlantsMasterActivity.class);

        // Row 4 is drawn into the view first made for the extra row, which checks that a recycled
        // view is filled with the plant's own name.
        View reused = list.getAdapter().getView(4, list.getAdapter().getView(5, null, list), list);
        assertEquals("Tomato", ((android.widget.TextView) reused.findViewById(R.id.item_name)).getText().toString());
        tap(list, 4);
        PlantDetailsActivity details = follow(PlantDetailsActivity.class);
        assertEquals("Tomato", text(details, R.id.title));
        assertEquals("A climbing plant that gives red \"cherry\" fruit in summer.", text(details, R.id.plant_description));
        assertEquals(R.drawable.tomate,
                shadowOf(picture((ImageView) details.findViewById(R.id.details_image))).getCreatedFromResId());
        // Adding from the details screen returns to PlantsActivity and writes both userPlants.txt
        // and the plant's history file.
        details.findViewById(R.id.addPlantButton).performClick();
        ListView mine = follow(PlantsActivity.class).findViewById(R.id.plantListView);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("1#1\n", read("userPlants.txt"));
        assertTrue(file("historics/1.txt").exists());

        // With two more plants the user has three; a further add shows the buyFull dialog and
        // starts no screen until it is accepted, and the count stays at three.
        lanneNia.dataModel.insertUserAddedPlant(2);
        lanneNia.dataModel.insertUserAddedPlant(3);
        details.findViewById(R.id.addPlantButton).performClick();
        assertEquals(details.getString(R.string.buyFull), dialogMessage());
        assertEquals(null, shadowOf(details).peekNextStartedActivity());
        accept();
        follow(PlantsActivity.class);
        assertEquals(3, lanneNia.dataModel.getUserPlantList().size());
    }

    @Test
    public void userPlantShowsLastDatesHistoriesAndInfo() throws Exception {
        lanneNia.dataModel.insertUserAddedPlant(4);
        UserPlantMasterActivity plant = start(UserPlantMasterActivity.class);
        // A plant with no irrigation shows "never" instead of a date.
        assertEquals("Last irrigation : never", text(plant, R.id.lastIrrigationButton));

        lanneNia.dataModel.insertActionTakenInUserPlant(1, DataModel.ActionType.FERTILIZATION);
        // The screen is started again so it shows the fertilization just recorded.
        plant = start(UserPlantMasterActivity.class);
        assertEquals("Last fertilization : " + DateFormat.getDateFormat(plant).format(new Date()),
                text(plant, R.id.lastFertilizationButton));
        assertEquals("Last fumigation : never", text(plant, R.id.lastFumigationButton));

        plant.findViewById(R.id.lastFertilizationButton).performClick();
        PlantHistoricDetailsActivity history = follow(PlantHistoricDetailsActivity.class);
        assertEquals("Fertilizations", text(history, R.id.headerHistoricText));
        assertEquals(1, ((ListView) history.findViewById(R.id.historicListView)).getAdapter().getCount());
        plant.findViewById(R.id.lastIrrigationButton).performClick();
        history = follow(PlantHistoricDetailsActivity.class);
        assertEquals("Irrigations", text(history, R.id.headerHistoricText));
        // Each last-date button opens the history of its own action; irrigation has no entries
        // yet, so that list is empty.
        assertEquals(0, ((ListView) history.findViewById(R.id.historicListView)).getAdapter().getCount());

        plant.findViewById(R.id.showDetailsButton).performClick();
        PlantDetailsActivity info = follow(PlantDetailsActivity.class);
        assertEquals("Strawberry", text(info, R.id.title));
        // When opened from a user plant, the details screen hides its add button.
        assertEquals(View.GONE, info.findViewById(R.id.addPlantButton).getVisibility());
    }

    @Test
    public void cameraPhotoBecomesThePlantsPicture() throws Exception {
        lanneNia.dataModel.insertUserAddedPlant(1);
        UserPlantMasterActivity plant = start(UserPlantMasterActivity.class);
        plant.findViewById(R.id.takePictureButton).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(plant).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // The camera result carries the photo in the "data" extra, as ACTION_IMAGE_CAPTURE returns
        // a thumbnail.
        shadowOf(plant).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // The 640×480 photo is shown 161 pixels wide and saved as customPictures/1.png; after the
        // model is rebuilt, the stored picture loads 121 pixels high.
        assertEquals(161, picture((ImageView) plant.findViewById(R.id.plantImage)).getWidth());
        assertTrue(file("customPictures/1.png").exists());
        lanneNia.dataModel = new DataModel();
        assertEquals(121, lanneNia.dataModel.getBitmapForPlantID(1, 1).getHeight());
    }

    /**
     * Fills the three custom plant form fields; an empty string leaves that field blank.
     */
    private static void fill(Activity edit, String name, String summer, String winter) {
        ((EditText) edit.findViewById(R.id.editCustomPlantFormName)).setText(name);
        ((EditText) edit.findViewById(R.id.editCustomPlantFormIntrvlSummer)).setText(summer);
        ((EditText) edit.findViewById(R.id.editCustomPlantFormIntrvlWinter)).setText(winter);
    }

    @Test
    public void customPlantIsCreatedEditedAndPictured() throws Exception {
        ActivityController<CustomPlantsMasterActivity> master =
                Robolectric.buildActivity(CustomPlantsMasterActivity.class).setup();
        ListView list = master.get().findViewById(R.id.customPlantEditListView);
        // Five rows before any custom plant exists, and still five after one is saved.
        assertEquals(5, list.getAdapter().getCount());
        tap(list, 0);
        CustomPlantEditActivity edit = follow(CustomPlantEditActivity.class);

        fill(edit, "Mint", "2", "");
        edit.findViewById(R.id.customPlantSaveButton).performClick();
        // A blank winter interval blocks saving with the not-completed dialog, and
        // userCreatedPlants.txt stays empty.
        assertEquals(edit.getString(R.string.editCustomPlantFormNotCompleted), dialogMessage());
        assertEquals("", read("userCreatedPlants.txt"));

        fill(edit, "Mint", "2", "4");
        edit.findViewById(R.id.takePictureButton).performClick();
        // Item 0 of the picture source dialog starts the camera; item 1, used later, opens a
        // chooser for an existing image.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        edit.findViewById(R.id.customPlantSaveButton).performClick();
        assertTrue(edit.isFinishing());
        // The form had summer 2 and winter 4, and the stored line holds 4 before 2; the new plant
        // also joins getPlantList, making six.
        assertEquals("5000#Mint#4#2\n", read("userCreatedPlants.txt"));
        assertEquals(161, lanneNia.dataModel.getBitmapForPlantID(5000, 0).getWidth());
        assertEquals(6, lanneNia.dataModel.getPlantList().size());
        lanneNia.dataModel.insertUserAddedPlant(5000);

        // Pausing and resuming runs the master screen's onResume before its list is read again,
        // and 5000 is then at row 0.
        master.pause().resume();
        list = master.get().findViewById(R.id.customPlantEditListView);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(5000, list.getAdapter().getItemId(0));
        tap(list, 0);
        edit = follow(CustomPlantEditActivity.class);
        assertEquals("Mint", text(edit, R.id.editCustomPlantFormName));
        assertEquals("2", text(edit, R.id.editCustomPlantFormIntrvlSummer));
        assertEquals("4", text(edit, R.id.editCustomPlantFormIntrvlWinter));

        // A 200×100 PNG written under the files directory is returned as the chooser's result URI.
        java.io.File gallery = file("gallery.png");
        try (FileOutputStream out = new FileOutputStream(gallery)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.takePictureButton).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
        // The picked 200×100 image is shown 121 pixels high in the edit form.
        assertEquals(121, picture((ImageView) edit.findViewById(R.id.editCustomPlantImageView)).getHeight());

        fill(edit, "Spearmint", "1", "3");
        edit.findViewById(R.id.customPlantSaveButton).performClick();
        // Editing rewrites the line for 5000 instead of adding another, and the plant count stays
        // at six.
        assertEquals("5000#Spearmint#3#1\n", read("userCreatedPlants.txt"));
        Plant mint = lanneNia.dataModel.getPlantById(5000);
        assertEquals("Spearmint", mint.getName());
        assertEquals(121, lanneNia.dataModel.getBitmapForPlantID(5000, 1).getHeight());
        assertEquals(6, lanneNia.dataModel.getPlantList().size());

        // Cancel on the edit screen leads to the catalogue.
        edit.cancelButtonClicked(null);
        follow(AddNewPlantActivity.class);
    }
}
