package com.lannenia.ihuertingstart.datamodel;

import java.text.Collator;
import java.util.Locale;

// Symptom with an attribute for state (pressed or not)
// We implement the Comparable interface with the objective of sorting by name
public class Symptom implements Comparable<Symptom>{
    private String name;    // description of symptom
    private boolean selected;    // Indicates if the symptom is selected or not

    /**
     * The default symptom has an empty name rather than null, so it can be compared.
     */
    public Symptom(){
        name = "";
        selected = false;
    }

    public Symptom(String name) {
        this.name = name;
        selected = false;
    }

    public Symptom(String name, boolean selected){
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The selected state is not part of compareTo, so toggling it never changes sort order.
     */
    public void changeState(){
        this.selected = !selected;
    }

    // To comparate by name when sorting
    // This comparison is for skipping upper case / lower case differences
    @Override
    public int compareTo(Symptom another){
        // Same rule as Plant: case is ignored but accents are not, so "Hoja" and "hoja" compare as
        // 0.
        Collator defaultCollator = Collator.getInstance(Locale.getDefault());
        defaultCollator.setStrength(Collator.SECONDARY);

        return  defaultCollator.compare(name,another.name);
    }
}
