package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.ItemPlantsAdapter;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.lanneNia;

/**
 * The plant catalogue. A tap shows a plant's details; the extra last row and the "don't find"
 * button lead to the custom plants.
 */
public class AddNewPlantActivity extends Activity {
	ItemPlantsAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_user_plants_layout);

        ImageView topBar = (ImageView) findViewById(R.id.topbar);
        if (lanneNia.dataModel.getPhoneLanguage().equals("spa")) {
        	topBar.setImageResource(R.drawable.lannenia_topbar);
        }

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.addPlantActivityTitle);
        Typeface font = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
        title.setTypeface(font);

        ListView listView = (ListView) findViewById(R.id.plantsAddListView);
        adapter = new ItemPlantsAdapter(this, lanneNia.dataModel.getPlantList(), false, true);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The extra last row has no plant behind it.
            	if (position >= lanneNia.dataModel.getPlantList().size()) {
            		dontFindPlantButtonTapped(view);
            		return;
            	}
            	// plant_idx is a position in getPlantList, as PlantDetailsActivity reads it.
            	Intent intent = new Intent(AddNewPlantActivity.this, PlantDetailsActivity.class);
            	intent.putExtra("plant_idx", position);
            	startActivity(intent);
            }
        });
	}

	@Override
	public void onResume() {
		super.onResume();
		// A custom plant saved meanwhile joins the catalogue.
		adapter.notifyDataSetChanged();
	}

	public void dontFindPlantButtonTapped(View v) {
		Intent customIntent = new Intent(this, CustomPlantsMasterActivity.class);
		startActivity(customIntent);
	}
}
