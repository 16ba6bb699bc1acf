/*
 * Exercises the editor through Robolectric, starting it on a 200×150 blue crop placed in
 * AppData.bitmap. Helpers open the lipsticks tab and tap a thumbnail to add a sticker, or send
 * bare touch events whose change in position between calls is what the sticker reacts to. The
 * tests cover the first history entry, each tab's drawable list, and dragging, resizing and
 * deleting a sticker. They also cover showing and hiding its controls, the adjust round trip,
 * saving to a JPEG that is then shared, a failed save, the interstitial, the 111 result, both back
 * paths and trimTransparent.
 */
package cylatec.makeupbeautycamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import cylatec.makeupbeautycamera.R;
import cylatec.makeupbeautycamera.TextStickerDemo.StickerImageView;
import unnamed.AppData;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {
    private Bitmap photo;
    private EditImageActivity activity;

    @Before
    public void openTheEditorOnACrop() {
        photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The editor reads AppData.bitmap while starting, so it must be set before the activity is
        // built.
        AppData.bitmap = photo;
        activity = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        // Lets any work the editor posted during start run before each test.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the lipsticks tab and taps the thumbnail at this position. */
    private StickerImageView addLipstick(int position) {
        activity.findViewById(R.id.lipsticks).performClick();
        idle();
        // The thumbnail's view is not needed; the position and the id are both the index.
        activity.itemListView.performItemClick(null, position, position);
        idle();
        // The editor keeps the sticker it just added in currentSticker.
        return activity.currentSticker;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the position matter
        // to the code under test.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static boolean controlsShown(StickerImageView sticker) {
        // Child 1 is the border, which is hidden and shown together with the two controls.
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensShowingTheCropWithItAsTheFirstHistoryEntry() {
        assertSame(photo, ((BitmapDrawable) activity.galleryImage.getDrawable()).getBitmap());
        // The history starts with the crop itself, the same object.
        assertEquals(Arrays.asList(photo), EditImageActivity.bitmapHistory);
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void eachTabShowsItsOwnList() {
        int[] tabs = {R.id.blushons, R.id.earlashes, R.id.earrings, R.id.goggle, R.id.hairbends, R.id.hairstyle,
                R.id.hats, R.id.lenses, R.id.lipsticks, R.id.neckless, R.id.stickers};
        // Parallel to tabs: the first and last drawable that each tab's adapter must hold.
        int[][] firstAndLast = {{R.drawable.blush1, R.drawable.blush15}, {R.drawable.eyebrow01, R.drawable.eyebrow020},
                {R.drawable.ears1, R.drawable.ears32}, {R.drawable.sun1, R.drawable.sun20}, {R.drawable.c1, R.drawable.c19},
                {R.drawable.hair1, R.drawable.hair31}, {R.drawable.t1, R.drawable.t20}, {R.drawable.e1, R.drawable.e20},
                {R.drawable.lips01, R.drawable.lips020}, {R.drawable.neck1, R.drawable.neck20}, {R.drawable.love1, R.drawable.love18}};

        for (int tab = 0; tab < tabs.length; tab++) {
            activity.findViewById(tabs[tab]).performClick();
            idle();
            assertEquals(View.VISIBLE, activity.listAllMakeup.getVisibility());
            // Having children means the row has laid out at least one thumbnail.
            assertTrue(activity.itemListView.getChildCount() > 0);
            Adapter adapter = activity.itemListView.getAdapter();
            assertEquals(firstAndLast[tab][0], adapter.getItem(0));
            assertEquals(firstAndLast[tab][1], adapter.getItem(adapter.getCount() - 1));
        }
    }

    @Test
    public void aThumbnailBecomesAStickerThatDragsResizesAndDeletes() {
        StickerImageView sticker = addLipstick(2);
        // Position 2 is the third lipstick, lips03.
        assertEquals(Integer.valueOf(R.drawable.lips03), activity.currentStickerResId);
        assertSame(sticker, activity.mainFrame.getChildAt(1));

        float x = sticker.getX();
        touch(sticker, MotionEvent.ACTION_DOWN, 80, 80);
        // A move of (50, 30) passes the touch slop, so the sticker follows by 50 px; the 0.5
        // tolerance absorbs float positions.
        touch(sticker, MotionEvent.ACTION_MOVE, 130, 110);
        touch(sticker, MotionEvent.ACTION_UP, 130, 110);
        assertEquals(x + 50, sticker.getX(), 0.5);

        int size = sticker.getLayoutParams().width;
        // Child 3 is the resize control; dragging it 20 px right and 20 px down grows both sides
        // by 40.
        View resize = sticker.getChildAt(3);
        touch(resize, MotionEvent.ACTION_DOWN, 10, 10);
        touch(resize, MotionEvent.ACTION_MOVE, 30, 30);
        assertEquals(size + 40, sticker.getLayoutParams().width);

        // Child 2 is the delete control; the index of a removed view is -1.
        sticker.getChildAt(2).performClick();
        assertEquals(-1, activity.mainFrame.indexOfChild(sticker));
    }

    @Test
    public void touchingHidesEveryStickersControlsAndATapShowsItsOwn() {
        StickerImageView first = addLipstick(0);
        StickerImageView second = addLipstick(1);

        touch(first, MotionEvent.ACTION_DOWN, 80, 80);
        // A press and release on the same point is a tap, which shows that sticker's controls. The
        // press itself has already hidden every sticker's controls.
        touch(first, MotionEvent.ACTION_UP, 80, 80);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));

        touch(second, MotionEvent.ACTION_DOWN, 80, 80);
        // Moving 60 px is a drag, so no click follows and all controls stay hidden after the
        // press.
        touch(second, MotionEvent.ACTION_MOVE, 140, 80);
        touch(second, MotionEvent.ACTION_UP, 140, 80);
        assertFalse(controlsShown(first) || controlsShown(second));

        touch(first, MotionEvent.ACTION_DOWN, 80, 80);
        touch(first, MotionEvent.ACTION_UP, 80, 80);
        // A click on the frame behind the stickers hides the shown controls.
        activity.mainFrame.performClick();
        assertFalse(controlsShown(first));
    }

    @Test
    public void anAdjustedPhotoIsShownAndRecorded() {
        activity.findViewById(R.id.adjust).performClick();
        // The adjust screen is started for a result, so the editor gets onActivityResult back.
        Intent adjust = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AdjustActivity.class.getName(), adjust.getComponent().getClassName());

        Bitmap adjusted = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Does what the adjust screen's Done does: puts the new bitmap in currentBitmap, then
        // returns RESULT_OK.
        EditImageActivity.currentBitmap = adjusted;
        shadowOf(activity).receiveResult(adjust, Activity.RESULT_OK, null);

        assertSame(adjusted, ((BitmapDrawable) activity.galleryImage.getDrawable()).getBitmap());
        // The adjusted bitmap is shown and appended after the crop in the history.
        assertEquals(Arrays.asList(photo, adjusted), EditImageActivity.bitmapHistory);
    }

    @Test
    public void saveWritesThePhotoWithItsStickersThenOpensTheShareScreen() {
        addLipstick(2);
        activity.findViewById(R.id.save).performClick();

        File saved = new File(AppData.savedImagePath);
        // The file goes in the AppData.folderName folder at the top of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppData.folderName), saved.getParentFile());
        // trimmed to the photo: the transparent frame and the sticker's controls, which reach past
        // the photo's edges, are not in it; the lipstick in the middle is
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, jpeg.getWidth());
        assertEquals(150, jpeg.getHeight());
        // JPEG is lossy, so colours are checked by range. The middle, where the lipstick sits,
        // must be red with little blue; the corner must keep the photo's blue.
        assertTrue(Color.red(jpeg.getPixel(100, 75)) > 200 && Color.blue(jpeg.getPixel(100, 75)) < 80);
        assertTrue(Color.blue(jpeg.getPixel(5, 5)) > 240);
        // The saved file is announced to the media scanner.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertEquals("Please Wait", shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        // The share screen opens only after a delay, so the clock is moved on by a second before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedSaveIsToldAndStaysInTheEditor() throws Exception {
        // a file where the folder should be
        new File(Environment.getExternalStorageDirectory(), AppData.folderName).createNewFile();
        activity.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aClosedInterstitialLoadsTheNext() {
        // After show, the editor must have another interstitial loaded.
        activity.interstitialAd.show();

        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void aResultForRequest111ClosesWithOk() {
        // Calls onActivityResult directly; request code 111 with RESULT_OK makes the editor finish
        // with RESULT_OK too.
        activity.onActivityResult(111, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backByButtonOrSystemOpensTheLauncher() {
        activity.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The system back is checked after the button, on the same activity; each must start
        // MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trimTransparentCropsToTheVisiblePixelsOrGivesNull() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // The pixel at (1, 0) is half transparent and the one at (2, 2) is opaque red. The visible
        // box is columns 1–2 and rows 0–2, so the result is 2×3.
        bitmap.setPixel(1, 0, 0x80FF0000);
        bitmap.setPixel(2, 2, Color.RED);

        Bitmap trimmed = activity.trimTransparent(bitmap);
        assertEquals(2, trimmed.getWidth());
        assertEquals(3, trimmed.getHeight());
        // (1, 0) moves to (0, 0) and keeps its alpha; (2, 2) moves to (1, 2).
        assertEquals(0x80, Color.alpha(trimmed.getPixel(0, 0)));
        assertEquals(Color.RED, trimmed.getPixel(1, 2));
        // An all-transparent bitmap has no visible box, so trimTransparent returns null.
        assertNull(activity.trimTransparent(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
    }
}
