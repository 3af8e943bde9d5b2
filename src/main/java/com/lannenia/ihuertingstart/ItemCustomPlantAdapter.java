/*
 * Adapts a list of Plant objects to rows of list_item_layout for an Android list view. getView
 * reuses a recycled row through the CustomPlantHolder kept in its tag and then fills it. A plant
 * with id 0 gets the default_image drawable and an empty name. Any other plant gets its bitmap
 * from the shared data model, plus its name.
 */
package com.lannenia.ihuertingstart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.datamodel.Plant;

import java.util.ArrayList;

public class ItemCustomPlantAdapter  extends BaseAdapter {

	protected ArrayList<Plant> items;
	protected Activity activity;
	protected ArrayList<Bitmap> bitmapsArray;
	
	public ItemCustomPlantAdapter (Activity activity,ArrayList<Plant> items)
	{
		this.activity = activity;
		this.items = items;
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
			Log.d("CUSTOM_PLANTS","adapter.getItemId() returning " + (items.get(position) != null ? items.get(position).getId() : 0) );	
		
		// A null entry reports id 0, the same id that getView treats as the placeholder row.
		return items.get(position) != null ? items.get(position).getId() : 0 ;
	}


	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		Log.d("GETVIEW","position = " + position + " items.size() = " + items.size());
		
		Plant p = items.get(position);

		CustomPlantHolder holder;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			{
				v = vi.inflate(R.layout.list_item_layout, null);

				holder = new CustomPlantHolder();
				holder.image = (ImageView) v.findViewById(R.id.item_image);
				holder.name = (TextView) v.findViewById(R.id.item_name);
				// The holder id is set only when the row is first inflated, so a recycled row
				// still holds the id of the first plant it showed.
				holder.id = p == null ? 0 : p.getId();

				v.setTag(holder);
			}

		}else
		{
			holder = (CustomPlantHolder) v.getTag();
		}
		
		int imageResourceId = 0;
		if (p.getId() == 0) {
		
			ImageView image = holder.image;
			
			// getIdentifier returns 0 when there is no default_image drawable, and the image then
			// stays as the recycled row left it.
			imageResourceId = activity.getResources().getIdentifier("drawable/default_image", null, activity.getPackageName());
			if (imageResourceId != 0 && image != null) {
				
				image.setImageDrawable( activity.getResources().getDrawable(imageResourceId) );
			}
			holder.name.setText("");
		}
		else
		{		
			ImageView image = holder.image;
						
			image.setImageBitmap(lanneNia.dataModel.getBitmapForPlantID(p.getId(),0));
			
			TextView title = holder.name;
			title.setText(p.getName());

		}
			return v;
	}
}
