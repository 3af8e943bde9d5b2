package com.lannenia.ihuertingstart.datamodel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

// Deserializer for Plague instances from JSON.
// The json string is processed as a list of JsonElements, one per Plague, getting the fields required and storing them into
// the Plague instances.
class PlagueDeserializer implements JsonDeserializer<Plague> {
    /**
     * Every key read here must exist; a missing one makes get return null and the read throw.
     * Doubled separators are replaced before single ones, because the later step still matches them.
     */
    @Override
    public Plague deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Instance of JsonElements, a Json Element is parsed into an JsonObject
        JsonObject jsonObj = json.getAsJsonObject();
        // Instance we are going to fill with the JSON data
        Plague newPlague = new Plague();
        // The text is read unescaped, line separators become line breaks and carriage returns are dropped
        newPlague.setDescription(jsonObj.get("Descripcion").getAsString().
                replace("\u2028\u2028","\n\n").
                replace("\u2028","\n\n").
                replace("\r", ""));
        newPlague.setName(jsonObj.get("Nombre").getAsString());
        // Stripping quotes accepts "Numero" as either a JSON string or a number; any other text
        // throws NumberFormatException.
        newPlague.setId(Integer.parseInt(jsonObj.get("Numero").toString().replace("\"","")));
        // The symptoms are array elements, so we simply add them to the array
        newPlague.getSymptoms().add(jsonObj.get("Sintoma 1").getAsString());
        newPlague.getSymptoms().add(jsonObj.get("Sintoma 2").getAsString());
        // Photo is an array of objects, a plague can have several photos
        JsonObject fotoObj = (JsonObject) jsonObj.getAsJsonArray("Foto").get(0);
        // Get the photoName of the first photo, remove the ".png" substring and replace "-" characters with "_"
        // Only the first photo is used; an empty array throws. Lowercasing first also removes
        // ".PNG", so "Plaga-Uno.PNG" gives "plaga_uno".
        newPlague.setPictureName(fotoObj.get("url").toString().replace("\"", "").toLowerCase().
                replace(".png", "").replace("-","_"));

        return newPlague;   // Plague record returned data
    }
}
