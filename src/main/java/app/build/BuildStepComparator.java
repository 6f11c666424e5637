package app.build;

import java.util.Comparator;

/**
 * Orders steps by the time they are done, the soonest first.
 */
public final class BuildStepComparator implements Comparator<BuildStep> {
    @Override
    public int compare(BuildStep a, BuildStep b) {
        return Long.compare(a.endTime, b.endTime);
    }
}
