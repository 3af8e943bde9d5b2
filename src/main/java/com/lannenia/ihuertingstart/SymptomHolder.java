package com.lannenia.ihuertingstart;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fields are package-private and stay null until something assigns them.
 */
class  SymptomHolder{ // the purpose of this class is to store the views
        ImageView check;
        TextView name;

    }
