/*
 * Adapts a list of Plant objects to rows that show each plant's bitmap and name. When isAddPlant
 * is set, one extra row follows at position items.size(). For that row getCount adds one, getItem
 * returns null, getItemId returns 0 and getView inflates list_item_layout_no_image. Plant rows
 * reuse convertView only when its tag is a PlantHolder, because the extra row carries no holder.
 */
package com.lannenia.ihuertingstart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.datamodel.Plant;

import java.util.ArrayList;

public class ItemPlantsAdapter  extends BaseAdapter {

	protected ArrayList<Plant> items;
	protected Activity activity;
	protected boolean roundedCorners;
	protected ArrayList<Bitmap> bitmapsArray;
	protected boolean isAddPlant;
	
	public ItemPlantsAdapter (Activity activity,ArrayList<Plant> items, boolean roundedCorners, boolean addPlant)
	{
		isAddPlant = addPlant;
		this.roundedCorners = roundedCorners;
		this.activity = activity;
		this.items = items;
		if(roundedCorners) prepareRoundedBitmaps();
	}
	
	public ItemPlantsAdapter (Activity activity,ArrayList<Plant> items,boolean roundedCorners)
	{
		this.roundedCorners = roundedCorners;
		this.activity = activity;
		this.items = items;
		isAddPlant = false;
		if(roundedCorners) prepareRoundedBitmaps();
	}
	
	public ItemPlantsAdapter (Activity activity,ArrayList<Plant> items)
	{
		this.roundedCorners = false;
		this.activity = activity;
		this.items = items;
		isAddPlant = false;
	}
	
	private void prepareRoundedBitmaps()
	{
	}
	
	public int getCount() {
		// Example: three plants with isAddPlant true give a count of four, with position 3 as the
		// extra row.
		int nRet = items.size() ;
		if(isAddPlant)
		{
			nRet++;
		}
		return nRet;
	}


	public Object getItem(int position) 
	{
		Object retObject = null;
		if(position < items.size())
		{
			retObject = items.get(position);
		}
		
		return retObject;
	}

	public long getItemId(int position)
	{
		
		long itemInRange = 0;
		if (position < items.size()) 
		{
			itemInRange = items.get(position).getId();
		}
		else
		{
			itemInRange = 0;
		}
		 return itemInRange;
	}


	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		PlantHolder holder;

		// The extra row is inflated anew on every call, and convertView is ignored here.
		if (position >= items.size()) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			

				v = vi.inflate(R.layout.list_item_layout_no_image, null);
			
			
		} else {

			
			Plant p = items.get(position);

			// A recycled extra row has no PlantHolder tag, so a fresh plant row replaces it
			// instead of a failing cast.
			if (v == null || !(v.getTag() instanceof PlantHolder)) {
				LayoutInflater vi = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				

					v = vi.inflate(R.layout.list_item_layout, null);

					holder = new PlantHolder();
					holder.image = (ImageView) v.findViewById(R.id.item_image);
					holder.name = (TextView) v.findViewById(R.id.item_name);

					v.setTag(holder);


			}else
			{
				holder = (PlantHolder) v.getTag();
			}
			
			ImageView image = holder.image;
			TextView title = holder.name;
			// The bitmap and the name are set only when the layout supplies an image view.
			if(image != null){
				// The bitmap is fetched from the shared data model by master plant id and user
				// plant id.
				image.setImageBitmap(lanneNia.dataModel.getBitmapForPlantID(p.getId(),p.getUserPlantID()));

				title.setText(p.getName());
			}

		}
		return v;
	}
}
