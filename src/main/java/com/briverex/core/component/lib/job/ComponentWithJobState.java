package com.briverex.core.component.lib.job;

/**
 * Where a component's background job stands.
 */
public enum ComponentWithJobState {
	/**
	 * Two spinner states while the job runs, then FINISHED.
	 */
	SPINNER,
	SPINNER_DELEGATE,
	FINISHED
}
