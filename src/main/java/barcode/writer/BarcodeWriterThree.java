/*
 * Declares a final writer class that adds no members to BaseBarcodeWriter.
 */
package barcode.writer;

final public class BarcodeWriterThree extends BaseBarcodeWriter {

}
