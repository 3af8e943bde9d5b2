/*
 * Keeps the application Context in a static field and builds a shared DataModel at startup and
 * again on each configuration change, exposing both statically through getAppContext and the
 * public dataModel field.
 */
package com.lannenia.ihuertingstart;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.lannenia.ihuertingstart.datamodel.DataModel;

import java.io.IOException;

import org.json.JSONException;

public class lanneNia extends Application {

    /**
     * Left as it was if construction throws, since initDataModel only prints the exception.
     */
    public static DataModel dataModel;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initDataModel, so getAppContext already returns it while the model is built.
        lanneNia.context = getApplicationContext();
        initDataModel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lanneNia.context = getApplicationContext();
        // Assigns a new DataModel instance to the shared field, replacing the previous one.
        initDataModel();
    }

    private void initDataModel(){
        try{
        dataModel = new DataModel();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static Context getAppContext() {
        return lanneNia.context;
    }





}
