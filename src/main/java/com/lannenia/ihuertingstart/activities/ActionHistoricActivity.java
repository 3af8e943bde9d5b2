/*
 * Placeholder screen that only runs the base onCreate and sets no layout.
 */
package com.lannenia.ihuertingstart.activities;

import android.app.Activity;
import android.os.Bundle;

public class ActionHistoricActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
