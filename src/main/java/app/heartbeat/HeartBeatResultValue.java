/*
 * The concrete HeartBeatResult, holding a required user agent and a date list, with equality by
 * value against any HeartBeatResult.
 */
package app.heartbeat;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResultValue
        extends HeartBeatResult {

    public final String userAgent;
    public final List<String> usedDates;

    public HeartBeatResultValue(String userAgent, ArrayList usedDates) {
        // Only userAgent is null-checked; usedDates is stored exactly as passed, without a copy.
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = userAgent;
        this.usedDates = usedDates;
    }

    @Override
    public final List<String> getUsedDates() {
        return usedDates;
    }

    @Override
    public final String getUserAgent() {
        return userAgent;
    }

    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        // Comparison goes through the getters, so any HeartBeatResult implementation with equal
        // user agent and dates counts as equal.
        if (obj instanceof HeartBeatResult) {
            HeartBeatResult heartBeatResultValue = (HeartBeatResult) obj;
            if (userAgent.equals(heartBeatResultValue.getUserAgent()) && usedDates.equals(heartBeatResultValue.getUsedDates())) {
                return equal;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // XORs the user agent's hash with 1000003, multiplies by 1000003, then XORs in the list's
        // hash. It uses the same two fields as equals, so equal results hash alike.
        return ((userAgent.hashCode() ^ 1000003) * 1000003) ^ usedDates.hashCode();
    }

    public final String toString() {
        return "HeartBeatResult{userAgent=" + userAgent + ", usedDates=" + usedDates + "}";
    }
}
