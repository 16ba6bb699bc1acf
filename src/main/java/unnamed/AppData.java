package unnamed;

import android.graphics.Bitmap;

/**
 * Static hand-off between the screens.
 */
public final class AppData {
    /** The cropped photo that the crop screen hands to the editor. */
    public static Bitmap bitmap;
    /** The picture that the editor saved, shown by the share screen. */
    public static Bitmap editedBitmap;
    /** The path of the saved picture's file. */
    public static String savedImagePath;
    /** The folder under external storage where pictures are saved. */
    public static String folderName = "MakeupPhotos";
}
