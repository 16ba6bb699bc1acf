/*
 * Renders MainActivity's window into a bitmap and saves it as a PNG. After Robolectric's setup the
 * decor view has been measured and laid out, so its width and height size the bitmap that the view
 * draws itself into.
 */
package cylatec.makeupbeautycamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import cylatec.makeupbeautycamera.Activity.MainActivity;

/**
 * The start: `mvn -Pstart test` launches the launcher screen under Robolectric, through the real
 * manifest and resources, and writes what it shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The size comes from the layout done during setup; before setup the view would still
        // report zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project root, so
        // the file goes into target. getAbsoluteFile makes the printed path complete.
        File file = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The launcher screen: " + file);
    }
}
