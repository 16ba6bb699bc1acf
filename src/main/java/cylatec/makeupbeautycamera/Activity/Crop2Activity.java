/*
 * Loads the image named by the "uri_img" intent extra, shows it in a crop view, and lets the user
 * choose a crop shape or rotate the image. When the user taps done, it crops the image, scales the
 * result down to fit the screen, stores it in the static AppData.bitmap and opens
 * EditImageActivity. All the mode and action buttons share one click listener, which marks the
 * chosen mode by clearing every icon and label to white and then tinting the selected pair. An
 * interstitial ad is loaded at startup and shown when the user leaves through done. A banner ad is
 * sized to its container once layout has run.
 */
package cylatec.makeupbeautycamera.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.IOException;
import java.io.InputStream;

import cylatec.makeupbeautycamera.R;
import unnamed.AppData;

/**
 * Bindings happen in onCreate in a fixed order: ads first, then views, then the image. The click
 * listener and resetColors depend on the view fields being set by then.
 */
public class Crop2Activity extends AppCompatActivity {

    public CropImageView cropImageView;
    public FrameLayout adContainer;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Each icon has a matching label in the next field. Only the pair for the current crop mode is
     * tinted with colorPrimary; resetColors sets all ten pairs back to white.
     */
    public ImageView freeIcon, oneToOneIcon, fitImageIcon, sixteenNineIcon, nineSixteenIcon, fourThreeIcon, threeFourIcon, customIcon, circleIcon, circleSquareIcon;
    public TextView freeLabel, oneToOneLabel, fitImageLabel, sixteenNineLabel, nineSixteenLabel, fourThreeLabel, threeFourLabel, customLabel, circleLabel, circleSquareLabel;

    /**
     * The source image and its decoded bitmap are kept for the activity's lifetime. The crop view
     * works on this bitmap, and the cropped output goes to AppData instead.
     */
    public Uri uri;
    public Bitmap bitmap;

    /**
     * A single listener serves every button and dispatches on the view id. Each case calls
     * resetColors first, so at most one mode stays highlighted. The rotate and done cases
     * therefore remove the highlight even though the crop mode itself does not change.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonDone:
                    resetColors();
                    cropAndEdit();
                    break;

                // Starts a fresh MainActivity and finishes this one, instead of returning to
                // whatever screen opened the crop view. onBackPressed behaves the same way.
                case R.id.Iv_back_crop:
                    startActivity(new Intent(Crop2Activity.this, MainActivity.class));
                    finish();
                    break;

                case R.id.buttonRotateLeft:
                    resetColors();
                    // Turns the image a quarter turn in the opposite direction from
                    // buttonRotateRight.
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;

                case R.id.buttonRotateRight:
                    resetColors();
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;

                case R.id.buttonFitImage:
                    resetColors();
                    fitImageIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    fitImageLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;

                case R.id.button1_1:
                    resetColors();
                    oneToOneIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    oneToOneLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;

                case R.id.button3_4:
                    resetColors();
                    threeFourIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    threeFourLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    resetColors();
                    fourThreeIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    fourThreeLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;

                case R.id.button9_16:
                    resetColors();
                    nineSixteenIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    nineSixteenLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;

                case R.id.button16_9:
                    resetColors();
                    sixteenNineIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    sixteenNineLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;


                case R.id.buttonFree:
                    resetColors();
                    freeIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    freeLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;


                case R.id.buttonCustom:
                    resetColors();
                    customIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    customLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    // Sets a fixed 7:5 width-to-height frame rather than picking a CropMode
                    // constant.
                    cropImageView.setCustomRatio(7, 5);
                    break;

                case R.id.buttonCircle:
                    resetColors();
                    circleIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    circleLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;

                case R.id.buttonShowCircleButCropAsSquare:
                    resetColors();
                    circleSquareIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    circleSquareLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    break;
            }
        }
    };

    /**
     * Uses the interstitial created in onCreate, so it must not run before createInterstitialAd
     * has been assigned.
     */
    public final void loadInterstitialAd() {
        // Each call builds a new request. The listener set in createInterstitialAd calls this
        // again after every close, so an ad is ready for the next showInterstitialIfReady.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Runs from the Runnable posted in onCreate, after the container has been laid out, so
     * createAdSize can read a real container width. Until then adView is null, which is why the
     * lifecycle methods check it.
     */
    public final void setupBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.AdMob_Banner));
        // Clears the container first, so if this runs again the old banner view is replaced rather
        // than stacked.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        String testDeviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
        // Requests from the device registered under this id get test ads instead of live ones.
        adRequestBuilder.addTestDevice(testDeviceId);
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    /**
     * Passes the result to EditImageActivity only through the static AppData.bitmap field. The
     * intent carries no extras.
     */
    public void cropAndEdit() {

        AppData.bitmap = cropImageView.getCroppedBitmap();

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // Scale the cropped image down so it fits within the screen, keeping its aspect ratio
        if (AppData.bitmap.getHeight() > AppData.bitmap.getWidth()) {
            // Each branch fits the longer side first and then checks the other side, because the
            // first scaling can still leave it too big. For example, on a 1080x1920 screen, a
            // 3000x3100 crop becomes 1858x1920 (1920*3000/3100, truncated), and then 1080x1116
            // (1080*1920/1858). Integer division rounds the computed side down.
            if (AppData.bitmap.getHeight() > height) {
                AppData.bitmap = Bitmap.createScaledBitmap(AppData.bitmap, (height * AppData.bitmap.getWidth()) / AppData.bitmap.getHeight(), height, false);
            }
            if (AppData.bitmap.getWidth() > width) {
                AppData.bitmap = Bitmap.createScaledBitmap(AppData.bitmap, width, (width * AppData.bitmap.getHeight()) / AppData.bitmap.getWidth(), false);
            }
        } else {
            // Landscape or square crops fit the width first. For example, on a 1080x1920 screen,
            // 4000x2000 becomes 1080x540, and the height check then leaves it as is.
            if (AppData.bitmap.getWidth() > width) {
                AppData.bitmap = Bitmap.createScaledBitmap(AppData.bitmap, width, (width * AppData.bitmap.getHeight()) / AppData.bitmap.getWidth(), false);
            }
            if (AppData.bitmap.getHeight() > height) {
                AppData.bitmap = Bitmap.createScaledBitmap(AppData.bitmap, (height * AppData.bitmap.getWidth()) / AppData.bitmap.getHeight(), height, false);
            }
        }

        // The editor is started before the interstitial is shown and before finish. If no ad has
        // loaded yet, the user goes straight to the editor.
        Intent intent = new Intent(Crop2Activity.this, EditImageActivity.class);
        startActivity(intent);

        showInterstitialIfReady();

        finish();
    }

    /**
     * Only onAdClosed does any work. It reloads so that the single InterstitialAd instance can be
     * shown again. The other two callbacks are left empty.
     */
    public final InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        return interstitialAd;
    }

    public final void showInterstitialIfReady() {
        // The ad is shown only once loading has finished. Otherwise the call does nothing, and no
        // retry is made here.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with an explicit return to MainActivity, matching
        // the back icon in the click listener.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop2);


        // The interstitial is created and its first load is started before MobileAds.initialize is
        // called. Its completion callback is empty, so nothing waits on it.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // Posting the banner setup defers it until the container has been measured. If
        // setupBannerAd were called directly here, getWidth would still be 0 and the banner would
        // fall back to the full screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                setupBannerAd();
            }
        });

        // Must run before setCropMode and setImageBitmap below, since cropImageView is assigned
        // here.
        bindViews();

        // Starts in FREE mode, but no icon is tinted at this point. A highlight appears only after
        // the user taps a mode button.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);


        String img_uri = getIntent().getStringExtra("uri_img");
        uri = Uri.parse(img_uri);
        InputStream inputStream = null;
        // An image that can't be opened or decoded leaves bitmap null; the screen then says so
        // and closes, back to the launcher.
        try {
            // An unreadable source raises an IOException, such as FileNotFoundException. That
            // skips the decode and close steps, so bitmap stays null.
            inputStream = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onDestroy() {
        // adView is assigned only when the posted setupBannerAd runs, so any of these lifecycle
        // calls can arrive while it is still null.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The banner is paused before the superclass call and resumed after it in onResume, so
            // it is active only while the activity is running.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Wires the shared listener to each button and looks up the icon and label views. Some buttons
     * are registered more than once; each call simply sets the same listener again.
     */
    public final void bindViews() {
        cropImageView = findViewById(R.id.cropImageView);

        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.Iv_back_crop).setOnClickListener(clickListener);

        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);

        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button4_3).setOnClickListener(clickListener);
        findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);

        // The icon and label ids use their own names, which differ from the button ids. Each pair
        // is looked up together, so every mode has both of its views.
        freeLabel = findViewById(R.id.tv_free);
        freeIcon = findViewById(R.id.iv_free);
        oneToOneLabel = findViewById(R.id.tv_one11);
        oneToOneIcon = findViewById(R.id.iv_one11);
        fitImageLabel = findViewById(R.id.tv_fitImage);
        fitImageIcon = findViewById(R.id.iv_fitImage);
        threeFourLabel = findViewById(R.id.tv_34);
        threeFourIcon = findViewById(R.id.iv_34);
        fourThreeLabel = findViewById(R.id.tv_43);
        fourThreeIcon = findViewById(R.id.iv_43);
        nineSixteenLabel = findViewById(R.id.tv_916);
        nineSixteenIcon = findViewById(R.id.iv_916);
        sixteenNineLabel = findViewById(R.id.tv_169);
        sixteenNineIcon = findViewById(R.id.iv_169);
        customLabel = findViewById(R.id.tv_custom);
        customIcon = findViewById(R.id.iv_custom);
        circleLabel = findViewById(R.id.tv_circle);
        circleIcon = findViewById(R.id.iv_circle);
        circleSquareLabel = findViewById(R.id.tv_squrecircle);
        circleSquareIcon = findViewById(R.id.iv_squrecircle);


    }

    /**
     * Converts the container width from pixels to density-independent units for the adaptive
     * banner. For example, 1080 px at density 2.75 gives 392 (392.7 truncated).
     */
    public final AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        // A width of 0 means the container has not been measured yet, so the full display width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Clears the highlight from all ten icon and label pairs, so the listener can tint just the
     * chosen one afterwards. Any new mode button needs its pair added here, or its highlight will
     * stay after another mode is picked.
     */
    public final void resetColors() {
        freeIcon.setColorFilter(getResources().getColor(R.color.white));
        oneToOneIcon.setColorFilter(getResources().getColor(R.color.white));
        fitImageIcon.setColorFilter(getResources().getColor(R.color.white));
        threeFourIcon.setColorFilter(getResources().getColor(R.color.white));
        fourThreeIcon.setColorFilter(getResources().getColor(R.color.white));
        nineSixteenIcon.setColorFilter(getResources().getColor(R.color.white));
        sixteenNineIcon.setColorFilter(getResources().getColor(R.color.white));
        customIcon.setColorFilter(getResources().getColor(R.color.white));
        circleIcon.setColorFilter(getResources().getColor(R.color.white));
        circleSquareIcon.setColorFilter(getResources().getColor(R.color.white));
        freeLabel.setTextColor(getResources().getColor(R.color.white));
        oneToOneLabel.setTextColor(getResources().getColor(R.color.white));
        fitImageLabel.setTextColor(getResources().getColor(R.color.white));
        fourThreeLabel.setTextColor(getResources().getColor(R.color.white));
        threeFourLabel.setTextColor(getResources().getColor(R.color.white));
        customLabel.setTextColor(getResources().getColor(R.color.white));
        circleLabel.setTextColor(getResources().getColor(R.color.white));
        circleSquareLabel.setTextColor(getResources().getColor(R.color.white));
        nineSixteenLabel.setTextColor(getResources().getColor(R.color.white));
        sixteenNineLabel.setTextColor(getResources().getColor(R.color.white));
    }
}
