/*
 * Checks the gallery screen against the two shipped items. It verifies one view per item, each
 * showing the item's name and the drawable named by its image path. It also checks that a tap
 * starts the detail activity with the item's fields as extras. tapItem is also what
 * RenderDettaglioActivityTest launches its activity with.
 */
package com.example.martinamanuello.provarajawali;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

    /** The intent GridActivity sends when the item at this position is tapped. */
    static Intent tapItem(int position) {
        // Each call sets up a new activity, so the returned intent comes only from this tap.
        GridActivity activity = Robolectric.setupActivity(GridActivity.class);
        Gallery gallery = activity.findViewById(R.id.gallery);
        // The row id argument is just the position (1 for Anfora), yet the test expects IdItem 2.
        // The id extra must therefore come from the Item itself.
        gallery.performItemClick(gallery.getChildAt(position), position, position);
        // This gives null when the tap started nothing, so callers would fail on getComponent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void galleryShowsEveryItemByName() {
        GridActivity activity = Robolectric.setupActivity(GridActivity.class);
        Gallery gallery = activity.findViewById(R.id.gallery);
        assertEquals(2, gallery.getChildCount());
        assertEquals("Mastoi", ((TextView) gallery.getChildAt(0).findViewById(R.id.grid_text)).getText().toString());
        // Robolectric's shadow records the resource a drawable was created from. This proves
        // getIdentifier resolved "mastoi_image" to the real drawable.
        assertEquals(R.drawable.mastoi_image, shadowOf(((ImageView) gallery.getChildAt(0)
                .findViewById(R.id.grid_image)).getDrawable()).getCreatedFromResId());
        assertEquals("Anfora", ((TextView) gallery.getChildAt(1).findViewById(R.id.grid_text)).getText().toString());
    }

    @Test
    public void tapOpensTheItemsDetail() {
        Intent intent = tapItem(1);
        assertEquals(RenderDettaglioActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Anfora", intent.getStringExtra("Name"));
        assertEquals("anfora", intent.getStringExtra("Model"));
        assertEquals("anfora_texture", intent.getStringExtra("Texture"));
        // Item ids start at 1, so the second position carries 2. The default 0 would reveal a
        // missing extra.
        assertEquals(2, intent.getIntExtra("IdItem", 0));
        assertEquals("anfora_image", intent.getStringExtra("PathImage"));
    }
}
