/*
 * Puts two photos in Pictures, one in DCIM/Camera and a text file, then checks the picker with
 * limits of two and two. Too few picks refuse Done, and a pick past the maximum is undone with a
 * toast. The result holds the picks in picking order, while the list keeps folder order.
 */
package com.dortetra.mypiclyricalstatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.dortetra.mypiclyricalstatusmaker.Gallery.activity.PickImageActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickImageActivityTest {

    @Test
    public void picksBetweenTheLimits() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String first = AppFixture.photo(new File(pictures, "a.jpg"), "red");
        String second = AppFixture.photo(new File(pictures, "b.png"), "green");
        String third = AppFixture.photo(new File(dcim, "Camera/c.jpg"), "blue");
        // Not a .jpg or .png, so the list holds three rows.
        new File(pictures, "notes.txt").createNewFile();
        Intent limits = new Intent().putExtra("KEY_LIMIT_MAX_IMAGE", 2).putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, limits).setup().get();
        ListView list = picker.findViewById(R.id.photo_list);
        assertEquals(3, list.getCount());

        // Checks only the third row, the photo from DCIM.
        list.performItemClick(null, 2, 2);
        picker.findViewById(R.id.pick_done).performClick();
        assertEquals("Pick at least 2 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        list.performItemClick(null, 0, 0);
        // A third pick, past the maximum of two.
        list.performItemClick(null, 1, 1);
        assertEquals("You can pick up to 2 photos", ShadowToast.getTextOfLatestToast());
        // The list's own check was undone as well.
        assertFalse(list.isItemChecked(1));

        picker.findViewById(R.id.pick_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Picking order, third then first, not list order.
        assertEquals(Arrays.asList(third, first), shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT"));
        // Pictures comes before DCIM, each sorted by path.
        assertEquals(Arrays.asList(first, second, third), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1), list.getItemAtPosition(2)));
    }
}
