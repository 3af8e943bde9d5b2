/*
 * Welcome screen that applies the rounded font to the title, swaps in the local top bar and logo
 * images when the phone language is "spa", and moves on to DeclainerActivity when continue is
 * tapped.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.lanneNia;

public class WelcomeActivity extends Activity {	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome_activity_layout);
        
        ImageView topBar = (ImageView) findViewById(R.id.topbar);
        ImageView logo = (ImageView) findViewById(R.id.aboutLogoImageView);
        TextView title = (TextView) findViewById(R.id.title);

        Typeface font = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
        title.setTypeface(font);
        
        if (lanneNia.dataModel.getPhoneLanguage().equals("spa")) {
        	topBar.setImageResource(R.drawable.lannenia_topbar);
        	logo.setImageResource(R.drawable.lannenia_logo);
        }
	}
	
	/**
	 * Starts DeclainerActivity without finishing this activity, so the welcome screen stays below
	 * it on the back stack.
	 */
	public void continueButtonTapped(View v) {
		Intent declainerIntent = new Intent(this, DeclainerActivity.class);
		startActivity(declainerIntent);
	}
}
