/*
 * Orders Scope objects by the natural String order of their scope URIs.
 */
package signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator<Scope>
{
    public ScopeComparator()
    {
    }

    @Override
    public final int compare(Scope first, Scope second)
    {
        return first.getScopeUri().compareTo(second.getScopeUri());
    }
}
