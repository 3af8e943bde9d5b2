/*
 * Lists symptoms as selectable rows, each showing the symptom's name in 20sp text and a check
 * image that is visible only while the symptom is selected. Rows are recycled through a
 * SymptomHolder kept in the view tag. The name and the check are refreshed on every getView call,
 * so a changed selection shows the next time the row is drawn.
 */
package com.lannenia.ihuertingstart;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.datamodel.Symptom;

import java.util.ArrayList;

public class ItemPlagueFilterAdapter extends BaseAdapter {

	protected ArrayList<Symptom> items;
	protected Activity activity;
	
	public ItemPlagueFilterAdapter (Activity activity,ArrayList<Symptom> items)
	{
		this.activity = activity;
		this.items = items;
	}
	
	public int getCount() {
		return items.size();
	}


	public Object getItem(int position) 
	{
		Object retObject = null;
		// A position past the end yields null instead of throwing.
		if(position < items.size())
		{
			retObject = items.get(position);
		}
		
		return retObject;
	}

	public long getItemId(int position)
	{

		// Every row reports id 0, so callers must use the position or getItem to tell symptoms
		// apart.
		return 0;
	}


	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		Symptom s;
		SymptomHolder holder;

		s = items.get(position);
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			{
				v = vi.inflate(R.layout.list_item_plague_filter_layout, null);

				holder = new SymptomHolder();
				
				
				holder.name = (TextView) v.findViewById(R.id.symptomName);
				holder.check = (ImageView)v.findViewById(R.id.symptomCheck);
				
				holder.name.setTextSize(20);
				
				v.setTag(holder);
			}

		}else
		{
			holder = (SymptomHolder) v.getTag();
		}
		holder.name.setText(s.getName());
		if(s.isSelected())
		{
			holder.check.setVisibility(View.VISIBLE);
		}else
		{
			// INVISIBLE rather than GONE keeps the check's space, so the row layout does not shift
			// when the selection changes.
			holder.check.setVisibility(View.INVISIBLE );
		}

		return v;
	}
}
