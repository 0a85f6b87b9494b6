package heartbeat;

import java.util.List;

/**
 * <p>
 * A value object with a user agent and a list of dates.
 * </p>
 */
public abstract class HeartBeatInfo {

    /**
     * The only factory. The result rejects a null userAgent or usedDates with a
     * NullPointerException.
     */
    public static HeartBeatInfo create(
            String userAgent,
            List usedDates
    ) {
        return new HeartBeatResult(userAgent, usedDates);
    }

    public abstract List getUsedDates();

    public abstract String getUserAgent();

}
