/*
 * Checks that Done writes the brightened photo back to EditImageActivity.currentBitmap and
 * finishes with RESULT_OK. It also checks that back leaves the very same bitmap object and
 * finishes with RESULT_CANCELED.
 */
package cylatec.makeupbeautycamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cylatec.makeupbeautycamera.R;

@RunWith(RobolectricTestRunner.class)
public class AdjustActivityTest {
    private Bitmap photo;
    private AdjustActivity activity;

    @Before
    public void openOnAGreyPhoto() {
        photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Every channel is at 100, so a brightness offset shows directly in the new channel value.
        photo.eraseColor(Color.rgb(100, 100, 100));
        EditImageActivity.currentBitmap = photo;
        activity = Robolectric.buildActivity(AdjustActivity.class).setup().get();
    }

    @Test
    public void doneReturnsTheBrighterPhoto() {
        // Progress 150 on a bar centred at 100 gives an offset of 50, so each channel goes from
        // 100 to 150.
        activity.brightnessBar.setProgress(150);
        activity.findViewById(R.id.adjust_done).performClick();

        assertEquals(Color.rgb(150, 150, 150), EditImageActivity.currentBitmap.getPixel(5, 5));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesThePhotoAsItWas() {
        activity.brightnessBar.setProgress(150);
        activity.onBackPressed();

        // assertSame, not assertEquals: moving the bar must not have replaced the object.
        assertSame(photo, EditImageActivity.currentBitmap);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
