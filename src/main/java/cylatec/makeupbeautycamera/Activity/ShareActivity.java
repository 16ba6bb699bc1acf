/*
 * Shows AppData.editedBitmap. On the share button it wraps the file at AppData.savedImagePath in a
 * content Uri and offers it to other apps through a chooser. The editor's save sets that path
 * before it opens this screen.
 */
package cylatec.makeupbeautycamera.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import cylatec.makeupbeautycamera.R;
import unnamed.AppData;

/**
 * Shows the saved picture and shares its file through the system share sheet.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(AppData.editedBitmap);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FileProvider only resolves files for an authority registered for this app, here
                // the package name plus ".fileprovider". A path outside its configured folders
                // makes this call throw.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".fileprovider",
                        new File(AppData.savedImagePath));
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this grant, the receiving app could not read the content Uri.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
    }
}
