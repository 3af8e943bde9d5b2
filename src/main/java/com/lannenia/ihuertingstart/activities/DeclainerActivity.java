/*
 * Disclaimer gate that shows scrollable terms the user must accept, with Back blocked. Accepting
 * stores first_execution as false in default shared preferences. It then opens TasksActivity when
 * the user already has plants, otherwise PlantsActivity. Refusing only shows an alert and leaves
 * the user on this screen.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.lanneNia;

public class DeclainerActivity extends Activity {
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.declainer_activity_layout);
        //lanneNia Header setup
        ImageView topBar = (ImageView)findViewById(R.id.topbar);
        if(lanneNia.dataModel.getPhoneLanguage().equals("spa")) {
            topBar.setImageResource(R.drawable.lannenia_topbar);
            }
        TextView title = (TextView)findViewById(R.id.title);
      Typeface myTypeFace1 = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
      title.setTypeface(myTypeFace1);
      TextView declainerTextView = (TextView)findViewById(R.id.declainerTextView);
      // Lets the disclaimer text view scroll its own content when the text is longer than the
      // view.
      declainerTextView.setMovementMethod(new ScrollingMovementMethod());
	}
	
	public void refuseButtonTapped(View button) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(lanneNia.getAppContext().getResources().getString(R.string.app_name));
		alert.setMessage(lanneNia.getAppContext().getResources().getString(R.string.declainerRefusingMessage));
		// The single button only closes the dialog, since its listener is null.
		alert.setNegativeButton(lanneNia.getAppContext().getResources().getString(R.string.declainerAcceptButton),null);
		alert.create();
		alert.show();
	}
	
	public void acceptButtonTapped(View button) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(lanneNia.getAppContext());
        prefs.edit().putBoolean("first_execution", false).commit();
    	Intent toPlantActivity = new Intent(this, PlantsActivity.class);
    	Intent intent;
    	// The destination depends on the user's plant list: any plant leads to the tasks screen,
    	// and an empty list leads to the plants screen.
    	if(lanneNia.dataModel.getUserPlantList().size() > 0) {
    		intent = new Intent(this, TasksActivity.class);
    	} else {
    		intent = toPlantActivity;
    	}
    	startActivity(intent);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent key)
    {
        switch(keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            // Returning false without calling super skips the Activity's own Back handling, so
            // Back does nothing on this screen.
            return false;
        }
        return super.onKeyDown(keyCode, key);
    }
}
