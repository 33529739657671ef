/*
 * Collects the image paths under the public Pictures and DCIM folders into a multiple-choice list.
 * A second list holds the checked paths in the order they were checked, and Done returns that
 * list. The click listener keeps the checked count at or below the maximum by undoing any check
 * past it, and the Done listener refuses to finish below the minimum; both limits come from the
 * starting intent.
 */
package com.dortetra.mypiclyricalstatusmaker.Gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dortetra.mypiclyricalstatusmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import o.e;

/**
 * Lists the .jpg and .png files under Pictures and DCIM for a pick of KEY_LIMIT_MIN_IMAGE to
 * KEY_LIMIT_MAX_IMAGE photos, and returns their paths, in the order picked, in KEY_DATA_RESULT.
 */
public class PickImageActivity extends e {
    public static int v0 = 1001;
    /**
     * Checked paths in checking order, not list order; this is what goes back to the caller.
     */
    private final ArrayList<String> pickedPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);
        // Missing extras read as 0: with a maximum of 0 every check is undone, and with a minimum
        // of 0 Done returns at once.
        final int imageMax = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 0);
        final int imageMin = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 0);
        final ArrayList<String> photos = new ArrayList<>();
        // Pictures is listed before DCIM, so a photo's row follows folder order and then sorted
        // path order.
        addPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photos);
        addPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), photos);

        final ListView photoList = findViewById(R.id.photo_list);
        photoList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        photoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, photos));
        photoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String photo = photos.get(position);
                // In multiple-choice mode the list has already flipped this row's check before the
                // listener runs, so this reads the new state.
                if (!photoList.isItemChecked(position)) {
                    pickedPaths.remove(photo);
                } else if (pickedPaths.size() < imageMax) {
                    pickedPaths.add(photo);
                } else {
                    // Undoes the check the list just made, so the checked rows and pickedPaths
                    // stay in step.
                    photoList.setItemChecked(position, false);
                    Toast.makeText(PickImageActivity.this, "You can pick up to " + imageMax + " photos", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.pick_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickedPaths.size() < imageMin) {
                    Toast.makeText(PickImageActivity.this, "Pick at least " + imageMin + " photos", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", pickedPaths));
                finish();
            }
        });
    }

    private static void addPhotos(File folder, ArrayList<String> photos) {
        // listFiles gives null for a missing or unreadable folder, which is then skipped.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            // Lower-cased so .JPG and .PNG match too; .jpeg files are not listed.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // A subfolder is searched at its sorted place among the files, so its photos sit
                // between its neighbours.
                addPhotos(file, photos);
            } else if (name.endsWith(".jpg") || name.endsWith(".png")) {
                photos.add(file.getAbsolutePath());
            }
        }
    }
}
