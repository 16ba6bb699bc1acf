/*
 * Checks that ShareActivity shows AppData.editedBitmap and shares the file named by
 * AppData.savedImagePath. The test writes a real JPEG of the bitmap into the app folder on
 * external storage and sets both statics before the activity is built, so they are in place when
 * it is created. The share button must start a chooser wrapping an image/jpeg ACTION_SEND whose
 * stream is a FileProvider content URI for that file.
 */
package cylatec.makeupbeautycamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import cylatec.makeupbeautycamera.R;
import unnamed.AppData;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void showsTheSavedPictureAndSharesItsFile() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), AppData.folderName);
        // The folder may not exist yet in Robolectric's file system, and the stream below would
        // fail without it.
        folder.mkdirs();
        File saved = new File(folder, "saved.jpeg");
        AppData.editedBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(saved)) {
            AppData.editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        AppData.savedImagePath = saved.getPath();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();

        ImageView image = activity.findViewById(R.id.share_image);
        // assertSame, not equality: the view must hold the same bitmap object as AppData rather
        // than one decoded from the file.
        assertSame(AppData.editedBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent inside EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A FileProvider URI is authority, path name, then the path below the mapped root. Here
        // that is the "saved" name with the folder and file name after it, so the provider must
        // map external storage under that name.
        assertEquals("content://cylatec.makeupbeautycamera.fileprovider/saved/" + AppData.folderName + "/saved.jpeg",
                stream.toString());
    }
}
