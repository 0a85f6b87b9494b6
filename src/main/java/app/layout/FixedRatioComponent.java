package app.layout;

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
	void handleError(final Throwable rt);

	/** called before the result is handed over */
	void markFinished();

	/** optional */
	Integer getSizeRatio();

	/** optional: further components that receive the result */
	List getAdditionalComponents();

	/** called when the job starts */
	void load();

	/** true if the job is not run in the background here */
	boolean isDelegated();
}
