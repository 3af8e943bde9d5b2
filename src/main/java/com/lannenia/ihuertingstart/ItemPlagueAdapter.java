/*
 * Adapts a list of Plague objects to rows with a picture and a name. getView reuses recycled rows
 * through a PlagueHolder kept in the view tag. It looks up the picture as a drawable named after
 * the plague's picture name. A rounded bitmap from bitmapsArray, taken by position, is used only
 * when roundedCorners is set and that entry is non-null; in every other case the plain drawable is
 * shown.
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

import com.lannenia.ihuertingstart.datamodel.Plague;

import java.util.ArrayList;

public class ItemPlagueAdapter  extends BaseAdapter {

	protected ArrayList<Plague> items;
	protected Activity activity;
	protected boolean roundedCorners = false;
	protected ArrayList<Bitmap> bitmapsArray;
	
	public ItemPlagueAdapter (Activity activity,ArrayList<Plague> items, boolean roundedCorners)
	{
		this.activity = activity;
		this.items = items;
	}
	
	public ItemPlagueAdapter (Activity activity,ArrayList<Plague> items)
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

		// The id comes from the plague itself, so list click callbacks receive the plague id
		// rather than the position.
		return items.get(position).getId();
	}


	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		Plague p = items.get(position);

		PlagueHolder holder;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			{
				v = vi.inflate(R.layout.list_item_layout, null);

				holder = new PlagueHolder();
				holder.image = (ImageView) v.findViewById(R.id.item_image);
				holder.name = (TextView) v.findViewById(R.id.item_name);
				
				// Set only when the row is inflated, so a recycled row keeps the id of the plague
				// it was first built for.
				holder.id = p.getId();
				v.setTag(holder);
			}

		}else
		{
			holder = (PlagueHolder) v.getTag();
		}
		
		ImageView image = holder.image;
		// The drawable is found by the plague's picture name. A result of 0 means no such
		// drawable, and the image view is then emptied, as in a new row.
		int imageResourceId = activity.getResources().getIdentifier(String.format("drawable/%s", p.getPictureName()), null, activity.getPackageName());
		if (imageResourceId != 0 )
		{
			if(roundedCorners)
			{
				// bitmapsArray is indexed by list position, so it needs an entry for every
				// position whenever roundedCorners is on.
				Bitmap bitmapRounded = bitmapsArray.get(position);
				if(bitmapRounded != null)
				{
					image.setImageBitmap(bitmapRounded);
				}else
				{
					image.setImageDrawable( activity.getResources().getDrawable(imageResourceId) );
				}
			}
			else
			{
				image.setImageDrawable( activity.getResources().getDrawable(imageResourceId) );
			}
		}
		else image.setImageDrawable(null);


		TextView title = holder.name;
		title.setText(p.getName());

		return v;
	}
}
