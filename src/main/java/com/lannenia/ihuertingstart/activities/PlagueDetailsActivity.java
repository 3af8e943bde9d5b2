/*
 * Shows one plague picked in the plague list: the plague is looked up in the shared data model by
 * the id in the "plague_idx" extra, and its name, picture and scrollable description fill the
 * layout. The picture is found by resource name at run time rather than by a compiled R id. The
 * options menu hides the plagues entry and opens the tasks, plants or more screens.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.ImageHelper;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.datamodel.Plague;
import com.lannenia.ihuertingstart.lanneNia;

public class PlagueDetailsActivity extends Activity
{
	Plague plague;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.plagues_detail_activity_layout);
        
        // PlaguesActivity puts this extra as a long (the list row id), so it must be read with
        // getLongExtra; a missing extra gives 0, which is then looked up as plague id 0.
        final int plagueId = (int) getIntent().getLongExtra("plague_idx", 0);

        plague = lanneNia.dataModel.getPlagueById(plagueId);
		
        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText(plague.getName());
        Typeface tf = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
        title.setTypeface(tf);
               
        ImageView plagueImage = (ImageView) this.findViewById(R.id.plagueImage);
        
        String imagePath = String.format("drawable/%s", plague.getPictureName());
        // getIdentifier returns 0 when no drawable has that name, and then the image view keeps
        // whatever the layout set.
        int id = getResources().getIdentifier(imagePath, null, getPackageName());
		if (id != 0)
		{
			Bitmap bmap = BitmapFactory.decodeResource(getResources(), id);
			// decodeResource gives null for drawables that are not bitmaps, so those are shown
			// without rounding through getDrawable instead.
			if (bmap != null)
			{
				bmap = ImageHelper.getRoundedCornerBitmap(bmap, 20);
				plagueImage.setImageBitmap(bmap);
			}
			else 
				plagueImage.setImageDrawable(getResources().getDrawable(id));
		}
        
		
        TextView plagueDescription = (TextView) this.findViewById(R.id.plagueDescription);
        plagueDescription.setText(plague.getDescription());
        plagueDescription.setMovementMethod(new ScrollingMovementMethod());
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
        case R.id.menu_tasks:
        	startActivity(new Intent(this,TasksActivity.class));
        	break;
        case R.id.menu_more:
        	startActivity(new Intent(this,MoreActivity.class));
        	break;
        case R.id.menu_plants:
        	Intent plantsIntent = new Intent(this,PlantsActivity.class);
        	startActivity(plantsIntent);
        	break;
        // Returning false for unhandled items leaves them to the framework.
        default:
        	retValue = false;
        }
        return retValue;
	}
}
