/*
 * Starts the app's flow: a button opens the system content picker for any image type, and a
 * picture that comes back is passed to Crop2Activity as a Uri string.
 */
package cylatec.makeupbeautycamera.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cylatec.makeupbeautycamera.R;

/**
 * The launcher: picks a photo from the system picker and opens the crop screen with it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker's result to this screen in onActivityResult.
     */
    public static final int PICK_IMAGE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves this screen as it is.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, Crop2Activity.class);
            // The crop screen reads the picture from the extra under this key, so the key must
            // stay the same on both sides.
            intent.putExtra("uri_img", data.getData().toString());
            startActivity(intent);
        }
    }
}
