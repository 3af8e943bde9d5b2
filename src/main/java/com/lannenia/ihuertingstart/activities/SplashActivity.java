/*
 * Shows a splash image for four seconds, then opens the first real screen and finishes: the
 * welcome screen on first run, the tasks screen when the user already has plants, and the plants
 * screen otherwise.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ImageView;

import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.lanneNia;

public class SplashActivity extends Activity
{   
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.splash_activity_layout);
        	
        ImageView splashImage = (ImageView) this.findViewById(R.id.splashImage);
        if (lanneNia.dataModel.getPhoneLanguage().equals("spa")) 
        	splashImage.setImageResource(R.drawable.lannenia_background);
        
        Handler handler = new Handler();
        // The Handler is created on the main thread, so the runnable runs there after 4000 ms.
        handler.postDelayed(this.getRunnableStartApp(), 4000);      
    }
    
    private Runnable getRunnableStartApp()
    {
		Runnable runnable = new Runnable() 
		{
			public void run() 
			{
				// Check first execution
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(lanneNia.getAppContext());
				// Defaults to true, so the welcome screen is shown until something stores false
				// under "first_execution".
				boolean bFirst = prefs.getBoolean("first_execution", true);
				Intent intent;
			
				if(bFirst) 
		        {
		           	intent = new Intent(SplashActivity.this,WelcomeActivity.class);
		        }
				else
				{
					if (lanneNia.dataModel.getUserPlantList().size() > 0)
					{
			           	intent = new Intent(SplashActivity.this,TasksActivity.class);
					}
					else
					{
						intent = new Intent(SplashActivity.this,PlantsActivity.class);
					}
				}
		        startActivity(intent); 
		        // finish removes the splash from the back stack, so back from the next screen does
		        // not return here.
		        finish(); 
		    }
		};
		
		return runnable;
    }
}
