/*
 * An abstract value type that pairs a user agent with a list of used-date strings.
 */
package app.heartbeat;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class HeartBeatResult {

    public abstract List<String> getUsedDates();

    public abstract String getUserAgent();
}
