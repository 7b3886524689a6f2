/*
 * Shows device images newest first in a three-column grid, optionally led by a camera tile, and
 * keeps the selection in static state shared with ImageListContent and SelectorSettings. onCreate
 * resets that state, loads rows from MediaStore and hands the items to an ImageRecyclerViewAdapter
 * with this activity as its listener. Each tap the adapter reports refreshes the confirm button.
 * Confirming, or saving a camera photo, ends the activity with a copy of the selected paths.
 */
package com.talnelin.client.activity.imageselector;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvoza.mutils.MUtils;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.imageselector.models.ImageItem;
import com.talnelin.client.activity.imageselector.models.ImageListContent;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks pictures from the device's images (or takes one with the camera) and returns their paths
 * in the extra "selector_results". Extras: selector_max_image_number, selector_min_image_size
 * (bytes), selector_show_camera.
 */
public class ImagesSelectorActivity extends AppCompatActivity implements OnImageRecyclerViewInteractionListener {
    private static final int REQUEST_CAMERA = 1;
    private TextView mOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_activity_images_selector);
        Intent intent = getIntent();
        // Stored in a static field so other classes read the same limit; it is 9 when the extra is
        // absent.
        SelectorSettings.mMaxImageNumber = intent.getIntExtra("selector_max_image_number", 9);
        // The selection state is static and outlives earlier launches, so it is reset before any
        // item is shown.
        ImageListContent.SELECTED_IMAGES.clear();
        ImageListContent.bReachMaxNumber = false;

        ArrayList<ImageItem> items = new ArrayList<>();
        if (intent.getBooleanExtra("selector_show_camera", false)) {
            // A null path makes isCamera() true, and adding it before the query puts this tile
            // first in the grid.
            items.add(new ImageItem(null));
        }
        String[] columns = {MediaStore.Images.Media.DATA};
        // Keeps only images whose size is at least the min extra, which defaults to 0 and so
        // excludes none, newest first by DATE_ADDED. The resource form closes the cursor, and a
        // null cursor is skipped by both the loop check and try-with-resources.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Images.Media.SIZE + " >= ?",
                new String[]{String.valueOf(intent.getIntExtra("selector_min_image_size", 0))},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Index 0 is DATA, the only column requested.
                items.add(new ImageItem(cursor.getString(0)));
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new ImageRecyclerViewAdapter(this, items, this));
        findViewById(R.id.selector_button_back).setOnClickListener(v -> finish());
        mOk = findViewById(R.id.selector_button_confirm);
        mOk.setOnClickListener(v -> returnResult());
        // With nothing selected yet, the button starts disabled.
        updateOk();
    }

    @Override
    public void onImageItemInteraction(ImageItem item) {
        if (item.isCamera()) {
            // Without EXTRA_OUTPUT the camera app returns a small bitmap in the "data" extra,
            // which onActivityResult saves.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
        updateOk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a result without a Bitmap, leaves the screen open and the
        // selection unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null
                && data.getParcelableExtra("data") instanceof Bitmap) {
            // The current time in milliseconds gives each capture its own file name in the cache
            // directory.
            File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            // A non-null result from saveBitmapFile counts as success; the photo is appended and
            // the activity returns at once.
            if (MUtils.imageUtil.saveBitmapFile((Bitmap) data.getParcelableExtra("data"), file.getPath()) != null) {
                ImageListContent.SELECTED_IMAGES.add(file.getPath());
                returnResult();
            }
        }
    }

    private void updateOk() {
        // The string resource gets the selected count first, then the maximum.
        mOk.setText(getString(R.string.selector_action_done, ImageListContent.SELECTED_IMAGES.size(),
                SelectorSettings.mMaxImageNumber));
        mOk.setEnabled(!ImageListContent.SELECTED_IMAGES.isEmpty());
    }

    private void returnResult() {
        Intent data = new Intent();
        // A copy is returned, so later changes to the static list don't reach the result.
        data.putStringArrayListExtra("selector_results", new ArrayList<>(ImageListContent.SELECTED_IMAGES));
        setResult(RESULT_OK, data);
        finish();
    }
}
