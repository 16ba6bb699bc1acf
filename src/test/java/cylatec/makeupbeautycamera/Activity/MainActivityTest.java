/*
 * Drives MainActivity under Robolectric. Before each test the pick-photo button is clicked and the
 * GET_CONTENT intent it starts is kept, so each test can hand a result back for exactly that
 * intent. An OK result with a URI must start Crop2Activity with the URI as text in "uri_img", and
 * a cancelled one must start nothing.
 */
package cylatec.makeupbeautycamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cylatec.makeupbeautycamera.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private Intent pick;

    @Before
    public void pickAPhoto() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.pick_photo).performClick();
        // Robolectric records started activities instead of launching them. Taking the picker
        // intent off that record means the next entry a test reads is the one the result caused.
        pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void aPickedPhotoOpensTheCropScreenWithItsUri() {
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // receiveResult matches this intent to the request code the activity used when it started
        // it, so it must be the very intent taken in setup, not an equal copy.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Crop2Activity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.toString(), crop.getStringExtra("uri_img"));
    }

    @Test
    public void aCancelledPickStaysOnTheScreen() {
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        // Besides starting nothing, the activity must not close itself when the pick is cancelled.
        assertFalse(activity.isFinishing());
    }
}
