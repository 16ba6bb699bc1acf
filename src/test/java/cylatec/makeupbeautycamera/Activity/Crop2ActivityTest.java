/*
 * Drives the crop screen through Robolectric on generated photos. Each photo is written to a PNG
 * file in the cache and handed over as a Uri string under "uri_img", as the launcher does. A red
 * 20×20 square in the top-left corner makes rotations and crops traceable. The tests cover the
 * starting free mode and the ads, the ten aspect options with their marks and crop sizes, and
 * rotation. They also cover the Done hand-off through AppData.bitmap with its scaling to the
 * display, a photo that can't be opened, and both back paths.
 */
package cylatec.makeupbeautycamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cylatec.makeupbeautycamera.R;
import unnamed.AppData;

@RunWith(RobolectricTestRunner.class)
public class Crop2ActivityTest {

    /** Opens the crop screen as the launcher does, on a blue photo with a red top-left corner. */
    private static Crop2Activity open(int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // i % 20 and i / 20 run over columns and rows 0 to 19, so the 400 steps fill the 20×20
        // corner.
        for (int i = 0; i < 400; i++) {
            photo.setPixel(i % 20, i / 20, Color.RED);
        }
        // PNG is lossless, so the exact colour checks still hold after the photo is read back.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("uri_img", Uri.fromFile(file).toString());
        Crop2Activity activity = Robolectric.buildActivity(Crop2Activity.class, intent).setup().get();
        // Runs pending main-thread work so that loading has finished before the tests read the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap shown(Crop2Activity activity) {
        return ((BitmapDrawable) activity.cropImageView.getDrawable()).getBitmap();
    }

    @Test
    public void opensWithThePhotoInFreeModeAndTheBannerInItsContainer() throws Exception {
        Crop2Activity activity = open(800, 500);

        // A red top-left corner and a blue far corner show that the whole photo is displayed, the
        // right way up and at full size.
        assertEquals(Color.RED, shown(activity).getPixel(5, 5));
        assertEquals(Color.BLUE, shown(activity).getPixel(799, 499));
        // Free mode starts with the crop frame over the whole 800×500 photo.
        Bitmap crop = activity.cropImageView.getCroppedBitmap();
        assertEquals(800, crop.getWidth());
        assertEquals(500, crop.getHeight());
        assertSame(activity.adView, activity.adContainer.getChildAt(0));
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner's width is the ad size's width in dp times the density, rounded to pixels.
        assertEquals(Math.round(activity.createAdSize().getWidth() * density), activity.adView.getWidth());
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void eachOptionMarksOnlyItselfAndSetsItsMode() throws Exception {
        Crop2Activity activity = open(800, 500);
        // The four arrays are parallel: index n holds the nth option's button, icon, label and
        // expected crop.
        int[] buttons = {R.id.buttonFree, R.id.buttonFitImage, R.id.button1_1, R.id.button3_4, R.id.button4_3,
                R.id.button9_16, R.id.button16_9, R.id.buttonCustom, R.id.buttonCircle, R.id.buttonShowCircleButCropAsSquare};
        int[] icons = {R.id.iv_free, R.id.iv_fitImage, R.id.iv_one11, R.id.iv_34, R.id.iv_43,
                R.id.iv_916, R.id.iv_169, R.id.iv_custom, R.id.iv_circle, R.id.iv_squrecircle};
        int[] labels = {R.id.tv_free, R.id.tv_fitImage, R.id.tv_one11, R.id.tv_34, R.id.tv_43,
                R.id.tv_916, R.id.tv_169, R.id.tv_custom, R.id.tv_circle, R.id.tv_squrecircle};
        // On an 800×500 photo the height of 500 caps most ratios: 3:4 gives 500 × 3 / 4 = 375, 4:3
        // gives 666, 9:16 gives 281 and custom gives 700. 16:9 is capped by the width instead, at
        // 800 × 9 / 16 = 450. Square, circle and circle-shown-as-square all give 500×500.
        int[][] cropSizes = {{800, 500}, {800, 500}, {500, 500}, {375, 500}, {666, 500},
                {281, 500}, {800, 450}, {700, 500}, {500, 500}, {500, 500}};
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        int white = activity.getResources().getColor(R.color.white);

        for (int option = 0; option < buttons.length; option++) {
            activity.findViewById(buttons[option]).performClick();
            for (int other = 0; other < buttons.length; other++) {
                // The chosen option is marked in the primary colour, and every other option is
                // reset to white.
                int color = other == option ? primary : white;
                ImageView icon = activity.findViewById(icons[other]);
                // The icon's tint must be a SRC_ATOP PorterDuffColorFilter of that colour.
                assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
                assertEquals(color, ((TextView) activity.findViewById(labels[other])).getCurrentTextColor());
            }
            Bitmap crop = activity.cropImageView.getCroppedBitmap();
            assertEquals(cropSizes[option][0], crop.getWidth());
            assertEquals(cropSizes[option][1], crop.getHeight());
        }
    }

    @Test
    public void rotatingTurnsThePhotoAndClearsTheMarks() throws Exception {
        Crop2Activity activity = open(800, 500);
        // 1:1 is marked first so the test can see that rotating clears the mark.
        activity.findViewById(R.id.button1_1).performClick();

        activity.findViewById(R.id.buttonRotateRight).performClick();
        // A right turn makes the 800×500 photo 500 wide and moves the red corner to the top right,
        // to x 480 through 499.
        assertEquals(500, shown(activity).getWidth());
        assertEquals(Color.RED, shown(activity).getPixel(494, 5));
        assertEquals(activity.getResources().getColor(R.color.white), activity.oneToOneLabel.getCurrentTextColor());

        activity.findViewById(R.id.buttonRotateLeft).performClick();
        // Two left turns undo the right turn and then make one more left turn. The photo is now
        // 800 tall, with the red square at the bottom left.
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        assertEquals(800, shown(activity).getHeight());
        assertEquals(Color.RED, shown(activity).getPixel(5, 794));
    }

    @Test
    public void doneHandsTheSquareCropToTheEditorAndCloses() throws Exception {
        Crop2Activity activity = open(800, 500);
        activity.findViewById(R.id.button1_1).performClick();
        // Done stores the crop in AppData.bitmap, starts the editor and finishes.
        activity.findViewById(R.id.buttonDone).performClick();

        // 500x500 scaled to the 320 px wide display
        assertEquals(320, AppData.bitmap.getWidth());
        assertEquals(320, AppData.bitmap.getHeight());
        // The editor must be the next activity started.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWithCircleLeavesTheCornersTransparent() throws Exception {
        Crop2Activity activity = open(800, 500);
        activity.findViewById(R.id.buttonCircle).performClick();
        activity.findViewById(R.id.buttonDone).performClick();

        // Circle mode clears everything outside the circle, so the corner's alpha is 0. The centre
        // of the 320 px result is still blue.
        assertEquals(0, Color.alpha(AppData.bitmap.getPixel(0, 0)));
        assertEquals(Color.BLUE, AppData.bitmap.getPixel(160, 160));
    }

    @Test
    public void aTallCropIsCappedByHeightThenByWidth() throws Exception {
        // on the 320x470 display: 1000x1200 -> 391x470 -> 320x384
        open(1000, 1200).findViewById(R.id.buttonDone).performClick();

        assertEquals(320, AppData.bitmap.getWidth());
        assertEquals(384, AppData.bitmap.getHeight());
    }

    @Test
    @Config(qualifiers = "land")
    public void aWideCropIsCappedByWidthThenByHeight() throws Exception {
        // on the 470x320 display: 1000x900 -> 470x423 -> 355x320
        open(1000, 900).findViewById(R.id.buttonDone).performClick();

        assertEquals(355, AppData.bitmap.getWidth());
        assertEquals(320, AppData.bitmap.getHeight());
    }

    @Test
    public void aPhotoThatCantBeOpenedIsToldAndCloses() {
        // The file is never written, so the crop screen cannot open the Uri.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        Intent intent = new Intent().putExtra("uri_img", Uri.fromFile(missing).toString());
        Crop2Activity activity = Robolectric.buildActivity(Crop2Activity.class, intent).setup().get();

        // Compares the exact message text, so changing the string breaks this check.
        assertEquals("Image could not be opened", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backByButtonOrSystemOpensTheLauncher() throws Exception {
        Crop2Activity byButton = open(800, 500);
        // The on-screen back button and the system back must each start MainActivity and finish.
        byButton.findViewById(R.id.Iv_back_crop).performClick();
        // A second activity keeps the intent started by each path separate.
        Crop2Activity bySystem = open(800, 500);
        bySystem.onBackPressed();

        for (Crop2Activity activity : new Crop2Activity[]{byButton, bySystem}) {
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
