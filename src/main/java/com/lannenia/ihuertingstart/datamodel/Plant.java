/*
 * Holds one plant's catalogue data, its care periods and its dated care history, and orders plants
 * by name. The fields have package access and no setters, so PlantDeserializer in the same package
 * fills them directly from JSON and other code reads them through the getters. The history lists
 * are handed out as the live lists, so callers record events by changing them.
 */
package com.lannenia.ihuertingstart.datamodel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// to have a sorted collection of Plants
public class Plant implements Comparable<Plant>{
    /**
     * Parsed from the JSON "Numero" value once its quote marks are removed.
     */
    int id;
    String description;
    String name;
    String scientistName;
    String properties;
    String pictureName;
    String lightIndication;
    String irrigationIndication;
    String fertilizationIndication;
    String plagueControlIndication;
    /**
     * The three periods are in days, going by the JSON keys they come from; they stay 0 here, and
     * PlantDeserializer puts in 30, 120 and 7 when the JSON value is blank.
     */
    int fertilizationPeriod;
    int fumigationPeriod;
    int irrigationPeriod;
    /**
     * PlantDeserializer puts in 4 when the JSON value is blank.
     */
    int irrigationSummerIncrement;
    boolean customPlant;    // Indicates if the plant is a custom plant
    int userPlantID;
    // Indicates that the plant has a custom picture (changed pictureName)
    boolean hasCustomPicture;
    /**
     * Dates on which each care task was done; they start empty for every new plant.
     */
    List<Date> irrigationHistoric;
    List<Date> fertilizationHistoric;
    List<Date> fumigationHistoric;

    // Initialize all plant data to default values
    public Plant(){
        id=0;
        description="";
        name="";
        scientistName="";
        properties="";
        pictureName="";
        lightIndication="";
        irrigationIndication="";
        fertilizationIndication="";
        plagueControlIndication="";
        fertilizationPeriod=0;
        fumigationPeriod=0;
        irrigationPeriod=0;
        irrigationSummerIncrement=0;
        customPlant=false;
        userPlantID=0;
        hasCustomPicture=false;
        // Created here so that the history getters never return null.
        irrigationHistoric=new ArrayList<>();
        fertilizationHistoric=new ArrayList<>();
        fumigationHistoric=new ArrayList<>();
    }

    // Attribute access methods
    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getScientistName() {
        return scientistName;
    }

    public String getProperties() {
        return properties;
    }

    public String getPictureName() {
        return pictureName;
    }

    public String getLightIndication() {
        return lightIndication;
    }

    public String getIrrigationIndication() {
        return irrigationIndication;
    }

    public String getFertilizationIndication() {
        return fertilizationIndication;
    }

    public String getPlagueControlIndication() {
        return plagueControlIndication;
    }

    public int getFertilizationPeriod() {
        return fertilizationPeriod;
    }

    public int getFumigationPeriod() {
        return fumigationPeriod;
    }

    public int getIrrigationPeriod() {
        return irrigationPeriod;
    }

    public int getIrrigationSummerIncrement() {
        return irrigationSummerIncrement;
    }

    public int getUserPlantID() {
        return userPlantID;
    }

    public boolean isHasCustomPicture() {
        return hasCustomPicture;
    }

    /**
     * This and the next two getters return the field itself, not a copy, so adding a date through
     * the result changes this plant.
     */
    public List<Date> getIrrigationHistoric() {
        return irrigationHistoric;
    }

    public List<Date> getFertilizationHistoric() {
        return fertilizationHistoric;
    }

    public List<Date> getFumigationHistoric() {
        return fumigationHistoric;
    }

    public boolean isCustomPlant() {
        return customPlant;
    }


    // To comparate by name when sorting
    // This comparison is for skipping upper case / lower case differences
    @Override
    public int compareTo(Plant another){
        // A new collator is built on every call, so sorting a list repeats this step for each
        // comparison. At SECONDARY strength "Tomate" and "tomate" compare as 0, while "Albahaca"
        // and "Albáhaca" still differ.
        Collator defaultCollator = Collator.getInstance(Locale.getDefault());
        defaultCollator.setStrength(Collator.SECONDARY);

        return  defaultCollator.compare(name,another.name);
    }
}
