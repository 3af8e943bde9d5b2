/*
 * Caches a list row's name view and an id for reuse.
 */
package com.lannenia.ihuertingstart;

import android.widget.TextView;

class CustomCellHolder
{
		int id;
		TextView name;
		public CustomCellHolder() {
			super();
		}
}
