/*
 * Starts activities and keeps a static list of activities that were task roots when they launched
 * another, so a later call can finish and remove those tasks.
 */
package util;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedList;
import java.util.List;

public abstract class ActivityNavigator {
	private static final List taskRoots = new LinkedList();
	
	public static void navigate(final Activity srcActivity, final Class dstActivity){
		startNewTask(srcActivity, dstActivity, false);
	}
	
	/**
	 * Each launch uses FLAG_ACTIVITY_CLEAR_TOP; when clearOldTasks is set, every recorded root is
	 * finished and removed after the new activity starts, and destroyed entries are then dropped
	 * from the list.
	 */
	public static void startNewTask(final Activity srcActivity, final Class dstActivity, final boolean clearOldTasks){
		final Intent intent = new Intent(srcActivity, dstActivity);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
		srcActivity.startActivity(intent);
		
		if (clearOldTasks)
			for (final Activity taskRoot : (List<Activity>) taskRoots){
				AppLog.log("Removing old Task Root " + taskRoot.getClass().getSimpleName());
				taskRoot.finishAndRemoveTask();
			}
		
		// drop task roots that are already destroyed
		for (final Activity taskRoot : new LinkedList<Activity>((List<Activity>) taskRoots))
			if (taskRoot.isDestroyed())
				taskRoots.remove(taskRoot);
		
		if (srcActivity.isTaskRoot()){
			AppLog.log("Adding Task Root " + srcActivity.getClass().getSimpleName());
			taskRoots.add(srcActivity);
		}
	}
}
