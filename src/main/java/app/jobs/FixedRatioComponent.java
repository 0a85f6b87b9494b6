package app.jobs;

import java.util.List;

public interface FixedRatioComponent {

	/** implement action */
	Object runJob();

	/** called with the result of the job */
	void onSuccess(final Object result);

	/**
	 * Receives the Throwable thrown by runJob, or one raised while storing or reading back its
	 * result.
	 */
	void onFailure(final Throwable rt);

	/** called before the result is handed over */
	void markFinished();

	/** optional */
	Integer getPriority();

	/** optional: further components that receive the result */
	List getAdditionalComponents();

	/** called when the job starts */
	void start();

	/** true if the job is not run in the background here */
	boolean isDelegated();
}
