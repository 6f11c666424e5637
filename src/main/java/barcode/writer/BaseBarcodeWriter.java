/*
 * Paints a one-dimensional module pattern as vertical bars in a BitMatrix. Subclasses produce the
 * pattern through encodeToBits. c checks the contents, reads an optional MARGIN hint, stretches
 * the pattern by a whole-number factor, centers it and fills each dark module over the full
 * height. fillRuns helps build such patterns from alternating run lengths.
 */
package barcode.writer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.d_2;

import bits.BitMatrix;
import app.function.Function1;

import java.util.EnumMap;

public abstract class BaseBarcodeWriter implements d_2 {
    public abstract Function1 getOutputWriter(Class writerType);

    public int getDefaultMargin() {
        return 10;
    }

    public abstract boolean[] encodeToBits(String contents);

    // Writes alternating runs of the given lengths into target, starting at pos with color
    public static int fillRuns(boolean[] target, int pos, int[] runLengths, boolean color) {
        // Returns the total number of cells written, and target needs room for pos plus that
        // total. Runs {2,1} from pos 0 with color true set cells 0 and 1 true and cell 2 false,
        // returning 3.
        int total = 0;
        int[] runs = runLengths;
        int runCount = runLengths.length;

        for(int runIndex = 0; runIndex < runCount; ++runIndex) {
            int run = runs[runIndex];
            int index = pos;

            for(int end = run + pos; index < end; ++index) {
                target[index] = color;
            }

            pos += run;
            total += run;
            color = !color;
        }

        return total;
    }

    @Override
    public BitMatrix c(String contents, BarcodeFormat type, EnumMap hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else {
            int margin = this.getDefaultMargin();
            // A MARGIN hint replaces the default of 10, and its toString must parse as an int.
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }

            boolean[] code = this.encodeToBits(contents);
            int inputWidth = code.length;
            int fullWidth = inputWidth + margin;
            // The width is at least 200, and the scale is the largest whole factor that fits the
            // pattern plus the margin. For example, 50 modules with margin 10 give fullWidth 60,
            // multiple 3 and leftPadding (200 - 150) / 2 = 25.
            int outputWidth = Math.max(200, fullWidth);
            // The height is always 200.
            int outputHeight = Math.max(1, 200);
            int multiple = outputWidth / fullWidth;
            int leftPadding = (outputWidth - inputWidth * multiple) / 2;
            BitMatrix output = new BitMatrix(outputWidth, outputHeight);
            int inputX = 0;


            for(int outputX = leftPadding; inputX < inputWidth; outputX += multiple) {
                if (code[inputX]) {
                    output.setRegion(outputX, 0, multiple, outputHeight);
                }

                ++inputX;
            }

            return output;
        }
    }
}
