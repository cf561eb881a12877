/*
 * Starts the app the way a launcher would, asserting nothing. It asks the package manager for the
 * launch intent, loads the class that intent names and sets it up as an activity. It then prints
 * the title and each gallery entry's name. It fails only if a step of this startup throws.
 */
package com.example.martinamanuello.provarajawali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Gallery;

import com.example.martinamanuello.provarajawali.Class.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README), not a test: starts the activity that the manifest names as launcher, as
 * Android would, in the Robolectric host, and prints the screen's title and the gallery's items.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This gives null if the manifest declares no launcher activity, and then the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(activity.getTitle());
        Gallery gallery = activity.findViewById(R.id.gallery);
        for (int i = 0; i < gallery.getCount(); i++) {
            // The cast relies on the gallery's adapter holding Item objects, as CustomGrid does.
            System.out.println("  " + ((Item) gallery.getItemAtPosition(i)).getName());
        }
    }
}
