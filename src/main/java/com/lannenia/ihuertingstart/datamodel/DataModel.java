package com.lannenia.ihuertingstart.datamodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lannenia.ihuertingstart.R;
import com.lannenia.ihuertingstart.lanneNia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class DataModel { 
	//Members area
	//==============
	public final boolean isStart=true;
	private String phoneLanguage;
	
	//Default fertilization period
	final int defaultFertilizationPeriodForUserCreatedPlants = 30;
	//Default fumigation period 
	final int defaultFumigationPeriodForUserCreatedPlants = 30;
	
	final String userCreatedPlantsFilename="userCreatedPlants.txt";
	final String userPlantsFilename="userPlants.txt";
	final String customPicturesFolder="customPictures";
	final String historicFolder="historics";
	final String actionFileExtension=".txt";
	final String imageFileExtension=".png";
	final String fullPathToFilesDir;
	final String fullFilePathToHistoricDir;
	final String fullFilePathToCustomImagesDir;
	final String fullFilePathToUserAddedPlantsFile;
	final String fullFilePathToUserCreatedPlantsFile;
	/**
	 * These preferences store the last issued ID, not the next one.
	 */
	final String prefNameForLastUserPlantID = "lastUserPlantID";
	final String prefNameForLastUserCreatedPlantID = "lastUserCreatedPlantID";
	
	private ArrayList<Plant> plantList;
	private ArrayList<Plague> plagueList;
	private ArrayList<Plant> userPlantList;
	private HashSet<String> symptomsSet;
	private ArrayList<Symptom> symptomsArray;
	
	
	//Methods area
	//==============
	public DataModel() throws IOException, JSONException
	{
		plantList = new ArrayList<Plant>();
		plagueList = new ArrayList<Plague>();
		userPlantList = new ArrayList<Plant>(); 
		symptomsSet = new HashSet<String>();
		symptomsArray = new ArrayList<Symptom>();
		//The phone default language
		phoneLanguage = Locale.getDefault().getISO3Language();
		
		appContext = lanneNia.getAppContext();
		//Compose internal variables 
		this.fullPathToFilesDir = lanneNia.getAppContext().getFilesDir().getPath() + File.separator ;
		this.fullFilePathToHistoricDir = lanneNia.getAppContext().getFilesDir().getPath() + 
				File.separator + historicFolder +  File.separator ;
		this.fullFilePathToCustomImagesDir = lanneNia.getAppContext().getFilesDir().getPath() + 
				File.separator + customPicturesFolder +  File.separator ;
		this.fullFilePathToUserAddedPlantsFile = lanneNia.getAppContext().getFilesDir().getPath() 
				+ File.separator + this.userPlantsFilename;
		this.fullFilePathToUserCreatedPlantsFile = lanneNia.getAppContext().getFilesDir().getPath() 
				+ File.separator + this.userCreatedPlantsFilename;
		
		// The files and folders must exist before the readers below open them, since FileReader
		// throws FileNotFoundException on a missing path.
		InitFileSystem(); 
		// The asset name depends on the language, e.g. "plagasspa.json" or "plagaseng.json".
		InitializePlagueList( "plagas" + this.getPhoneLanguage() + ".json");
		// Symptoms are collected from plagueList, so the plague list must be loaded first.
		this.InitializeSymptomsSet(plagueList);
		InitializePlantList("plantas" + this.getPhoneLanguage() + ".json");
		// User plants copy their data from plantList by master id, so the master list must be
		// complete before this runs.
		this.InitializeUserPlantList(); 
	}
	
	
	private boolean InitFileSystem() throws IOException
	{	
		boolean retValue=false;
		//Create file to support the user added plant list 
		try
		{
			//File - userPlants.txt
			File ff = new File(this.fullFilePathToUserAddedPlantsFile);
			if(!ff.exists()) {ff.createNewFile();}
			//File - userCreatedPlants.txt
			ff = new File(this.fullFilePathToUserCreatedPlantsFile);
			if(!ff.exists()) {ff.createNewFile();}
			//Folder custmPictures
			ff = new File(fullFilePathToCustomImagesDir);
			if(!ff.exists()) { ff.mkdirs();}
			//Folder historic
			ff = new File (this.fullFilePathToHistoricDir);
			if(!ff.exists()) { ff.mkdirs();}
			//These two shared preferences are used to generate
			//consecutive numbers to assign ID to user added plants
			//Default values are 0 for user added plant ID
			//And 4999 for user created ID (custom plants)
			SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
			//If there is no last user plant
			//add a preference with a 0 integer value
			if(!appPreferences.contains(prefNameForLastUserPlantID))
			{ //Init the shared app preferences
				// User plant IDs start at 1 (0 + 1). getBitmapForPlantID treats userPlantID 0 as
				// "no user plant".
				appPreferences.edit().putInt(prefNameForLastUserPlantID, 0).commit();//int preference
			}
			//If there is no last user created plant
			//add a preference with a 4999 integer value
			if(!appPreferences.contains(prefNameForLastUserCreatedPlantID))
			{
				// Custom plant IDs start at 5000 (4999 + 1). Other code treats IDs above 4999 as
				// user-created and IDs below 5000 as shipped plants with a drawable.
				appPreferences.edit().putInt(prefNameForLastUserCreatedPlantID, 4999).commit();
			}
			retValue=true;
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}
		
		// Returns false only on FileNotFoundException. Other IOExceptions reach the constructor.
		return retValue;
	}
	


	//Initialize the plague list form the plagas json file
	private boolean InitializePlagueList(String plagasFileName) 
			throws IOException, JSONException
	{ 
		InputStream is = appContext.getAssets().open(plagasFileName);
		String result = this.getStringFromStream(is);
		
		JsonParser parser = new JsonParser();
		JsonArray rootArray = parser.parse(result).getAsJsonArray();
		
		Gson gson = new GsonBuilder()
			.registerTypeAdapter(Plague.class, new PlagueDeserializer())
			.create();
		
		for(JsonElement obj : rootArray)
		{
			Plague plague = gson.fromJson(obj, Plague.class);
			plagueList.add(plague);
		}
		
		Collections.sort(plagueList);
		
		return true;
	}

	//Initialize plant list from userCreatedPlants.txt and the plantas json file 
	private boolean InitializePlantList(String plantasFileName)
			throws IOException, JSONException
	{ 
		boolean result=false;
		
		try
		{
			//Add user created plants
			String fullFilePath = this.fullPathToFilesDir + this.userCreatedPlantsFilename;
			BufferedReader br = new BufferedReader(new FileReader(fullFilePath));
			String currentLine;
			while ((currentLine = br.readLine()) != null) 
			{   
				// Line format "id#name#irrigationPeriod#irrigationSummerIncrement", e.g.
				// "5000#Basil#3#1". The name is all between the id and the last two fields, so it
				// may hold "#". A non-numeric field throws NumberFormatException, which is not
				// caught here and leaves the constructor.
				String[] contents = currentLine.split("#");
				int nameEnd = currentLine.lastIndexOf('#', currentLine.lastIndexOf('#') - 1);
				//What can we find in a line of this file?
				//0- Plant ID
				//1- Plant Name
				//2- irrigationPeriod
				//3- irrigationSummerIncrement
				//in case of user defined plants
				Plant newPlant = new Plant();
				newPlant.id = Integer.parseInt(contents[0]);
				newPlant.name = currentLine.substring(contents[0].length() + 1, nameEnd);
				newPlant.irrigationPeriod = Integer.parseInt(contents[contents.length - 2]);
				newPlant.irrigationSummerIncrement = Integer.parseInt(contents[contents.length - 1]);
				newPlant.fertilizationPeriod = this.defaultFertilizationPeriodForUserCreatedPlants;
				newPlant.fumigationPeriod = this.defaultFumigationPeriodForUserCreatedPlants;
				newPlant.irrigationIndication = lanneNia.getAppContext().getString(R.string.RiegoDefecto);
				newPlant.fertilizationIndication = lanneNia.getAppContext().getString(R.string.FertilizacionDefecto);  
				newPlant.plagueControlIndication = lanneNia.getAppContext().getString(R.string.ControlPlagasDefecto);
				//If the id >4999 the plant is user crated (a custom plant)
				if(newPlant.id>4999)
					newPlant.customPlant=true;
				
				plantList.add(newPlant);
			}
			br.close();
			
			InputStream is = appContext.getAssets().open(plantasFileName);
			String sresult = this.getStringFromStream(is);
			
			JsonParser parser = new JsonParser();
			JsonArray rootArray = parser.parse(sresult).getAsJsonArray();
			
			Gson gson = new GsonBuilder()
				.registerTypeAdapter(Plant.class, new PlantDeserializer())
				.create();
			
			for(JsonElement obj : rootArray)
			{
				Plant plant = gson.fromJson(obj, Plant.class);
				plantList.add(plant);
			}
			
			// Sorting merges the user-created and asset plants using Plant's natural ordering.
			Collections.sort(plantList);
			
			result=true;
		}
		catch(FileNotFoundException e)
		{}
		
		return result;
	}

	//Initialize the symptom map that will be 
	//used to show all the symptoms
	private boolean InitializeSymptomsSet(List<Plague> pList)
	{
		String currentSymptom;
		Plague currentPlague;
		
		for(int i=0; i<pList.size(); i++)
		{
			currentPlague = pList.get(i);
			for(int j=0; j<currentPlague.getSymptoms().size() ; j++)
			{
				currentSymptom = currentPlague.getSymptoms().get(j);
				// Symptoms of two characters or fewer are left out. The set also drops duplicates
				// shared by several plagues.
				if( currentSymptom.length() > 2)
				{ symptomsSet.add(currentSymptom);}
			}
		}
		
		return true;
	}

	//Load user plant list from file userPlants.txt
	private boolean InitializeUserPlantList()
		throws IOException
	{	
		boolean result=false;
		String fullFilePath;
		try
		{
			fullFilePath = this.fullPathToFilesDir + this.userPlantsFilename;
			BufferedReader br = new BufferedReader(new FileReader(fullFilePath));
			String currentLine; 
			while ((currentLine = br.readLine()) != null) 
			{   
				// Line format "masterPlantID#userPlantID", e.g. "12#3". A line whose master id is
				// not in plantList is skipped here but stays in the file.
				String[] contents = currentLine.split("#");
				//What can we find in a line?
				//0- Master Plant ID
				//1- User Plant ID
				int matchingPlantID= Integer.parseInt(contents[0]);
				int internalUserPlantID= Integer.parseInt(contents[1]);
				Plant samplePlant=null;
				for(int i=0; i<plantList.size(); i++)
				{
					if(plantList.get(i).id== matchingPlantID)
					{
						samplePlant = plantList.get(i);
						break;
					}
				}
				if(samplePlant!=null)
				{
					//Create a new "User plant" from the master plant
					Plant newUserPlant = new Plant();
					newUserPlant.id = samplePlant.id;
					newUserPlant.description = samplePlant.description;
					newUserPlant.name = samplePlant.name;
					newUserPlant.scientistName = samplePlant.scientistName;
					newUserPlant.properties = samplePlant.properties;
					newUserPlant.pictureName = samplePlant.pictureName;
					newUserPlant.lightIndication =  samplePlant.lightIndication;
					newUserPlant.irrigationIndication = samplePlant.irrigationIndication;
					newUserPlant.fertilizationIndication = samplePlant.fertilizationIndication;
					newUserPlant.plagueControlIndication = samplePlant.plagueControlIndication;
					newUserPlant.fertilizationPeriod = samplePlant.fertilizationPeriod;
					newUserPlant.fumigationPeriod = samplePlant.fumigationPeriod;
					newUserPlant.irrigationPeriod = samplePlant.irrigationPeriod;
					newUserPlant.irrigationSummerIncrement=samplePlant.irrigationSummerIncrement;
					newUserPlant.userPlantID = internalUserPlantID;
					newUserPlant.hasCustomPicture=false;
					 
					//Set the hasCustomPicture flag to true if found
					String fileName = this.fullFilePathToCustomImagesDir  
							+ Integer.toString(internalUserPlantID) + this.imageFileExtension;
					File ff = new File(fileName);
					if(ff.exists())
						newUserPlant.hasCustomPicture=true;

					//We have to load the registered irrigation, fertilization
					//and pesticide episodes for this plant
					fullFilePath = this.fullFilePathToHistoricDir  
							+ Integer.toString(internalUserPlantID) + this.actionFileExtension;
					// Each user plant has a historic file, e.g. historics/3.txt with lines like
					// "IRRIGATION#<epoch millis>". If the file is missing, the exception ends the
					// whole load and the remaining user plants are not read.
					BufferedReader br2 = new BufferedReader(new FileReader(fullFilePath));
					while ((currentLine = br2.readLine()) != null) 
					{   
						String[] contents2 = currentLine.split("#");
						java.util.Date userActionDate = new Date(Long.parseLong(contents2[1]));
						// valueOf accepts only the exact enum name and throws
						// IllegalArgumentException for anything else, which also stops the load.
						ActionType receivedActionType = 
								DataModel.ActionType.valueOf( contents2[0]);
						//Add the new date and action to the proper list in this user plant 
						if(receivedActionType == ActionType.IRRIGATION)
							newUserPlant.irrigationHistoric.add(userActionDate);
						else if(receivedActionType == ActionType.FERTILIZATION)
							newUserPlant.fertilizationHistoric.add(userActionDate);
						else if(receivedActionType == ActionType.FUMIGATION)
							newUserPlant.fumigationHistoric.add(userActionDate);
					}
					br2.close();
					// The history lists are sorted newest first: readers take element 0 as the last date.
					Collections.sort(newUserPlant.irrigationHistoric, Collections.reverseOrder());
					Collections.sort(newUserPlant.fertilizationHistoric, Collections.reverseOrder());
					Collections.sort(newUserPlant.fumigationHistoric, Collections.reverseOrder());
					userPlantList.add(newUserPlant);
				}
			}
			br.close(); 
			Collections.sort(userPlantList);
			result=true;
		}
		catch(Exception e)
		{}
		
		return result;
	}

	/**
	 * These names are written verbatim into the historic files and read back with valueOf.
	 * Renaming a constant makes existing files unreadable.
	 */
	public enum ActionType{
		IRRIGATION,
		FERTILIZATION,
		FUMIGATION
	}
	
	private String getStringFromStream(InputStream is)
		throws IOException
	{
		// This reads at most available() bytes with a single read call. The whole asset is
		// returned only if available() reports its full length and read fills the buffer. The
		// bytes are decoded with the platform default charset.
		int size = is.available();

		byte[] buffer = new byte[size];

		is.read(buffer);

		is.close();

		String text = new String(buffer);
		
		return text;
		
	} 

	/**
	 * Only returns the next candidate and does not reserve it. Until insertUserAddedPlant stores
	 * it, repeated calls return the same value.
	 */
	public int getNextAvailableIDForUserPlant()
	{
		SharedPreferences appPreferences = 
				PreferenceManager.getDefaultSharedPreferences(lanneNia.getAppContext());
		int lastUserPlantID = appPreferences.getInt(prefNameForLastUserPlantID, 0);
		return lastUserPlantID + 1;
	}
	Context appContext;
	
	/*
	 * Add a user plant to "userPlantList"
	 * Know that the function stores internally the plant
	 * this means, user do not have to save the user plant list
	 */
	public boolean insertUserAddedPlant(int masterPlantID) throws IOException
	{
		// At most three user plants: the insert is refused once the list already holds three.
		if(this.userPlantList.size()>2) return false;
		boolean retValue=false;
		String fullFilePath = this.fullPathToFilesDir + this.userPlantsFilename;
		SharedPreferences appPreferences = 
				PreferenceManager.getDefaultSharedPreferences(lanneNia.getAppContext());
		int newInternalUserPlantID, lastUserPlantID = 
				appPreferences.getInt(prefNameForLastUserPlantID, 0);
		newInternalUserPlantID=lastUserPlantID + 1;
			
		// The line is appended, e.g. "12#3" for master 12 and user plant 3. The counter is stored
		// only after the write, so a failed write does not use up an ID.
		BufferedWriter output = new BufferedWriter(new FileWriter(fullFilePath, true));
		output.write( new StringBuilder(Integer.toString(masterPlantID)).append("#")
				.append(Integer.toString(newInternalUserPlantID)).toString());
		output.newLine();
		output.close();
		//Save the last user plant ID
		appPreferences.edit().putInt(prefNameForLastUserPlantID, newInternalUserPlantID).commit();
		//Create the file for the new user plant
		fullFilePath=this.fullFilePathToHistoricDir + Integer.toString(newInternalUserPlantID) + this.actionFileExtension;
		File ff = new File(fullFilePath);
		if(!ff.exists())
		{
			ff.createNewFile();
		}
		
		//Add the plant also to memory (but in order!)
		//Code repeated from InitializeUserPlantList
		Plant samplePlant=null;
		for(int i=0; i<plantList.size(); i++ )
		{
			if(plantList.get(i).id== masterPlantID)
			{
				samplePlant = plantList.get(i);
				break;
			}
		}
		// If the master id is not in plantList, the file line and the counter are still saved, but
		// nothing is added in memory and the method still returns true.
		if(samplePlant!=null)
		{
			//Create a new "User plant" from the master plant
			Plant newUserPlant = new Plant();
			newUserPlant.id = samplePlant.id;
			newUserPlant.description = samplePlant.description;
			newUserPlant.name = samplePlant.name;
			newUserPlant.scientistName = samplePlant.scientistName;
			newUserPlant.properties = samplePlant.properties;
			newUserPlant.pictureName = samplePlant.pictureName;
			newUserPlant.lightIndication =  samplePlant.lightIndication;
			newUserPlant.irrigationIndication = samplePlant.irrigationIndication;
			newUserPlant.fertilizationIndication = samplePlant.fertilizationIndication;
			newUserPlant.plagueControlIndication = samplePlant.plagueControlIndication;
			newUserPlant.fertilizationPeriod = samplePlant.fertilizationPeriod;
			newUserPlant.fumigationPeriod = samplePlant.fumigationPeriod;
			newUserPlant.irrigationPeriod = samplePlant.irrigationPeriod;
			newUserPlant.irrigationSummerIncrement=samplePlant.irrigationSummerIncrement;
			newUserPlant.userPlantID = newInternalUserPlantID;
			newUserPlant.hasCustomPicture=false;
			userPlantList.add(newUserPlant);
		}
		Collections.sort(userPlantList);
		//End of add plant to memory
		retValue=true;
		
		return retValue;
	}
	
	/*
	 * This method removes a plant from the userlist of plants
	 * so a plant will not appear in main screen
	 * it also deletes all of the historics (irrigation, fertilization and fumigation)
	 */
	public boolean deleteUserPlant(int usrPlantID) throws IOException
	{
		//Remove from the list
		for(int i=0; i< userPlantList.size(); i++)
		{
			if(userPlantList.get(i).userPlantID==usrPlantID)
			{
				userPlantList.remove(i);
				//Erase the historic file for this plant
				String fileName = this.fullFilePathToHistoricDir + Integer.toString(usrPlantID) +
						this.actionFileExtension;
				File ff = new File(fileName);
				if(ff.exists()) 
				{
					ff.delete();
				}
				//Erase the custom image for this plant
				fileName = this.fullFilePathToCustomImagesDir + Integer.toString(usrPlantID) +
						this.imageFileExtension;
				ff = new File(fileName);
				if(ff.exists())
				{
					ff.delete();
				}
				//Logic to remove the reference from the file userPlants.txt
				//Here everything is removed from the internal file
				//3 steps:
				//1> Read and ommit the content
				//2> delete the file and create it again new and empty
				//3> re write everything on file userPlants.txt
				String fullFilePath = this.fullPathToFilesDir + this.userPlantsFilename;
				BufferedReader br = new BufferedReader(new FileReader(fullFilePath));
				String currentLine;
				List<String> newLines = new ArrayList<String>();
				while ((currentLine = br.readLine()) != null) 
				{   
					//The user plant ID is the last field of the line
					if(!currentLine.endsWith("#"+Integer.toString(usrPlantID)))
					{
						//The line is ok, we must write it
						newLines.add(currentLine);
					}
				}
				br.close();
				//Direct write to the file (no append)
				BufferedWriter output = 
						new BufferedWriter(new FileWriter(fullFilePath, false));
				for (int j=0; j<newLines.size(); j++)
				{
					output.write(newLines.get(j));
					output.newLine();
				}
				output.close();
			}
		}
		// Returns true even when no user plant had this id. In that case no file is touched.
		return true;
	} 
	/*
	 * Inserts the date in an historic file and also in the appropriate
	 * arraylist into this.userPlantList
	 */
	public boolean insertActionTakenInUserPlant(int internalUserPlantID, 
			ActionType actionType)
	{ 
		boolean retValue=false;
		
		try{
			//Insert this date into the historic file of the user plant
			String fullFilePath = this.fullFilePathToHistoricDir + 
					Integer.toString(internalUserPlantID) + this.actionFileExtension;
			java.util.Date d = new java.util.Date();
			BufferedWriter output = new BufferedWriter(new FileWriter(fullFilePath, true));
			
			output.write(actionType +"#" + d.getTime());
			output.newLine();
			output.close();
			
			//Add the date to the appropriate arrayList (actionType is the same that the ListType)
			for(int i=0; i<userPlantList.size(); i++)
			{
				Plant thisPlant = userPlantList.get(i);
				if(thisPlant.getUserPlantID()==internalUserPlantID)
				{
					// The new date is put at the front of the matching list. The file gets its own
					// timestamp from d.
					if(actionType == DataModel.ActionType.IRRIGATION) 
						thisPlant.irrigationHistoric.add(0, new Date());
					else if(actionType == DataModel.ActionType.FERTILIZATION) 
						thisPlant.fertilizationHistoric.add(0, new Date()); 
					else if(actionType == DataModel.ActionType.FUMIGATION) 
						thisPlant.fumigationHistoric.add(0, new Date()); 
				}
			}
			retValue=true;
		}
		catch(Exception e)
		{
		}
		
		return retValue;
	}

	/*
	 * Tries to use a custom picture for a user plant,
	 * Or a default image if custom does not exists 
	 */
	public Bitmap getBitmapForPlantID(int masterPlantID, int userPlantID){
		
		Bitmap ret = null;
		Plant matchingplant = null, thisplant=null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		
		// A non-zero userPlantID is tried first. If its plant has no custom picture, the method
		// calls itself with 0 to fall back to the master plant's picture.
		if(userPlantID!=0)//a user plant, then we search for this user plant ID
		{
			for(int i=0; i<this.userPlantList.size(); i++)
			{
				thisplant = userPlantList.get(i);
				if(thisplant.userPlantID==userPlantID){
					matchingplant = thisplant;
				}
			}
		}
		if(matchingplant!=null){
			if(matchingplant.hasCustomPicture==true)
			{
				String fullFilePath = lanneNia.dataModel.getFullFilePathToCustomImagesFolder()
						+ userPlantID + this.imageFileExtension;
				ret = BitmapFactory.decodeFile(fullFilePath, options);
			}
			else
			{
				//We try to find the plant in the plant master list
				ret = getBitmapForPlantID(masterPlantID, 0);
			}
		}
		else if(masterPlantID<5000)
		{
			//In this case the plant picture has a matching name  
			for(int i=0; i<plantList.size(); i++)
			{
				if(plantList.get(i).id==masterPlantID)
				{
					Plant samplePlant = plantList.get(i);
					String resString = String.format("drawable/%s", samplePlant.pictureName);
					int resID = appContext.getResources()
							.getIdentifier(resString, null, appContext.getPackageName());

					ret = BitmapFactory.decodeResource(appContext.getResources(), resID, options);
					break; 
				}
			}		
		}
		//This is a custom plant, put the default image
		else{
			// Custom plant pictures are named by master id (e.g. customPictures/5000.png), and
			// user plant pictures by user plant id (e.g. 3.png). The names stay distinct while
			// user plant IDs remain below 5000.
			String fullFilePath = lanneNia.dataModel.getFullFilePathToCustomImagesFolder()
					+ masterPlantID + this.imageFileExtension;
			File ff = new File(fullFilePath);
			if(ff.exists()){
				ret = BitmapFactory.decodeFile(fullFilePath, options);
			}
			else{
				//This is a custom plant without picture, so we use the default image
				String resString = "drawable/default_image";
				int resID = appContext.getResources()
						.getIdentifier(resString, null, appContext.getPackageName(  ));  
				ret = BitmapFactory.decodeResource(appContext.getResources(), resID, options);
			}
		}
		
		return ret;
	}
	public boolean storageCustomPlant(String name, int irrigationSpringAutumn, int irrigationSummer, 
			int customPlantID, Bitmap plantPicture) throws IOException
	{ 
		//(1) Let us store what can be changed in a custom plant 

		//1.1 Storage custom plant bitmap in a file into custom images folder
		String fileName = this.getFullFilePathToCustomImagesFolder()
				+ Integer.toString(customPlantID) + this.imageFileExtension;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 90 does not affect the output.
		plantPicture.compress(Bitmap.CompressFormat.PNG, 90, bytes);
		File ff = new File(fileName);
		ff.createNewFile();
		FileOutputStream fo = new FileOutputStream(ff);
		fo.write(bytes.toByteArray());
		fo.close();
		//A user plant without its own photo shows this picture through getBitmapForPlantID

		boolean result=false; 
		boolean edition=false;
		String line; 
		//1.2 In case of a custom plant we have to update the "userCreatedPlants.txt" file
		//and the internal plantList
		//1.2.1 User editing an existing custom plant
		Plant editingPlant=null;
		for(int i=0; i<plantList.size(); i++)
		{
			// Whether this is an edit or a new plant depends only on whether the id is already in
			// plantList.
			if(plantList.get(i).getId()==customPlantID)
			{
				edition=true;
				editingPlant=plantList.get(i);
				break;
			}
		}
		if(edition==true)
		{
			//Not necesary an append, something has changed!
			line = Integer.toString(customPlantID) + "#" + name + "#" 
					+ Integer.toString(irrigationSpringAutumn) + "#" 
					+ Integer.toString(irrigationSummer) ;
			//(1.2.1) Change internal plantList
			editingPlant.name=name;
			editingPlant.irrigationPeriod=irrigationSpringAutumn;
			editingPlant.irrigationSummerIncrement=irrigationSummer;
			editingPlant.customPlant = true;
			
			//(1.2.1.1)
			//In case of the plant been already added to a user plants list
			//we have to change internal DATA
			for(int i=0; i<userPlantList.size(); i++)
			{
				Plant currentPlant = userPlantList.get(i);
				if(currentPlant.getId() == customPlantID)
				{
					currentPlant.name=name;
					currentPlant.irrigationPeriod=irrigationSpringAutumn;
					currentPlant.irrigationSummerIncrement=irrigationSummer;
				}
				
			}
			
			//(1.2.2) Change the "userCreatedPlants.txt" file
			//We have to change the userCreatedPlants.txt that is, change the line
			String fullFilePath = this.fullPathToFilesDir + this.userCreatedPlantsFilename;
			BufferedReader br = new BufferedReader(new FileReader(fullFilePath));
			String currentLine;
			List<String> newLines = new ArrayList<String>();
			while ((currentLine = br.readLine()) != null) 
			{   
				String[] contents = currentLine.split("#");
				int readID = Integer.parseInt(contents[0]);
				// Every line is parsed, and the one with a matching id is replaced by the new
				// contents. All other lines are rewritten unchanged.
				if(customPlantID==readID)
				{
					//The line with the plant should be updated
					//(1.2.2.1) Change an existing line with updated plant
					newLines.add(line);
				}
				else
				{
					//(1.2.2.2) Copy an already existing line
					newLines.add(currentLine);
				}
			}
			br.close();
			
			//Direct write to the file (no append)
			BufferedWriter output = 
					new BufferedWriter(new FileWriter(fullFilePath, false));
			for (int i=0; i<newLines.size(); i++)
			{
				output.write(newLines.get(i));
				output.newLine();
			}
			output.close();
			
			result=true;
		}
		else//user do not has edited a plant, it has created a new plant
		{
			try
			{
				//Once the storage is ok, create the line to store
				//into userCreatedPlants.txt
				line = Integer.toString(customPlantID) + "#" + name + "#" 
						+ Integer.toString(irrigationSpringAutumn) + "#" 
						+ Integer.toString(irrigationSummer) ;
				
				String fullFilePath = this.fullPathToFilesDir + this.userCreatedPlantsFilename;
				BufferedWriter output = new BufferedWriter(new FileWriter(fullFilePath, true));
				
				output.write(line);
				output.newLine();
				output.close();
				//Now, update the plantID assignment, so we do not have to
				//check "for duplicates" again
				SharedPreferences appPreferences = 
						PreferenceManager.getDefaultSharedPreferences(lanneNia.getAppContext());
				// The stored value becomes the last issued ID, so the next call to
				// getNextAvailableIDForCustomPlant returns customPlantID + 1.
				appPreferences
					.edit()
					.putInt(prefNameForLastUserCreatedPlantID, customPlantID)
					.commit();
				
				//Add the plant also to "plantList": internal plant table
				Plant newPlant = new Plant(); 
				newPlant.id = customPlantID;
				newPlant.name = name;
				newPlant.irrigationPeriod = irrigationSpringAutumn;
				newPlant.irrigationSummerIncrement = irrigationSummer;
				newPlant.fertilizationPeriod = this.defaultFertilizationPeriodForUserCreatedPlants;
				newPlant.fumigationPeriod = this.defaultFumigationPeriodForUserCreatedPlants;
				newPlant.irrigationIndication = lanneNia.getAppContext().getString(R.string.RiegoDefecto); 
				newPlant.fertilizationIndication = lanneNia.getAppContext().getString(R.string.FertilizacionDefecto);  
				newPlant.plagueControlIndication = lanneNia.getAppContext().getString(R.string.ControlPlagasDefecto);
				newPlant.customPlant=true;
				this.plantList.add(newPlant);
				Collections.sort(plantList);
				result=true;
			}
			catch(Exception e)
			{ }
		}
		return result;
	}
	
	/*
	 * Return the next custom plant ID 
	 */
	public int getNextAvailableIDForCustomPlant(){
		
		SharedPreferences appPreferences = 
				PreferenceManager.getDefaultSharedPreferences(this.appContext);
		int lastUserCreatedPlantID = appPreferences.getInt(prefNameForLastUserCreatedPlantID, 4999);
		return lastUserCreatedPlantID+1;
		
	}
	
	public Plant getPlantById(int id)
	{
		Plant currentPlant, result=null;
		
		for(int i=0; i<this.plantList.size(); i++)
		{
			currentPlant = this.plantList.get(i);
			if(currentPlant.getId()==id)
			{
				result=currentPlant;
				break;
			}
		}
		
		return result;
	}
	
	/*
	 * This function gets the position in plantList
	 * for a user plant that is in userPlantList
	 */
	public int getPositionForPlant(int userPlantID)
	{
		for(int i=0; i<this.userPlantList.size(); i++)
		{
			Plant thisplant = userPlantList.get(i);
			if(thisplant.userPlantID == userPlantID)
			{
				for(int j=0; j<this.plantList.size(); j++)
				{
					Plant thisMasterPlant = plantList.get(j);
					if(thisMasterPlant.getId() == thisplant.getId() )
					{
						return j;
					}
				}
			}
		}
		
		// Returns the index of the master plant in plantList, or -1 if the user plant or its
		// master is not found. The index is valid only until plantList is modified and re-sorted.
		return -1;
	}
	public void storageCustomPictureForUserPlantID(int usrPlantID, Bitmap plantPicture) throws IOException
	{
		String fileName = this.getFullFilePathToCustomImagesFolder()
				+ Integer.toString(usrPlantID) + this.imageFileExtension;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		plantPicture.compress(Bitmap.CompressFormat.PNG, 90, bytes);
		File ff = new File(fileName);
		ff.createNewFile();
		FileOutputStream fo = new FileOutputStream(ff);
		fo.write(bytes.toByteArray());
		fo.close();
		//Change can be only applicable to one user Plant
		//the only entry in userPlantList for this usrPlantID
		//Set the plant "hasCustomPicture" to true
		for(int i=0; i<this.userPlantList.size(); i++){
			if(userPlantList.get(i).userPlantID==usrPlantID){
				userPlantList.get(i) .hasCustomPicture=true;
				break;
			}
		}
	}
	//End methods area
	//================ 
	/*
	 * Get the full file path to custom images files (not including the user plant ID and the .png extension
	 */
	public String getFullFilePathToCustomImagesFolder() {
		// The path ends with a separator, so callers append "<id>.png" directly.
		return fullFilePathToCustomImagesDir;
	}

	//Getters & setters area
	//======================
	public ArrayList<Plant> getPlantList() {
		return plantList;
	}

	public ArrayList<Plant> getUserPlantList() {
		return userPlantList;
	}

	public ArrayList<Plague> getPlagueList() {
		return plagueList;
	}
	public Plague getPlagueById(int id)
	{
		Plague ret=null;
		for(int i=0; i<this.plagueList.size(); i++)
		{
			if(id==plagueList.get(i).getId())
			{
				ret= plagueList.get(i);break;
			}
		}
		return ret;
	}
	public HashSet<String> getSymptoms(){ return this.symptomsSet;}


	/**
	 * Any ISO 639-2 code other than "spa" maps to "eng", so only those two asset suffixes are ever
	 * requested.
	 */
	public String getPhoneLanguage() {
		Log.v("D","Detectado idioma " + phoneLanguage);
		if(phoneLanguage.equals("spa"))
			return "spa";
		else
			return "eng";
	}
	public ArrayList<Symptom> getSymptomsArray() {
		// The array is built once, on the first call. Later changes to symptomsSet are not
		// reflected, and the order follows HashSet iteration.
		if( symptomsArray.size()==0)
		{
			ArrayList<String> setStringArray = new ArrayList<String>(this.symptomsSet);
			String currentString; Symptom currentSymptom;
			for(int i=0; i<setStringArray.size(); i++){
				currentString = setStringArray.get(i);
				currentSymptom = new Symptom(currentString, false);
				symptomsArray.add(currentSymptom);
			}
		}
		return symptomsArray;
	}
}
