package app.common;

import java.io.File;
import java.io.FileFilter;

/**
 * A filter that accepts all files.
 */
public final class AcceptAllFileFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		// Returns true for every file, including directories and hidden files.
		return true;
	}
}
