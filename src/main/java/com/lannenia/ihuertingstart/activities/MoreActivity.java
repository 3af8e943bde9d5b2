/*
 * Extras screen with an ad banner, link buttons and the app's options menu. menuButtonTapped maps
 * the tapped button's id either to a web page opened with ACTION_VIEW or to an in-app screen. The
 * options menu hides its own entry for this screen and routes the remaining entries to the tasks,
 * plants and plague screens.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.lanneNia;

public class MoreActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_activity_layout);
		
		AdView adView = (AdView)findViewById(R.id.adView);
		// The banner requests an ad with a default AdRequest as soon as the screen is created.
		adView.loadAd(new AdRequest());
        //lanneNia Header setup
        ImageView topBar = (ImageView)findViewById(R.id.topbar);
        Log.v("DEB", lanneNia.dataModel.getPhoneLanguage());
        if(lanneNia.dataModel.getPhoneLanguage().equals("spa")) {
            topBar.setImageResource(R.drawable.lannenia_topbar);
            }
	}
	
	public void menuButtonTapped(View button) {
		Intent intent = new Intent (Intent.ACTION_VIEW);
		String URL = null;
		int ID = button.getId();
		// For the config and about buttons URL stays null, so only the activity they start opens
		// and no browser intent is sent.
		switch (ID) {
	    	case R.id.recipesButton:
				URL = "http://garden-app.example/facebook/recetas/index.php?device=Android";
				break;
	    	case R.id.photosButton:
				URL = "http://garden-app.example/facebook/mihuerto/index.php?device=Android";
	    		break;
	    	case R.id.advicesButton:
				URL = "http://garden-app.example/facebook/consejos/index.php?device=Android";
	    		break;
	    	case R.id.shopButton:
	    		URL = "http://garden-app.example/tienda";
	    		break;
	    	case R.id.configButton:
	    		Intent configIntent = new Intent(this, ConfigActivity.class);
	    		this.startActivity(configIntent);
	    		break;
	    	case R.id.aboutButton:
	    		Intent aboutIntent = new Intent(this, AboutActivity.class);
	    		this.startActivity(aboutIntent);
	    	// Any other id leaves URL null and does nothing.
	    	default: break;
    	}
		if(URL != null) {
			intent.setData(Uri.parse(URL));
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		MenuItem item = menu.findItem(R.id.menu_more);
		// menu_more is hidden on this screen, while the other inflated items keep their
		// visibility.
		item.setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;
		switch (item.getItemId())
		{
			case R.id.menu_tasks:
				Intent tasksIntent = new Intent(this, TasksActivity.class);
				this.startActivity(tasksIntent);
				break;
			case R.id.menu_plants:
				Intent plantsIntent = new Intent(this, PlantsActivity.class);
				this.startActivity(plantsIntent);
				break;
			case R.id.menu_plagues:
				Intent plagueIntent = new Intent(this, PlaguesActivity.class);
				this.startActivity(plagueIntent);
				break;
			// Returning false for any other item leaves it to the default handling.
			default: handled = false;
		}
		return handled;
	}
	
    //Back key opens the options menu instead of leaving
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled = false;
	    switch(keyCode) {
	      case KeyEvent.KEYCODE_BACK:
	        openOptionsMenu();
	        // The event is reported as unhandled and super is not called for Back, so the menu
	        // opens without the Activity's default Back behaviour.
	        handled = false;
	        break;
	      default:
	        handled = super.onKeyDown(keyCode, event);
	        break;
	    }
	    return handled;
	}

}
