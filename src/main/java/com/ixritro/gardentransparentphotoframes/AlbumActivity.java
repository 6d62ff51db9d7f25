/*
 * Builds the album from the saved .jpg files in the app's Pictures folder. It sorts them by
 * modification time, newest first, and keeps their absolute paths in photos before the grid's
 * adapter is created from this activity.
 */
package com.ixritro.gardentransparentphotoframes;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import app.frames.AlbumActivityHolder;
import app.frames.GalleryAdapter;

/**
 * Lists the photos that the effects screen saved under Pictures/<app name without spaces>,
 * newest first; a tap opens one full size.
 */
public final class AlbumActivity extends AppCompatActivity {
    public final List<String> photos = new ArrayList<>();
    public RecyclerView albumRecyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // The folder name is the app name with spaces removed, so "My App" becomes "MyApp".
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name).replace(" ", "").trim());
        // listFiles returns null when the folder is missing or cannot be read, which leaves photos
        // empty.
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        if (files != null) {
            // Comparing b before a sorts in descending order, so a file modified at 2,000,000 ms
            // comes before one at 1,000,000 ms.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                photos.add(file.getAbsolutePath());
            }
        }
        albumRecyclerView = findViewById(R.id.album_recyclerview);
        albumRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        albumRecyclerView.setAdapter(new GalleryAdapter(this, new AlbumActivityHolder(this)));
    }
}
