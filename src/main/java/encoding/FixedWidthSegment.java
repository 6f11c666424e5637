/*
 * Writes a fixed value in bitCount bits and prints it as a zero-padded binary string.
 */
package encoding;

import bitio.BitWriter;

public final class FixedWidthSegment extends Segment {
  public final short value;
  public final short bitCount;

  public FixedWidthSegment(Segment previous, int value, int bitCount) {
    super(previous);
    this.value = (short) value;
    this.bitCount = (short) bitCount;
  }

  @Override
  public final void write(BitWriter output, byte[] input) {
    output.writeBits(value, bitCount);
  }

  @Override
  public final String toString() {
    // Setting bit bitCount keeps the leading zeros, and substring drops that bit again: value 5
    // with bitCount 4 gives 10101, printed as 0101.
    return "<" + Integer.toBinaryString((1 << bitCount) | (value & ((1 << bitCount) - 1))).substring(1) + ">";
  }
}
