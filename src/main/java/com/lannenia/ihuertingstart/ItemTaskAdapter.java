/*
 * Builds and shows the day's care tasks for the user's plants. reloadTasks reads the user plant
 * list from the shared data model and creates an irrigation, a fertilization and a plague-control
 * Action for each plant. It keeps only the actions whose isForToday check passes. getCount,
 * getItem, getItemId and getView all read that actions list rather than the items passed in. Of
 * the two constructors, only the one with the roundedCorners flag calls reloadTasks.
 */
package com.lannenia.ihuertingstart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenia.ihuertingstart.datamodel.DataModel;
import com.lannenia.ihuertingstart.datamodel.Plant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ItemTaskAdapter extends BaseAdapter {

	protected ArrayList<Plant> items;
	protected Activity activity;
	protected Context ctx = null;
	/**
	 * Filled only by reloadTasks, which clears it first, so each reload replaces the list instead
	 * of appending to it.
	 */
	protected ArrayList<Action> actions = new ArrayList<Action>();
	protected boolean roundedCorners;
	protected ArrayList<Bitmap> bitmapsArray;

	public ItemTaskAdapter(Activity activity, ArrayList<Plant> items) {
		this.roundedCorners = false;
		this.activity = activity;
		this.items = items;
		ctx = lanneNia.getAppContext();
	}

	public ItemTaskAdapter(Activity activity, ArrayList<Plant> items,
			boolean roundedCorners) {
		this.roundedCorners = roundedCorners;
		this.activity = activity;
		this.items = items;
		ctx = lanneNia.getAppContext();
		reloadTasks();
	}

	public void reloadTasks() {
Log.d("D","Recargando plantas");

		// Tasks come from the data model's user plants, not from the items field, which only
		// prepareRoundedBitmaps reads.
		ArrayList<Plant> plantsOfTheUser = lanneNia.dataModel.getUserPlantList();

        actions.clear();
		for (int i = 0; i < plantsOfTheUser.size(); i++) {
			Plant p = plantsOfTheUser.get(i);
			Action a;


			// El id de cada tarea es el tipo de tarea seguido del id de planta del usuario:
			// 1 = Riego
			// 2 = Fertilizar
			// 3 = Fumigar

			a = new Action();

			a.actionName = new StringBuilder(ctx.getResources().getString(R.string.task_irrigate)).append(" ").append(p.getName().toLowerCase()).toString();
		    a.actionExplanation = p.getIrrigationIndication();
			a.imageName = p.getPictureName();
			// The task type digit is written before the user plant id and the result is parsed, so
			// the irrigation task of user plant 42 gets 142. A negative user plant id gives text
			// such as 1-5, which parseInt rejects. An id too large for int after the prefix also
			// throws NumberFormatException.
			a.id = Integer.parseInt("1" + p.getUserPlantID());
			a.masterPlantID = p.getId();
			a.userPlantID = p.getUserPlantID();

			Date lastIrrigation = null;
			// Element 0 of the history is used as the last execution. An empty history passes
			// null, which isForToday treats as never done, so the task is due.
			if(p.getIrrigationHistoric().size() != 0)
			{
				lastIrrigation = p.getIrrigationHistoric().get(0);
			}
			int period = p.getIrrigationPeriod();
			// In summer the period is replaced by the summer increment value, not increased by it:
			// a period of 3 with an increment of 1 makes the plant due every day in summer.
			if(isSummer())
			{
				period = p.getIrrigationSummerIncrement();
			}
			if(a.isForToday(lastIrrigation, DataModel.ActionType.IRRIGATION, period)){
				actions.add(a);
			}

			//Fertilizado
			a = new Action();

			a.actionName = new StringBuilder( ctx.getResources().getString(R.string.task_fertilize)).append(" ").append(p.getName().toLowerCase()).toString();
			a.actionExplanation = p.getFertilizationIndication();
			a.imageName = p.getPictureName();
			a.id = Integer.parseInt("2" + p.getUserPlantID());
			a.masterPlantID = p.getId();
			a.userPlantID = p.getUserPlantID();

			Date lastFertilization = null;
			if(p.getFertilizationHistoric().size() != 0)
			{
				lastFertilization = p.getFertilizationHistoric().get(0);
			}

			if (a.isForToday(lastFertilization, DataModel.ActionType.FERTILIZATION, p.getFertilizationPeriod())) {
				actions.add(a);
			}

			//Fumigado
			a = new Action();

			a.actionName = new StringBuilder(ctx.getResources().getString(R.string.task_plagueControl)).append(" ").append(p.getName().toLowerCase()).toString();
			a.actionExplanation = p.getPlagueControlIndication();
			a.imageName = p.getPictureName();
			a.id = Integer.parseInt("3" + p.getUserPlantID());
			a.masterPlantID = p.getId();
			a.userPlantID = p.getUserPlantID();

			Date lastFumigation = null;
			if(p.getFumigationHistoric().size() != 0)
			{
				lastFumigation = p.getFumigationHistoric().get(0);
			}

			// isForToday ignores the type argument, so only the fumigation period decides.
			if (a.isForToday(lastFumigation, DataModel.ActionType.IRRIGATION, p.getFumigationPeriod())) {
				actions.add(a);
			}


		}

		if (roundedCorners) {
			prepareRoundedBitmaps();
		}

	}

	private void prepareRoundedBitmaps() {
		// One null slot per item is added first, so set(i, ...) works for every index and items
		// without a drawable keep null.
		bitmapsArray = new ArrayList<Bitmap>(items.size());
		for (int i = 0; i < items.size(); i++) {
			bitmapsArray.add(null);
		}
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				Plant p = items.get(i);
				// An unknown picture name gives resource id 0; decodeResource then returns null
				// and the slot stays null.
				int imageResourceId = activity.getResources().getIdentifier(
						String.format("drawable/%s", p.getPictureName()), null,
						activity.getPackageName());
				Bitmap bmap = BitmapFactory.decodeResource(
						activity.getResources(), imageResourceId);
				Bitmap bitmapRounded = null;
				if (bmap != null) {
					bitmapRounded = ImageHelper.getRoundedCornerBitmap(bmap,
							30);
					bitmapsArray.set(i, bitmapRounded);
				}
			}
		}
	}

	public int getCount() {
		return actions.size();
	}

	public Object getItem(int position)
	{
		return actions.get(position);
	}

	public long getItemId(int position) {
		// The composite id built in reloadTasks becomes the row id, so click callbacks get, for
		// example, 142 for the irrigation task of user plant 42.
		return actions.get(position).id;
	}


	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		Action a = actions.get(position);

		TaskHolder holder;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			{
				v = vi.inflate(R.layout.task_list_item_layout, null);

				holder = new TaskHolder();
				holder.image = (ImageView) v.findViewById(R.id.plant_image);
				holder.taskName = (TextView) v.findViewById(R.id.task_name);
				holder.taskExplanation = (TextView) v.findViewById(R.id.task_explain);
				holder.id = a.id;

				v.setTag(holder);
			}

		} else {
			holder = (TaskHolder) v.getTag();
		}

			ImageView image = holder.image;

			// The picture comes from the data model by master and user plant id, and imageName is
			// not read here.
			image.setImageBitmap(lanneNia.dataModel.getBitmapForPlantID(a.masterPlantID,a.userPlantID));

			TextView tName = holder.taskName;
			tName.setText(a.actionName);

			TextView tExplanation = holder.taskExplanation;
			tExplanation.setText(a.actionExplanation);
		
		return v;
	}

	private boolean isSummer()
	{
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so July is 6 and August is 7, the only values strictly
		// between JUNE and SEPTEMBER.
		int month = c.get(Calendar.MONTH);


		boolean isSummer = false;
		// Only July and August count as summer.
		if(month > Calendar.JUNE && month < Calendar.SEPTEMBER)
		{
			isSummer = true;
		}

		return isSummer;
	}
}
