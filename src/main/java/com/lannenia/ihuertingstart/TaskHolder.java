package com.lannenia.ihuertingstart;

import android.widget.ImageView;
import android.widget.TextView;

class  TaskHolder{ // the purpose of this class is to store the views

        TextView taskName;
        TextView taskExplanation;
        ImageView image;
        /**
         * A plain int field, so it reads 0 until assigned.
         */
        int id;


    }
