/*
 * Shows the user's pending plant care tasks in a list and lets the user mark one as done. onCreate
 * builds the screen, clears the notification with id 1 and binds an ItemTaskAdapter over the data
 * model's user plant list. onResume reloads that adapter so tasks changed on other screens appear.
 * Tapping a row opens a confirm dialog whose accept handler decodes the row id into an action and
 * a plant, records the action in the shared lanneNia.dataModel and reloads the list. The options
 * menu, which the back key also opens, leads to the app's other screens.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.lannenia.ihuertingstart.ItemTaskAdapter;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.datamodel.DataModel;
import com.lannenia.ihuertingstart.lanneNia;

public class TasksActivity extends Activity {	
	/**
	 * Created in onCreate, which Android runs before onResume, so onResume and the dialog handler
	 * can use it without a null check.
	 */
	ItemTaskAdapter adapter;
	
	/** Called every time this activity is shown again after being paused by another Android
	 * activity.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Refreshes the task rows from the data model, so actions recorded while another activity
		// was in front are reflected when this screen returns.
		adapter.reloadTasks();
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_activity_layout);
        
        // Set ad banner
        AdView adView = (AdView)this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());

        // Clear notification.
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification posted under id 1, so opening the task list dismisses it.
        notificationManager.cancel(1);
        
        // Spanish - Spain (local language)
        ImageView topBar = (ImageView) findViewById(R.id.topbar);
        if (lanneNia.dataModel.getPhoneLanguage().equals("spa")) {
        	topBar.setImageResource(R.drawable.lannenia_topbar);
        }
        
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.taskTitle);
        
        Typeface font = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
        title.setTypeface(font);

        ListView listView = (ListView) findViewById(R.id.taskListView);
      
        adapter = new ItemTaskAdapter(this, lanneNia.dataModel.getUserPlantList(), false);
        listView.setAdapter(adapter); 
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> parent, View view, 
                                     int position, final long id) {
            	
            	AlertDialog.Builder alertDialog = new AlertDialog.Builder(TasksActivity.this);
            	alertDialog.setTitle(lanneNia.getAppContext().getResources().getString(R.string.app_name));
            	alertDialog.setMessage(lanneNia.getAppContext().getResources().getString(R.string.markTaskAsDoneMessage));            	
            	
            	alertDialog.setPositiveButton(lanneNia.getAppContext().getResources().getString(R.string.accept), 
            			new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The item id encodes the action type in its first digit and the plant id in the rest
						String stringID = Long.toString(id);

						// Example: row id 2045 becomes the string "2045", so actionType is 2 and
						// plantID is 45, which records a fertilization for plant 45. The id needs
						// at least two digits, since an empty rest makes Integer.parseInt throw
						// NumberFormatException.
						int actionType = Integer.parseInt(Character.toString(stringID.charAt(0)));
						int plantID = Integer.parseInt(stringID.substring(1));
						
						Log.v("D", "Se va a ejecutar la acci\u00f3n "+actionType+" en la planta con id "+plantID);
						
						// Codes 1, 2 and 3 map to irrigation, fertilization and fumigation; any
						// other first digit falls to default, so nothing is recorded or reloaded.
						switch (actionType) {
						case 1:
							lanneNia.dataModel.insertActionTakenInUserPlant(plantID, DataModel.ActionType.IRRIGATION);
							// Reloading and then notifying the adapter redraws the list, so it
							// shows the task state after the newly recorded action.
							adapter.reloadTasks();
			            	adapter.notifyDataSetChanged();
							break;
						case 2:
							lanneNia.dataModel.insertActionTakenInUserPlant(plantID, DataModel.ActionType.FERTILIZATION);
							adapter.reloadTasks();
			            	adapter.notifyDataSetChanged();
							break;
						case 3:
							lanneNia.dataModel.insertActionTakenInUserPlant(plantID, DataModel.ActionType.FUMIGATION);
							adapter.reloadTasks();
			            	adapter.notifyDataSetChanged();
							break;
						default:
							break;
						} 
					}
				});
				
				// A null listener makes cancel only dismiss the dialog, without recording
				// anything.
				alertDialog.setNegativeButton(lanneNia.getAppContext().getResources().getString(R.string.cancel), null);
				alertDialog.create();
				alertDialog.show();
            }
        });
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		
		MenuItem item = menu.findItem(R.id.menu_tasks);
		// Hides the tasks entry while this screen is shown; the other menu entries stay visible.
		item.setVisible(false);
	    
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {

	    case R.id.menu_plants:
			Intent plantsIntent = new Intent(this, PlantsActivity.class);
			startActivity(plantsIntent);
	        return true;
	  
	    case R.id.menu_plagues:
			Intent plagueIntent = new Intent(this, PlaguesActivity.class);
			startActivity(plagueIntent);
	        return true;
	        
	  	case R.id.menu_more:
			Intent moreIntent = new Intent(this, MoreActivity.class);
			startActivity(moreIntent);
	        return true;
	  	
	    default:
	        // Returning false leaves unknown items to the default menu handling.
	        return false;
	    }
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {		
		// For the back key, super.onKeyDown is not called, so the default back handling that would
		// finish the activity is skipped and the options menu opens instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    openOptionsMenu();
		    return false;
		}		
				
		return super.onKeyDown(keyCode, event);
	}
}
