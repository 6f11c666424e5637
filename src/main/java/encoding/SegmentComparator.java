/*
 * Orders segment entries by cost, lowest first.
 */
package encoding;

import java.util.Comparator;

public final class SegmentComparator implements Comparator<SegmentEntry> {
  @Override
  public final int compare(SegmentEntry a, SegmentEntry b) {
    return a.cost - b.cost;
  }
}
