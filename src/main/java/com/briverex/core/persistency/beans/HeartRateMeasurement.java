package com.briverex.core.persistency.beans;

import storage.ParentRef;

/**
 * Child of a Session through sessionId; one row per measurement.
 */
@ParentRef(parentClass = Session.class, parentReference = "sessionId")
public class HeartRateMeasurement extends EntityBase {
	
	/**
	 * timestamp when the measurement was taken
	 * */
	public Long timstamp;
	
	/**
	 * value of the measurement
	 * */
	public Long measurement;
	
	/**
	 * indicates if this measurement was already stored in Google Fit
	 * */
	public boolean inGoogleFit;

	public Long sessionId;
	

}
