package com.lannenia.ihuertingstart.datamodel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.lanneNia;

import java.lang.reflect.Type;

// Deserializer for Plant instances from JSON.
// The json string is processed as a list of JsonElements, one per Plant, getting the fields required and storing them into
// the Plant instances.
class PlantDeserializer implements JsonDeserializer<Plant> {
    /**
     * Every key read here must be present, and "Foto" must hold at least one element; otherwise a
     * NullPointerException or index error follows. The lanneNia app context must exist before
     * this runs, because default texts come from resources.
     */
    @Override
    public Plant deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Instance of JsonElements, a Json Element is parsed into an JsonObject
        JsonObject jsonObj = json.getAsJsonObject();
        // Instance to be filled with the JSON data
        Plant newPlant = new Plant();
        // Assign values from JSON object; texts are read unescaped, numbers lose the " marks
        newPlant.description = jsonObj.get("Descripcion").getAsString();
        newPlant.name = jsonObj.get("Nombre").getAsString();
        // "Numero" may be a JSON string or a number; both parse once quotes are stripped.
        newPlant.id = Integer.parseInt(jsonObj.get("Numero").toString().replace("\"", ""));
        newPlant.scientistName = jsonObj.get("Nombre Cientifico").getAsString();
        newPlant.properties = jsonObj.get("Propiedades/Usos").getAsString();
        newPlant.lightIndication = jsonObj.get("Luz").getAsString();
        newPlant.irrigationIndication = jsonObj.get("Riego Tipo").getAsString();
        // Only an empty string gets the default. A JSON null becomes the text "null" and, like any
        // non-numeric value, makes parseInt throw NumberFormatException out of deserialize.
        String fertilizationPeriodString = jsonObj.get("Fertilizacion(dias)").toString().replace("\"", "");
        String fumigationPeriodString = jsonObj.get("Fumigacion(dias)").toString().replace("\"", "");
        String irrigationPeriodString = jsonObj.get("Riego(dias)").toString().replace("\"", "");
        String irrigationSummerIncrementString = jsonObj.get("Riego Incremento Verano").toString().replace("\"", "");
        // If a period is missing in the JSON listing, a default number of days is used
        if(fertilizationPeriodString.isEmpty())
        {newPlant.fertilizationPeriod=30;
        }
        else{
            newPlant.fertilizationPeriod = Integer.parseInt(fertilizationPeriodString);
        }
        if(fumigationPeriodString.isEmpty())
        {newPlant.fumigationPeriod=120;
        }
        else{
            newPlant.fumigationPeriod = Integer.parseInt(fumigationPeriodString);
        }
        if(irrigationPeriodString.isEmpty())
        {newPlant.irrigationPeriod=7;
        }
        else{
            newPlant.irrigationPeriod = Integer.parseInt(irrigationPeriodString);
        }
        // If there is no irrigation summer increment in the JSON listing, we set it to 4 by default
        if(irrigationSummerIncrementString.isEmpty())
        {newPlant.irrigationSummerIncrement=4;
        }
        else{
            newPlant.irrigationSummerIncrement = Integer.parseInt(irrigationSummerIncrementString);
        }
        // If no irrigation type indicated in the listing, we substitute it with the default text from the app resources
        if (newPlant.irrigationIndication.isEmpty())
            newPlant.irrigationIndication=lanneNia.getAppContext().getString(R.string.RiegoDefecto);
        // Fertilization and plague-control texts are always taken from resources, never from the
        // JSON.
        newPlant.fertilizationIndication = lanneNia.getAppContext().getString(R.string.FertilizacionDefecto);
        newPlant.plagueControlIndication = lanneNia.getAppContext().getString(R.string.ControlPlagasDefecto);
        // Photo is an array of objects, a plant can have several photos
        JsonObject fotoObj = (JsonObject) jsonObj.getAsJsonArray("Foto").get(0);
        // Get the photoName of the first photo, remove the ".png" substring and replace "-" characters with "_"
        // Example: "Albahaca-Morada.PNG" becomes "albahaca_morada". Only the first photo is used.
        newPlant.pictureName = fotoObj.get("url").toString().replace("\"", "").toLowerCase().
                replace(".png", "").replace("-","_");

        return newPlant;
    }
}
