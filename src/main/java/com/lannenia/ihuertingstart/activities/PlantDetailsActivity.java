/*
 * Shows one plant from the data model's full plant list, chosen by the position in the "plant_idx"
 * extra, with its name, image and scrollable description. When opened with "isInfo" true the add
 * button is hidden, making the screen read only. Otherwise the add button asks the data model to
 * add the plant to the user's plants and then returns to PlantsActivity, first showing the buyFull
 * alert when the model refuses.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.datamodel.Plant;
import com.lannenia.ihuertingstart.lanneNia;

import java.io.IOException;

public class PlantDetailsActivity extends Activity
{
	Plant plant;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.plants_detail_activity_layout);
        
        final int plantidx = getIntent().getIntExtra("plant_idx", 0);
        boolean isInfo = getIntent().getBooleanExtra("isInfo", false);
        
        if (isInfo) {
			// Hide the add button
        	Button addButton = (Button) findViewById(R.id.addPlantButton);
        	addButton.setVisibility(View.GONE);
		}
        
        // plant_idx is a position in getPlantList, not a plant id; an index out of range throws
        // here.
        this.plant = lanneNia.dataModel.getPlantList().get(plantidx);
		
        ImageView topbar = (ImageView) this.findViewById(R.id.topbar);
        if (lanneNia.dataModel.getPhoneLanguage().equals("spa")) 
        	topbar.setImageResource(R.drawable.lannenia_topbar);
        
        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText(this.plant.getName());
        Typeface tf = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
        title.setTypeface(tf);
               
        ImageView plantImage = (ImageView) this.findViewById(R.id.details_image);
        // The image comes from the data model by plant id and user plant id rather than from
        // resources.
        Bitmap bitmap  = lanneNia.dataModel.getBitmapForPlantID(this.plant.getId(), this.plant.getUserPlantID());
        plantImage.setImageBitmap(bitmap);
        
        TextView plantDescription = (TextView) this.findViewById(R.id.plant_description);
        plantDescription.setText(plant.getDescription());
        plantDescription.setMovementMethod(new ScrollingMovementMethod());
    }
    
    public void addButtonClicked(View sender) throws IOException
    {
    	boolean result;
		result = lanneNia.dataModel.insertUserAddedPlant(this.plant.getId());

    	// Built before the branch and final, so both paths, including the dialog listener, start
    	// the same intent.
    	final Intent backIntent = new Intent(this,PlantsActivity.class);
    	backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Marks this start as a return from this screen, for PlantsActivity to read.
        backIntent.putExtra("backAction", true);
        
    	// A false result from insertUserAddedPlant leads to the buyFull message; PlantsActivity
    	// opens only when OK is pressed, so cancelling the dialog leaves the user here.
    	if (result == false)
    	{
    		AlertDialog.Builder alert = new AlertDialog.Builder(this);
    		alert.setTitle(R.string.app_name);
    		alert.setMessage(R.string.buyFull);
    		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

	           public void onClick(DialogInterface dialog,int which) {
	        	   startActivity(backIntent);
	           }
	        });
    		
    		alert.show();
    	}
    	else
    	{ 
    		startActivity(backIntent);
    	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	getMenuInflater().inflate(R.layout.menu,menu);
    	
    	MenuItem item = menu.findItem(R.id.menu_plagues);
    	item.setVisible(false);

    	return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
    	boolean retValue = true;
    	
        switch(item.getItemId()) 
        {
        case R.id.menu_plants:
        	Intent plantsIntent = new Intent(this,PlantsActivity.class);
        	plantsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        	startActivity(plantsIntent);
        	break;
        // Only the plants entry is handled on this screen; tasks and more fall through to false.
        default:
        	retValue = false;
        }
        return retValue;
	}
}
