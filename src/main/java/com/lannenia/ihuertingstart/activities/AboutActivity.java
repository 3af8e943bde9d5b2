/*
 * About screen with no window title. The header title uses a bundled rounded bold font at 20 dip,
 * and when the phone language is "spa" the alternative top bar and logo images replace the
 * layout's ones. Two tap handlers take the tapped View and open social pages through whichever app
 * handles the link.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.lanneNia;

public class AboutActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_activity_layout);
        
        //lanneNia Header setup
        ImageView topBar = (ImageView)findViewById(R.id.topbar);
    	ImageView logo = (ImageView) findViewById(R.id.aboutLogoImageView);

      //ARIAL ROUNDED BOLD
      TextView title = (TextView)findViewById(R.id.title);
      title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      Typeface myTypeFace1 = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
      title.setTypeface(myTypeFace1);
      
      //Spanish version uses the lanneNia header and logo
      if(lanneNia.dataModel.getPhoneLanguage().equals("spa")) {
      topBar.setImageResource(R.drawable.lannenia_topbar);
      logo.setImageResource(R.drawable.lannenia_logo);
      }
		    
	}
	
	/**
	 * The link comes from a string resource, so each localized resource set can carry its own
	 * page. ACTION_VIEW lets the system choose a browser or app to open it.
	 */
	public void facebookButtonTapped(View button) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String facebookURL = getResources().getString(R.string.facebookURL);
		intent.setData(Uri.parse(facebookURL));
		startActivity(intent);
	}
	
	public void twitterButtonTapped(View button) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String twitterURL = getResources().getString(R.string.twitterURL);
		intent.setData(Uri.parse(twitterURL));
		startActivity(intent);
	}
	
}
