/*
 * Holds a non-null user agent and list of dates, with value equality against any HeartBeatInfo.
 */
package heartbeat;

import java.util.List;

final class HeartBeatResult extends HeartBeatInfo {

    private final List usedDates;
    private final String userAgent;

    HeartBeatResult(
            String userAgent,
            List usedDates
    ) {
        // The user agent is checked first, so when both are null the message names userAgent.
        if(userAgent != null) {
            this.userAgent = userAgent;
            if(usedDates != null) {
                // The list is stored as passed, so later changes to the caller's list show through
                // getUsedDates and equals.
                this.usedDates = usedDates;
            }
            else {
                throw new NullPointerException("Null usedDates");
            }
        }
        else {
            throw new NullPointerException("Null userAgent");
        }
    }

    @Override
    public List getUsedDates() {
        return usedDates;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public boolean equals(
            Object o
    ) {
        if(o == this) {
            return true;
        }
        else if(o instanceof HeartBeatInfo) {
            // Comparing through the getters makes any HeartBeatInfo subclass with equal values
            // count as equal.
            HeartBeatInfo that = (HeartBeatInfo) o;
            if(userAgent.equals(that.getUserAgent()) && usedDates.equals(that.getUsedDates())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplication binds before XOR: the agent hash is XORed with 1000003, multiplied by
        // 1000003 with int overflow, then XORed with the list hash.
        return (userAgent.hashCode() ^ 1000003) * 1000003 ^ usedDates.hashCode();
    }

    @Override
    public String toString() {
        return "HeartBeatResult{userAgent=" + userAgent + ", usedDates=" + usedDates + "}";
    }
}
