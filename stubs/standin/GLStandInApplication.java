// Stand-in (not the real thing): the device's EGL check, which this machine cannot make. See README.
package standin;

import android.app.Application;

import org.rajawali3d.util.Capabilities;

import java.lang.reflect.Field;

/**
 * Stand-in for the device's EGL check (this machine has no OpenGL): before each run it tells
 * Rajawali's Capabilities that GL ES 2 is there, and drops the Capabilities read in an earlier
 * run, so that they are read again through ShadowGLES20. Named in robolectric.properties.
 */
public class GLStandInApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        set("sGLChecked", true);
        set("mGLESMajorVersion", 2);
        set("instance", null);
    }

    private static void set(String field, Object value) {
        try {
            Field f = Capabilities.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
