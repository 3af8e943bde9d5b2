/*
 * A plague record holding an id, a name, a description, a picture name and a list of symptom
 * texts, ordered by name so that collections of plagues sort alphabetically in the device's
 * locale.
 */
package com.lannenia.ihuertingstart.datamodel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// to have a sorted collection of Plagues
public class Plague implements Comparable<Plague>{
    private int id;
    private String name;
    private String description;
    private String pictureName;
    private List<String> symptoms;    // filled by PlagueDeserializer

    public Plague(){
        id=0;
        name="";
        description="";
        pictureName="";
        // Symptoms start as an empty list and have no setter; callers add to the list that
        // getSymptoms returns.
        symptoms=new ArrayList<String>();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public List<String> getSymptoms() {
        return symptoms;
    }

    // To comparate by name when sorting, the same rule as Plant and Symptom
    @Override
    public int compareTo(Plague another){
        // A new collator is created on each comparison, so the current default locale is used.
        // SECONDARY strength ignores case but not accents, so "aphid" equals "Aphid" while "e" and
        // "é" still differ.
        Collator defaultCollator = Collator.getInstance(Locale.getDefault());
        defaultCollator.setStrength(Collator.SECONDARY);

        return  defaultCollator.compare(name,another.name);
    }
}
