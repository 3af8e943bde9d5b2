/*
 * Holds one care task for a user's plant and decides if it is due: isForToday compares the whole
 * days passed since the last execution with a period in days.
 */
package com.lannenia.ihuertingstart;

import com.lannenia.ihuertingstart.datamodel.DataModel;

import java.util.Date;

class Action
{
	public String actionName = null;
	public String actionExplanation = null;
	public String imageName = null;
	public int id = 0;
	public int masterPlantID = 0;
	public int userPlantID = 0;
    public Action() {
        super();
    }
    public boolean isForToday(Date lastExecution, DataModel.ActionType action, int period){

        boolean result = false;
        //Si no tenía última ejecución, tendrá que cumplir seguro
        Date now = new Date();
        if(lastExecution == null)
        {
        	// A missing date becomes the epoch, so the day difference is very large and the task
        	// counts as due.
        	lastExecution = new Date(0); 
        }

        final long millisInDay = 86400000L;

        long timeLastExecution = lastExecution.getTime();
        long nowMillis = now.getTime();

        // Integer division truncates both instants to whole UTC days, so a run late one evening
        // and a check early the next morning differ by one day.
        timeLastExecution /= millisInDay;
        nowMillis /= millisInDay;

       
        if(nowMillis - timeLastExecution >= period)
        {
            result = true;
        }

        return result;
    }
}
