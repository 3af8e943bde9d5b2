/*
 * Shows one kind of care history for one of the user's plants: the "plant_idx" extra is a position
 * in the data model's user plant list, and "historicType" picks irrigation, fertilization or
 * fumigation, setting both the header text and the list that feeds an ItemHistoricAdapter.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.ItemHistoricAdapter;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.datamodel.Plant;
import com.lannenia.ihuertingstart.lanneNia;

import java.util.ArrayList;

public class PlantHistoricDetailsActivity extends Activity
{
	Plant plant = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.historic_activity_layout);
        
        // A missing extra gives 0, the first user plant.
        final int plantidx = getIntent().getIntExtra("plant_idx", 0);
        final int historicType = getIntent().getIntExtra("historicType", 0);
        
        // Uses the user plant list, not the full plant list that PlantDetailsActivity uses, so
        // callers must pass a position from this same list.
        plant = lanneNia.dataModel.getUserPlantList().get(plantidx);
		
        ImageView topbar = (ImageView) this.findViewById(R.id.topbar);
        if (lanneNia.dataModel.getPhoneLanguage().equals("spa")) 
        	topbar.setImageResource(R.drawable.lannenia_topbar);
        
        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText(plant.getName());
        Typeface tf = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
        title.setTypeface(tf);
        
        TextView headerText = (TextView) this.findViewById(R.id.headerHistoricText);
        
        // 1 is irrigation and 2 fertilization; any other value, including the default 0 when the
        // extra is missing, falls through to fumigation.
        if (historicType == 1)
        {
        	headerText.setText(lanneNia.getAppContext().getResources().getString(R.string.headerIrrigation));
        	
        	ListView listView = (ListView) this.findViewById(R.id.historicListView);
	        // The history list is cast to a raw ArrayList for the adapter's constructor, which
	        // skips generic type checks.
	        ItemHistoricAdapter adapter = new ItemHistoricAdapter(this,(ArrayList)plant.getIrrigationHistoric());
	        listView.setAdapter(adapter);
        }
        else if (historicType == 2)
        {
        	headerText.setText(lanneNia.getAppContext().getResources().getString(R.string.headerFertilization));
        	
        	ListView listView = (ListView) this.findViewById(R.id.historicListView);
	        ItemHistoricAdapter adapter = new ItemHistoricAdapter(this,(ArrayList)plant.getFertilizationHistoric());
	        listView.setAdapter(adapter);
        }
        else
        {
        	headerText.setText(lanneNia.getAppContext().getResources().getString(R.string.headerFumigation));
        	
        	ListView listView = (ListView) this.findViewById(R.id.historicListView);
	        ItemHistoricAdapter adapter = new ItemHistoricAdapter(this,(ArrayList)plant.getFumigationHistoric());
	        listView.setAdapter(adapter);
        }
    }
}
