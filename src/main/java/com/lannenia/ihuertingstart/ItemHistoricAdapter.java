/*
 * Shows a list of dates, one per row, as text in list_item_layout with the image hidden. Every
 * getView call inflates a new row instead of reusing convertView. Each date is formatted with the
 * device's short date format, taken from the application context.
 */
package com.lannenia.ihuertingstart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

public class ItemHistoricAdapter  extends BaseAdapter {

	protected ArrayList<Date> items;
	protected Activity activity;
	protected Context ctx = null;
	protected boolean roundedCorners;
	protected ArrayList<Bitmap> bitmapsArray;
	
	public ItemHistoricAdapter (Activity activity,ArrayList<Date> items)
	{
		this.activity = activity;
		this.items = items;
		ctx = lanneNia.getAppContext();
	}
	
	public int getCount() {
		return items.size();
	}


	public Object getItem(int position) 
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{

		// Dates carry no id of their own, so the position serves as the row id.
		return position ;
	}


	public View getView(int position, View convertView, ViewGroup parent) {

		View v;
		
		Date d = items.get(position);

		LayoutInflater vi = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(R.layout.list_item_layout, null);

		TextView name = (TextView)v.findViewById(R.id.item_name);
		ImageView image = (ImageView)v.findViewById(R.id.item_image);
		image.setVisibility(View.GONE);
		// The left padding stands in for the space the hidden image would have taken.
		name.setPadding(10, 0, 0, 0);
				
		// getDateFormat follows the user's locale and date-order setting, so the same date can
		// show day-first or month-first.
		java.text.DateFormat dFormat = DateFormat.getDateFormat(ctx);
		String t =  dFormat.format(d);
		
		name.setText(t);
		
		return v;
	}
}
