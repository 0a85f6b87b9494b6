package com.briverex.core.job;

/**
 * Work an application runs when the background alarm fires.
 */
public abstract class BackgroundJob {

	/**
	 * No throws clause, so a failing job can only throw an unchecked exception.
	 */
	public abstract void run();
}
