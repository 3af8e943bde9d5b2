/*
 * Form for creating or editing a user's custom plant: a name, two watering intervals and a photo.
 * A nonzero id from the customPlantIdentifier extra loads that plant from the shared data model
 * and fills the form, while 0 means a new plant. The photo button offers camera or storage, and
 * onActivityResult scales the returned image into the image view. saveButtonClicked later reads
 * that image back as the bitmap to store. Saving checks the fields, assigns a fresh id to a new
 * plant and hands everything to the data model.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.datamodel.Plant;
import com.lannenia.ihuertingstart.lanneNia;

import java.io.IOException;
import java.io.InputStream;

public class CustomPlantEditActivity extends Activity {
    
    /**
     * Request codes passed to startActivityForResult and checked again in onActivityResult to tell
     * the two image sources apart.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;
    
    private Uri mImageCaptureUri;
    private ImageView mImageView;
    
    /**
     * Plant id from the launching intent; 0, which is also the default when the extra is absent,
     * marks a new plant.
     */
    private int identifier;
    
    private Plant customPlant = null;
		
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_plants_edit_layout);
        
        //lanneNia Header setup
        ImageView topBar = (ImageView)findViewById(R.id.topbar);
        if(lanneNia.dataModel.getPhoneLanguage().equals("spa")) {
            topBar.setImageResource(R.drawable.lannenia_topbar);
            }
        
        TextView title = (TextView)findViewById(R.id.title);
      Typeface myTypeFace1 = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
      title.setTypeface(myTypeFace1);
      
      identifier = getIntent().getIntExtra("customPlantIdentifier", 0);
      Log.d("CustomPlantEditActivity", "identifier = " + identifier);
      
      if (identifier != 0) { //User is editing a plant
    	  
    	  customPlant = lanneNia.dataModel.getPlantById(identifier);
    	  
    	  EditText nameEditText = (EditText) findViewById(R.id.editCustomPlantFormName);
    	  EditText intrvlSummerEditText = (EditText) findViewById(R.id.editCustomPlantFormIntrvlSummer);
    	  EditText intrvlWinterEditText = (EditText) findViewById(R.id.editCustomPlantFormIntrvlWinter);
    	  ImageView plantImageView = (ImageView) findViewById(R.id.editCustomPlantImageView);
    	  
    	  nameEditText.setText(customPlant.getName());
    	  // The summer field shows the plant's irrigation summer increment and the winter field
    	  // its irrigation period. saveButtonClicked passes them to storageCustomPlant in the
    	  // order winter, then summer.
    	  intrvlSummerEditText.setText(String.valueOf(customPlant.getIrrigationSummerIncrement()));
    	  intrvlWinterEditText.setText(String.valueOf(customPlant.getIrrigationPeriod()));
    	  
    	  // The second argument, 0, goes unchanged to the data model's image lookup; a null result
    	  // leaves the image view as the layout set it.
    	  Bitmap imageBitmap = lanneNia.dataModel.getBitmapForPlantID(customPlant.getId(), 0);
    	  
    	  if (imageBitmap != null) plantImageView.setImageBitmap(imageBitmap);
    	  
      }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled or failed pick changes nothing, including the image already shown.
        if (resultCode != RESULT_OK) return;
     
        Bitmap bitmap = null;
             
        if (requestCode == PICK_FROM_FILE)
        {
        	// A gallery Uri is first resolved to a file path through MediaStore. When that gives
        	// null, the Uri's own path is tried, which suits file Uris coming from a file manager.
        	mImageCaptureUri = data.getData();
            String path = getRealPathFromURI(mImageCaptureUri); //from Gallery
             
            if (path == null)
                path = mImageCaptureUri.getPath(); //from File Manager
             
            if (path != null)
                bitmap = BitmapFactory.decodeFile(path);
        }
        else
        {
        	// ACTION_IMAGE_CAPTURE without an output Uri returns only a small thumbnail bitmap in
        	// the "data" extra.
        	Bundle extras = data.getExtras();
        	bitmap = (Bitmap) extras.get("data");
        }
        
        //No image could be decoded
        if (bitmap == null) return;
         
        // Every image is resized with filtering to exactly 161 by 121 pixels, whatever its source
        // or aspect ratio. For example, a 1600 by 1200 photo shrinks tenfold, and a square one is
        // stretched.
        Bitmap liteBitmap = Bitmap.createScaledBitmap(bitmap, 161, 121, true);
        
        ImageView plantImageView = (ImageView) findViewById(R.id.editCustomPlantImageView);
        
        plantImageView.setImageBitmap(liteBitmap);
        
        bitmap.recycle();
         
        mImageView.setImageBitmap(liteBitmap);
    }
    
    /**
     * Returns the file path held in the MediaStore DATA column of the first row for the Uri, or
     * null when the query returns no cursor.
     */
    public String getRealPathFromURI(Uri contentUri) {
    	 String res = null;
    	    String[] proj = { MediaStore.Images.Media.DATA };
    	    Cursor cursor = managedQuery(contentUri, proj, null, null, null);
    	    if(cursor!=null)
    	    {
    	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    	        cursor.moveToFirst();
    	        res = cursor.getString(column_index);
    	    }
    	    return res;
    }
    
    //CAMERA BUTTON METHOD
    public void cameraButtonClicked(View sender)
    {
    	// Index 0 is the camera entry and index 1 the storage entry; the click listener below
    	// relies on this order.
    	final String [] items                         = new String [] {getString(R.string.editCustomPlantSelectPhotoSourceMenuFromCam),
    			getString(R.string.editCustomPlantSelectPhotoSourceMenuFromSD)};				
		ArrayAdapter<String> adapter             = new ArrayAdapter<String> (this, android.R.layout.select_dialog_item,items);
		AlertDialog.Builder builder                 = new AlertDialog.Builder(this);
		
		
		builder.setTitle(R.string.editCustomPlantSelectPhotoSourceMenuTitle);
		builder.setAdapter( adapter, new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int item ) {
                if (item == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, PICK_FROM_CAMERA);
                    dialog.cancel();
                } else {
                    Intent intent = new Intent();
                     
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                     
                    startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_FILE);
                }
			}
        } );
		
		AlertDialog dialog = builder.create();
		mImageView = (ImageView) findViewById(R.id.editCustomPlantImageView);
		
		dialog.show();
    }
    
    //RETURN TO ADDNEWPLANTACTIVITY WITHOUT SAVE CHANGES
    public void cancelButtonClicked(View sender)
    {
    	Intent addPlantsIntent = new Intent(this, AddNewPlantActivity.class);
    	addPlantsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	addPlantsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	// With CLEAR_TOP, if AddNewPlantActivity is already in the task, every activity above it,
    	// this one included, is finished.
    	addPlantsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(addPlantsIntent);
        ImageView image = (ImageView) findViewById(R.id.editCustomPlantImageView);
        try {
            InputStream in = this.openFileInput("image_%d.jpg");
            Bitmap bMap = BitmapFactory.decodeStream(in);
            image.setImageBitmap(bMap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    //SAVE CHANGES MADE BY USER
    public void saveButtonClicked(View sender)
    {
        EditText nameEditText = (EditText) findViewById(R.id.editCustomPlantFormName);
        EditText intrvlSummerEditText = (EditText) findViewById(R.id.editCustomPlantFormIntrvlSummer);
        EditText intrvlWinterEditText = (EditText) findViewById(R.id.editCustomPlantFormIntrvlWinter);
        
        ImageView plantImageView = (ImageView) findViewById(R.id.editCustomPlantImageView);
        
        // matches("") is true only for an empty string, so any empty field shows the
        // incomplete-form alert and nothing is saved; text made only of spaces counts as filled.
        if ((intrvlSummerEditText.getText().toString().matches(""))||
        		(intrvlWinterEditText.getText().toString().matches(""))||
        		(nameEditText.getText().toString().matches(""))) {
            
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle(R.string.app_name);
            alert.setMessage(R.string.editCustomPlantFormNotCompleted);
            alert.setPositiveButton(R.string.accept, null);
            alert.show();
            
        } else {
        	
	        int intrvlSummer = 0;
	        try {
	        	// Text that is not an integer, such as "2.5" or "abc", leaves the interval at 0
	        	// instead of failing.
	        	intrvlSummer = Integer.parseInt(intrvlSummerEditText.getText().toString());
	        } catch (NumberFormatException nfe) {}
	        int intrvlWinter = 0;
	        try {
	        	intrvlWinter = Integer.parseInt(intrvlWinterEditText.getText().toString());
	        } catch (NumberFormatException nfe) {}
        
	        // The cast needs the image view to hold a BitmapDrawable; the bitmaps set in onCreate
	        // or onActivityResult provide one.
	        Bitmap plantBitmap = ((BitmapDrawable) plantImageView.getDrawable()).getBitmap();
	        
	        int plantId = identifier;
	        
	        // A new plant, or any plant opened with id 0, gets the next id the data model offers;
	        // an edited plant keeps its own id.
	        if (plantId == 0) plantId = lanneNia.dataModel.getNextAvailableIDForCustomPlant();
	        
	        try {
	        	
	        	// A failure while storing is only printed, and the screen still closes below, so
	        	// the user sees no message.
	        	lanneNia.dataModel.storageCustomPlant(nameEditText.getText().toString(), intrvlWinter, intrvlSummer, plantId, plantBitmap);
	        	
	        } catch (Exception e) {
	        	
	            e.printStackTrace();
	        }
        
	        finish();
	        
        }
    }
    
} //End of class
