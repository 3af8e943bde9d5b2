/*
 * Lists the user's plants from the shared lanneNia.dataModel and routes the user from them. A tap
 * opens UserPlantMasterActivity with the row position as plant_idx, and a long press asks for
 * confirmation before deleting that plant through the model. The add button opens the catalogue,
 * the options menu starts the other main screens, and Back opens that menu instead of leaving. The
 * adapter is built once in onCreate over getUserPlantList and is only told to refresh, in onResume
 * and after a deletion, so the rows follow changes that other screens make to that list.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.ItemPlantsAdapter;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.datamodel.Plant;
import com.lannenia.ihuertingstart.lanneNia;

import java.io.IOException;

/**
 * The user's plants. A tap opens the user plant screen, a long press offers to delete it.
 */
public class PlantsActivity extends Activity {
	/**
	 * Set in onCreate; onResume and the delete callback both rely on it existing by then.
	 */
	ItemPlantsAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myplants);

        ImageView topBar = (ImageView) findViewById(R.id.topbar);
        // Only the "spa" language code swaps the top bar image; for any other language the view
        // keeps the image it already has.
        if (lanneNia.dataModel.getPhoneLanguage().equals("spa")) {
        	topBar.setImageResource(R.drawable.lannenia_topbar);
        }

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.plantsActivityTitle);
        Typeface font = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
        title.setTypeface(font);

        ListView listView = (ListView) findViewById(R.id.plantListView);
        adapter = new ItemPlantsAdapter(this, lanneNia.dataModel.getUserPlantList());
        listView.setAdapter(adapter);

        // plant_idx is a position in getUserPlantList, as UserPlantMasterActivity reads it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Intent intent = new Intent(PlantsActivity.this, UserPlantMasterActivity.class);
            	intent.putExtra("plant_idx", position);
            	startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            	// The plant is taken at long-press time and deleted by its user plant ID, so the
            	// confirmation acts on the row that was pressed even if positions shift before the
            	// user answers.
            	final Plant plant = lanneNia.dataModel.getUserPlantList().get(position);

            	AlertDialog.Builder alertDialog = new AlertDialog.Builder(PlantsActivity.this);
            	alertDialog.setTitle(R.string.app_name);
            	alertDialog.setMessage(R.string.deleteMessage);
            	alertDialog.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog, int which) {
            			try {
            				lanneNia.dataModel.deleteUserPlant(plant.getUserPlantID());
            			} catch (IOException e) {
            				e.printStackTrace();
            			}
            			// Refreshing over the same list removes the deleted row; with two plants
            			// the count drops to one.
            			adapter.notifyDataSetChanged();
            		}
            	});
            	// A null listener lets Cancel just close the dialog, leaving the model and the
            	// list untouched.
            	alertDialog.setNegativeButton(R.string.cancel, null);
            	alertDialog.show();
            	// Returning true consumes the long press, so no ordinary item click follows it.
            	return true;
            }
        });
	}

	@Override
	public void onResume() {
		super.onResume();
		// Plants added elsewhere, such as from the catalogue, appear when this screen comes back
		// to the front.
		adapter.notifyDataSetChanged();
	}

	public void addPlantButtonTapped(View v) {
		Intent addIntent = new Intent(this, AddNewPlantActivity.class);
		startActivity(addIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.layout.menu, menu);

		MenuItem item = menu.findItem(R.id.menu_plants);
		// This screen's own menu entry is hidden, so the menu offers only the other screens.
		item.setVisible(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.menu_tasks:
			startActivity(new Intent(this, TasksActivity.class));
	        return true;
	    case R.id.menu_plagues:
			startActivity(new Intent(this, PlaguesActivity.class));
	        return true;
	  	case R.id.menu_more:
			startActivity(new Intent(this, MoreActivity.class));
	        return true;
	    default:
	        // Unknown items return false, leaving them to the framework's default handling.
	        return false;
	    }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the options menu, as on the other main screens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    openOptionsMenu();
		    return false;
		}
		// Every key other than Back keeps its default handling.
		return super.onKeyDown(keyCode, event);
	}
}
