package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for AndroidX's FileProvider (androidx.core:core, which Maven Central serves only as an
 * Android AAR, and whose paths come from an XML resource that would need aapt). It names a file
 * of the app's files folder by a content URI of the given authority: content://authority/files/
 * and the file's path below that folder.
 */
public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        String root = context.getFilesDir().getAbsolutePath();
        String path = file.getAbsolutePath();
        if (!path.startsWith(root + File.separator)) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        return new Uri.Builder().scheme("content").authority(authority).appendPath("files").appendEncodedPath(path.substring(root.length() + 1)).build();
    }
}
