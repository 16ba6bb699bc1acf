/*
 * Lets the user brighten or darken EditImageActivity.currentBitmap with a seek bar. Each move of
 * the bar only puts a colour filter on the preview image, so the shared bitmap does not change
 * while the user drags. Done draws the bitmap through the same filter into a new bitmap, stores
 * that new bitmap in the shared field and finishes with RESULT_OK. Any other way out finishes
 * without a result.
 */
package cylatec.makeupbeautycamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import cylatec.makeupbeautycamera.R;

/**
 * Adjusts the brightness of EditImageActivity.currentBitmap; Done stores the result there and
 * returns RESULT_OK, back leaves it as it was.
 */
public class AdjustActivity extends AppCompatActivity {

    /**
     * Shows the shared bitmap. Its colour filter is only a preview and never changes the bitmap
     * itself.
     */
    public ImageView imageView;
    /**
     * Public so that tests can set the progress. brightnessFilter reads it both for the preview
     * and for the Done render, so the two always agree.
     */
    public SeekBar brightnessBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        imageView = findViewById(R.id.adjust_image);
        imageView.setImageBitmap(EditImageActivity.currentBitmap);
        brightnessBar = findViewById(R.id.brightness);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageView.setColorFilter(brightnessFilter());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.adjust_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap source = EditImageActivity.currentBitmap;
                // Draws into a fresh ARGB_8888 bitmap of the same size, so the source bitmap
                // object is never changed.
                Bitmap adjusted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                paint.setColorFilter(brightnessFilter());
                new Canvas(adjusted).drawBitmap(source, 0, 0, paint);
                EditImageActivity.currentBitmap = adjusted;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** Adds the bar's offset from its middle, -100 to 100, to each colour channel. */
    public final ColorMatrixColorFilter brightnessFilter() {
        // With the bar's max at 200, progress 150 gives 150 − 100 = 50, so a grey of 100 becomes
        // 150. The colour matrix clamps results to 0..255, and the alpha row stays as it is.
        float offset = brightnessBar.getProgress() - brightnessBar.getMax() / 2f;
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
    }
}
