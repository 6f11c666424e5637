/*
 * Writes a run of input bytes, from offset for length bytes, as 8-bit values preceded by header
 * fields, and prints that run as an inclusive index range.
 */
package encoding;

import bitio.BitWriter;

public final class ByteSegment extends Segment {
  public final short offset;
  public final short length;

  public ByteSegment(Segment previous, int offset, int length) {
    super(previous);
    this.offset = (short) offset;
    this.length = (short) length;
  }

  @Override
  public final void write(BitWriter outputBits, byte[] input) {
    for (int i = 0; i < length; i++) {
      // A marker and the byte count precede the first byte, and again the 32nd byte of short runs
      if (i == 0 || (i == 31 && length <= 62)) {
        outputBits.writeBits(31, 5);
        // Trace: length 40 writes 31 then 31 before byte 0, and 31 then 9 before byte 31; length
        // 70 writes one header, 31 then 39 in 16 bits.
        if (length > 62) {
          outputBits.writeBits(length - 31, 16);
        } else if (i == 0) {
          outputBits.writeBits(Math.min(length, 31), 5);
        } else {
          outputBits.writeBits(length - 31, 5);
        }
      }
      outputBits.writeBits(input[offset + i], 8);
    }
  }

  @Override
  public final String toString() {
    return "<" + offset + "::" + (offset + length - 1) + ">";
  }
}
