/*
 * Lists plagues from the shared data model, with a banner ad and a filter screen. The screen keeps
 * its own copy of the plague list, so filtering can clear and refill it without touching the
 * model's list; the adapter is bound to that copy once and is only told to refresh. Symptom
 * selections are shared with PlagueFilterActivity through the data model: they are cleared at
 * creation, changed on the filter screen, and read back in onActivityResult to pick which plagues
 * stay. A tapped row opens PlagueDetailsActivity.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.lannenia.ihuertingstart.ItemPlagueAdapter;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.datamodel.Plague;
import com.lannenia.ihuertingstart.datamodel.Symptom;
import com.lannenia.ihuertingstart.lanneNia;

import java.util.ArrayList;

public class PlaguesActivity extends Activity
{
	ItemPlagueAdapter adapter = null;
	ArrayList<Plague> plagueList = new ArrayList<Plague>();

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.plagues_activity_layout);
             
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest request = new AdRequest();
		
        adView.loadAd(request);
        
        ImageView topbar = (ImageView) this.findViewById(R.id.topbar);
        Log.v("DEB", lanneNia.dataModel.getPhoneLanguage());
        if (lanneNia.dataModel.getPhoneLanguage().equals("spa")) 
        	topbar.setImageResource(R.drawable.lannenia_topbar);
        
        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText(R.string.plaguesTitle);
        Typeface tf = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
        title.setTypeface(tf);
        
        ListView listView = (ListView) this.findViewById(R.id.plaguesListView);
        
        // addAll copies the references into this activity's own list, the one the adapter is bound
        // to.
        this.plagueList.addAll(lanneNia.dataModel.getPlagueList());
        // Clears selections left from an earlier visit, so the full unfiltered list shown here
        // agrees with the filter screen's starting state.
        this.deselectAllSymptoms();
        this.adapter = new ItemPlagueAdapter(this, this.plagueList, true);
        listView.setAdapter(this.adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
        	{
        		Intent intent = new Intent(PlaguesActivity.this,PlagueDetailsActivity.class);
        		// The adapter's row id is sent as a long; PlagueDetailsActivity reads it with
        		// getLongExtra and treats it as a plague id, not a position.
        		intent.putExtra("plague_idx",id);
        		startActivity(intent);
        	}
		});   
	}
	
	public void deselectAllSymptoms()
	{
		// Changes the shared Symptom objects in place, the same ones the filter screen shows.
		ArrayList<Symptom> symptomArray = lanneNia.dataModel.getSymptomsArray();
		for (int i = 0 ; i < symptomArray.size() ; i++)
		{
			symptomArray.get(i).setSelected(false);
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
	{
    	getMenuInflater().inflate(R.layout.menu,menu);
    	
    	MenuItem item = menu.findItem(R.id.menu_plagues);
    	item.setVisible(false);
    	
    	return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean retValue = true;
    	
        switch(item.getItemId()) 
        {
        case R.id.menu_tasks:
        	Intent tasksIntent = new Intent(this,TasksActivity.class);
        	startActivity(tasksIntent);
        	break;
        	
        case R.id.menu_plants:
        	Intent plantsIntent = new Intent(this,PlantsActivity.class);
        	startActivity(plantsIntent);
        	break;
        	
        case R.id.menu_more:
        	Intent moreIntent = new Intent(this,MoreActivity.class);
        	startActivity(moreIntent);
        	break;
        	
        default:
        	retValue = false;
        }
        return retValue;
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean retValue = false;
		
		switch (keyCode) 
		{
		// Back opens the options menu instead of going to super, so the back key does not close
		// this screen; retValue stays false for it.
		case KeyEvent.KEYCODE_BACK:
			this.openOptionsMenu();
			break;
			
		default:
			retValue = super.onKeyDown(keyCode, event);
			break;
		}
		return retValue;
	}
    
    public void filterButtonClicked(View sender)
	{
    	Intent filterIntent = new Intent(this,PlagueFilterActivity.class);
		// Request code 14 is the value onActivityResult checks to know the filter screen returned.
		this.startActivityForResult(filterIntent, 14);
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// resultCode is not checked, so leaving the filter with back also applies any toggles made
    	// there, since they were already stored in the shared symptoms.
    	if (requestCode == 14) 
    	{
    		// Clears and refills the same list object rather than assigning a new one, because the
    		// adapter holds a reference to it.
    		this.plagueList.clear();
    		this.plagueList.addAll(preparePlagueList());
    		this.adapter.notifyDataSetChanged();
    	}
    }
    
    /**
     * Keeps a plague if at least one of its symptoms matches a selected symptom, in data model
     * order. For example, a plague with symptoms ["a","b"] is kept when "b" is selected. With
     * nothing selected, every plague is kept.
     */
    private ArrayList<Plague> preparePlagueList()
    {
    	ArrayList<Plague> preparedPlagueList = new ArrayList<Plague>();
    	
    	ArrayList<Plague> plagueList = lanneNia.dataModel.getPlagueList();
    	ArrayList<Symptom> symptomsArray = lanneNia.dataModel.getSymptomsArray();
    	boolean bAnySelected = false;
    	// One pass over all symptoms; the OR short-circuits after the first selected one, so later
    	// isSelected calls are skipped.
    	for (int k = 0 ; k < symptomsArray.size() ; k++)
    		bAnySelected = bAnySelected || symptomsArray.get(k).isSelected();
    	
    	for (int i = 0 ; i < plagueList.size() ; i++)
    	{
    		Plague plague = plagueList.get(i);
    		boolean bAddPlague = false;
    		
    		for (int j = 0 ; j < plague.getSymptoms().size() ; j++)
    		{
    			for (int k = 0 ; k < symptomsArray.size() ; k++)
    			{
					// The symptom names are the plagues' own symptom strings, compared as plain text.
					if (plague.getSymptoms().get(j).equals(symptomsArray.get(k).getName()))
					{
						if (symptomsArray.get(k).isSelected() == true)
						{
							bAddPlague = true;
							// Stops scanning symptoms for this plague string once one selected
							// match is found; the check after the loop then leaves the outer
							// symptom loop too.
							break;
						}
					}
    			}
    			if (bAddPlague == true)
    				break;
    		}
    		if (bAddPlague == true || !bAnySelected)
    			preparedPlagueList.add(plague);
    	}
    	
    	return preparedPlagueList;
    }
    
    /**
     * Only calls super; nothing is reloaded on restart, so the list keeps its last filter.
     */
    public void onRestart ()
    {
    	super.onRestart();
    }
}
