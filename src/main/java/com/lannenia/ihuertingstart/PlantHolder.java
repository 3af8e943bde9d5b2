/*
 * Row cache of image and name views used by ItemPlantsAdapter.
 */
package com.lannenia.ihuertingstart;

import android.widget.ImageView;
import android.widget.TextView;

class PlantHolder
{
	int id;
	ImageView image;
	TextView name;
}
