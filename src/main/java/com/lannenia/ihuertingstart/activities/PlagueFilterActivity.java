/*
 * Lets the user tick symptoms used to filter the plague list. The symptom objects are the data
 * model's own, so every toggle or clear made here is seen directly by PlaguesActivity when it
 * rebuilds its list after this screen finishes. The result intent carries no data.
 */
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

import com.lannenia.ihuertingstart.ItemPlagueFilterAdapter;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.datamodel.Symptom;
import com.lannenia.ihuertingstart.lanneNia;

import java.util.ArrayList;

public class PlagueFilterActivity extends Activity 
{
	public ArrayList<Symptom> symptomsArray = null;
	public ItemPlagueFilterAdapter adapter = null;
  
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        
	        setContentView(R.layout.plagues_filter_activity_layout);     
	        
	        ImageView topbar = (ImageView) this.findViewById(R.id.topbar);
	        if (lanneNia.dataModel.getPhoneLanguage().equals("spa")) 
	        	topbar.setImageResource(R.drawable.lannenia_topbar);
		        
	        TextView title = (TextView) this.findViewById(R.id.title);
	        Typeface tf = Typeface.createFromAsset(getAssets(), "arial_rounded_mt_bold.ttf");
	        title.setTypeface(tf);
	       
	 }
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		ListView listView = (ListView) this.findViewById(R.id.plagueFilterListView);
		
		// The list and adapter are rebuilt from the data model on every resume; if the model has
		// no symptom array, the list gets no adapter.
		this.symptomsArray = lanneNia.dataModel.getSymptomsArray();
        if (this.symptomsArray != null)
        {
        	this.adapter = new ItemPlagueFilterAdapter(this, this.symptomsArray);
        	listView.setAdapter(this.adapter);
        }
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
        	{
        		// Reads the fields at click time, so the position maps into the array of the
        		// latest resume.
        		Symptom symptom = symptomsArray.get(position);
        		// The symptom's state changes in place, and notifyDataSetChanged makes the adapter
        		// redraw the rows to show it.
        		symptom.changeState();
        		
        		adapter.notifyDataSetChanged();
        	}
		});
	}
	
	public void deselectAllButtonClicked(View sender)
	{
		for (int i = 0 ; i < this.symptomsArray.size() ; i++)
		{
			this.symptomsArray.get(i).setSelected(false);
		}
		
		this.adapter.notifyDataSetChanged();
	}
	
	public void searchButtonClicked(View sender)
	{
		// Prepare data intent 
		Intent data = new Intent();
		// Activity finished ok, return the data
		setResult(RESULT_OK, data);
		// RESULT_OK is set, but PlaguesActivity rebuilds its list for this request whatever the
		// result code, so only the stored selection matters.
		finish();
	}	
}
