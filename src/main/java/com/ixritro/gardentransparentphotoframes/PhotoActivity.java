package com.ixritro.gardentransparentphotoframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.frames.PhotoActivityTask;

/**
 * Shows the saved photo at the extra "path". A file that cannot be read yet (the media scanner may
 * still hold it) is tried again, up to four loads in all (PhotoActivityTask).
 */
public final class PhotoActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public int attempts;
    public ImageView photo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        photo = findViewById(R.id.photo);
        new PhotoActivityTask(this, 0).run();
    }

    public final void attemptLoad() {
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        if (bitmap != null) {
            photo.setImageBitmap(bitmap);
        } else {
            photo.postDelayed(new PhotoActivityTask(this, 1), 500);
        }
    }
}
