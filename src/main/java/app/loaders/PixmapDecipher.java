/*
 * Reads an image file whose first 24 bytes are XOR-scrambled with a key, restores those bytes in
 * place, and decodes the buffer into a Pixmap. Any failure gives null.
 */
package app.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

public final class PixmapDecipher
{
	public static Pixmap decipherPixmap2(FileHandle fileHandle, String decipherKey)
	{
		try {
			byte[] rawData = fileHandle.readBytes();
			{
				// only the leading bytes of the file are scrambled
				int maxCorrupt = 24;
				int num = 0;
				for (int i = 0; i < rawData.length; i++) {
					num++;
					if (num <= maxCorrupt) {
						// The compound XOR narrows to a byte, so only the low 8 bits of hashCode
						// take part. For a hash ending in 0x45, a stored byte 0xCC becomes 0x89. A
						// file shorter than 24 bytes is unscrambled throughout.
						rawData[i] ^= decipherKey.hashCode();
					} else {
						rawData[i] = rawData[i];
					}
				}
			}

			Pixmap pixmap = new Pixmap(rawData, 0, rawData.length);
			return pixmap;
		} catch (Exception e) {
			e.printStackTrace();
			Gdx.app.log("FileDecipher", "decipherPixmap()" + "- error,handle=" + fileHandle, e);
			// Errors, including a null key, are logged and returned to the caller as a null
			// Pixmap.
			return null;
		}
	}

}
