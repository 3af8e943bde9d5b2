/*
 * An activity that only runs the base onCreate and sets no layout of its own.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.os.Bundle;

public class PlantHistoricMasterActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	        super.onCreate(savedInstanceState);
	}
	
}
