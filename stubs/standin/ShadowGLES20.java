// Stand-in (not the real thing): the device's OpenGL ES driver, which this machine lacks. See README.
package standin;

import android.opengl.GLES10;
import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's OpenGL ES driver, which this machine lacks (not a renderer): it names
 * an ES 2.0 version and answers every limit Rajawali asks for with a small count. Every other GL
 * call stays the no-op that Robolectric makes of it.
 */
@Implements(GLES20.class)
public class ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES10.GL_VERSION ? "OpenGL ES 2.0" : "";
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        // Every pname gets 8 here, whereas a real driver reports that pname's own value.
        params[offset] = 8;
    }
}
