/*
 * Lists the user's custom plants for editing, padded with blank template rows up to five, and
 * opens the edit form for the tapped row. prepareAdapterArrayList rebuilds the row list from the
 * shared data model and attaches a fresh adapter. onCreate calls it once, and onResume calls it
 * again on every later resume so changes made in the form show on return.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.ItemCustomPlantAdapter;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.datamodel.Plant;
import com.lannenia.ihuertingstart.lanneNia;

import java.util.ArrayList;

public class CustomPlantsMasterActivity extends Activity {
	
	/**
	 * True only between onCreate and the first onResume, so that first resume does not rebuild the
	 * list onCreate has just built.
	 */
	private boolean onCreateFlag = false;
	private ArrayList<Plant> customPlantsArray = null;
    private ItemCustomPlantAdapter adapter = null;
    private ListView listView = null;
	
    private void prepareAdapterArrayList() {
    	
    	ArrayList<Plant> plantsArray = lanneNia.dataModel.getPlantList();
    	customPlantsArray = new ArrayList<Plant>();
    	
    	//Adding user custom plants
        for (int i=0; i < plantsArray.size(); i++) {
			if (plantsArray.get(i).isCustomPlant()) customPlantsArray.add(plantsArray.get(i));
        }
    	
    	//Adding templates to ArrayList
        int size = 5 - customPlantsArray.size();
        for (int i=0; size > 0 && i < size; i++) {
			customPlantsArray.add(new Plant()); //empty plant
        }
        
        //HERE IS WHERE CONFIGURES THE LIST VIEW
        adapter = new ItemCustomPlantAdapter(this, customPlantsArray);
        
        listView.setAdapter(adapter);
        
        //CUSTOM LIST VIEW ITEM CLICK ACTION
        if (listView.getOnItemClickListener() == null)
            listView.setOnItemClickListener(new OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    Intent intent = new Intent(CustomPlantsMasterActivity.this, CustomPlantEditActivity.class);
                    Plant customPlant = customPlantsArray.get(position);
                    int customPlantId = 0;
                    // Template rows pass whatever id a blank Plant reports; the edit form treats 0
                    // as a new plant.
                    if (customPlant != null) customPlantId = customPlant.getId();
                    intent.putExtra("customPlantIdentifier", customPlantId);
                    startActivity(intent);
                }
            });
    }
    	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        onCreateFlag = true;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_plants_master_layout);
        
        //lanneNia Header setup
        ImageView topBar = (ImageView)findViewById(R.id.topbar);
        if(lanneNia.dataModel.getPhoneLanguage().equals("spa")) {
            topBar.setImageResource(R.drawable.lannenia_topbar);
            }
        
        TextView title = (TextView)findViewById(R.id.title);
      Typeface myTypeFace1 = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
      title.setTypeface(myTypeFace1);
      
      listView = (ListView) findViewById(R.id.customPlantEditListView);
      
      prepareAdapterArrayList();
      
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (onCreateFlag) {
        	onCreateFlag = false;
        } else {
        	Log.d("CUSTOM_PLANTS", "onResume() executed");
        	prepareAdapterArrayList();
        	adapter.notifyDataSetChanged();
        }
    }
    
} //End of class
