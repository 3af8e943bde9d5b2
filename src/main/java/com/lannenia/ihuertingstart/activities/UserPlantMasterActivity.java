/*
 * Shows one of the user's plants: its name, its picture and the date of its latest irrigation,
 * fertilization and fumigation. onCreate reads the plant_idx extra, looks the plant up in the data
 * model's user plant list and fills the title, image and three history buttons. The history
 * buttons open PlantHistoricDetailsActivity with the same index and a history type of 1, 2 or 3.
 * The camera button starts a capture whose thumbnail onActivityResult scales, shows and stores for
 * this user plant. The info button opens PlantDetailsActivity at the plant's position.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.datamodel.Plant;
import com.lannenia.ihuertingstart.lanneNia;

import java.io.IOException;
import java.util.Date;

public class UserPlantMasterActivity extends Activity {
	/**
	 * The plant and its index in the user plant list are set in onCreate and reused by the
	 * handlers that start other screens.
	 */
	private Plant plant = null;
	private int plant_idx = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.userplant_activity_layout);
        
        // Load actual UserPlant
        plant_idx = getIntent().getIntExtra("plant_idx", 0);
        // A missing extra falls back to index 0; an index outside the list makes get throw.
        plant = lanneNia.dataModel.getUserPlantList().get(plant_idx);

        // Spanish - Spain (local language)
        ImageView topBar = (ImageView) findViewById(R.id.topbar);
        if (lanneNia.dataModel.getPhoneLanguage().equals("spa")) {
        	topBar.setImageResource(R.drawable.lannenia_topbar);
        }
        
        Typeface font = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
        TextView title = (TextView)findViewById(R.id.title);
        title.setText(plant.getName());
        title.setTypeface(font);
        
        ImageView plantImage = (ImageView)findViewById(R.id.plantImage);
        plantImage.setImageBitmap(lanneNia.dataModel.getBitmapForPlantID(plant.getId(), plant.getUserPlantID()));

        Button irrigationBtn = (Button)findViewById(R.id.lastIrrigationButton);
        String irrigationBtnText = lanneNia.getAppContext().getResources().getString(R.string.lastIrrigationButton);
        // Each button text is its label, then " : ", then either the never string when the history
        // is empty or the entry at index 0 in the device's date format. The fertilization and
        // fumigation buttons below follow the same pattern.
        if (plant.getIrrigationHistoric().size() == 0) {
        	irrigationBtnText += " : "+lanneNia.getAppContext().getResources().getString(R.string.never);
        } else {
        	// The button shows index 0 as the last date, so this relies on each history list
        	// keeping its latest entry first.
        	Date lastIrrigationDate = plant.getIrrigationHistoric().get(0); 
        	String dateString = DateFormat.getDateFormat(lanneNia.getAppContext()).format(lastIrrigationDate);
        	
        	irrigationBtnText += " : "+dateString;
        }
        irrigationBtn.setText(irrigationBtnText);
     
        Button fertilizationBtn = (Button)findViewById(R.id.lastFertilizationButton);
        String fertilizationString = lanneNia.getAppContext().getResources().getString(R.string.lastFertilizationButton);
        if (plant.getFertilizationHistoric().size() == 0) {
        	fertilizationString += " : "+lanneNia.getAppContext().getResources().getString(R.string.never);
        } else {
        	Date lastFertilizationDate = plant.getFertilizationHistoric().get(0);
        	String dateString = DateFormat.getDateFormat(lanneNia.getAppContext()).format(lastFertilizationDate);
        	
        	fertilizationString += " : "+dateString;
        }
        fertilizationBtn.setText(fertilizationString);
        
        Button fumigationBtn = (Button)findViewById(R.id.lastFumigationButton);
        String fumigationString = lanneNia.getAppContext().getResources().getString(R.string.lastFumigationButton);
        if (plant.getFumigationHistoric().size() == 0) {
        	fumigationString += " : "+lanneNia.getAppContext().getResources().getString(R.string.never);
        } else {
        	Date lastFumigationDate = plant.getFumigationHistoric().get(0);
        	String dateString = DateFormat.getDateFormat(lanneNia.getAppContext()).format(lastFumigationDate);
        	
        	fumigationString += " : "+dateString;
        }
        fumigationBtn.setText(fumigationString);
	}

	public void lastIrrigationTapped(View v) {
		Intent historicIntent = new Intent(this, PlantHistoricDetailsActivity.class);
		historicIntent.putExtra("plant_idx", plant_idx);
		// History types 1, 2 and 3 pair with irrigation, fertilization and fumigation, the same
		// codes TasksActivity reads from the first digit of a row id.
		historicIntent.putExtra("historicType", 1);
		startActivity(historicIntent);
	}
	
	public void lastFertilizationTapped(View v) {
		Intent historicIntent = new Intent(this, PlantHistoricDetailsActivity.class);
		historicIntent.putExtra("plant_idx", plant_idx);
		historicIntent.putExtra("historicType", 2);
		startActivity(historicIntent);
	}
	
	public void lastFumigationTapped(View v) {
		Intent historicIntent = new Intent(this, PlantHistoricDetailsActivity.class);
		historicIntent.putExtra("plant_idx", plant_idx);
		historicIntent.putExtra("historicType", 3);
		startActivity(historicIntent);
	}
	
	public void takePicture(View v) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Request code 2 is the value onActivityResult checks to recognise the reply from this
		// camera intent.
		startActivityForResult(cameraIntent, 2);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2 && resultCode == RESULT_OK) {
			// When no output file is given, the camera returns a small bitmap in the "data" extra;
			// the null check skips the rest when that extra is absent.
			Bitmap photo = (Bitmap) data.getExtras().get("data"); 
			// The photo is resized to 161 by 121 pixels with filtering, and that resized copy is
			// both shown and stored.
			if (photo != null) {
				// Scale image
				Bitmap scaledPhoto = Bitmap.createScaledBitmap(photo, 161, 121,  true);

				// Show new scaled photo
				ImageView plantImage = (ImageView) findViewById(R.id.plantImage);
				plantImage.setImageBitmap(scaledPhoto);
				
				// Allow Android to erase the original photo 
				photo.recycle();

				// A failed store is logged and the stored picture is shown again.
				try {
					// Store new photo
					lanneNia.dataModel.storageCustomPictureForUserPlantID(plant.getUserPlantID(), scaledPhoto);
				} catch (IOException e) {
					e.printStackTrace();
					plantImage.setImageBitmap(lanneNia.dataModel.getBitmapForPlantID(plant.getId(), plant.getUserPlantID()));
				}
			}
		}
	}
	
	public void showInfoButtonTapped(View v) {
		Intent intent = new Intent(this, PlantDetailsActivity.class);
		
		// The extra named plant_idx here carries the position the data model returns for this user
		// plant id, not the plant_idx this screen received in its intent.
		int position = lanneNia.dataModel.getPositionForPlant(plant.getUserPlantID());
		
		intent.putExtra("plant_idx", position);
		intent.putExtra("isInfo", true);

		startActivity(intent);	
	}
}
