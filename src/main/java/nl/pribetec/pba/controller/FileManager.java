/*
 * Saves a bitmap as a JPEG in the app's private files directory and reports where it went.
 */
package nl.pribetec.pba.controller;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.utils.Log;

/**
 * Files the app writes to its own storage.
 */
public class FileManager
{
    /**
     * Writes the bitmap as a JPEG under name and returns the file's path, or null when it could not.
     */
    public static String saveFileInternalStorage(final String name, final Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return null;
        }
        // Same name, same file: an earlier file of that name is overwritten.
        final File file = new File(PBAApp.getInstance().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // Quality 90 of 100; if compress reports failure the caller gets null instead of the
            // path, and the try closes the stream either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file.getAbsolutePath() : null;
        }
        catch (IOException e)
        {
            Log.e(e);
            return null;
        }
    }
}
