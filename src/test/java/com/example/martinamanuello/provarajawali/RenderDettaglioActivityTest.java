/*
 * Drives the Mastoi detail screen without a GL surface. Where the scene matters, the test calls
 * the renderer's surface and frame callbacks by hand. It then waits for the background load to
 * hide the progress bar. Panel changes after a pick arrive on the main thread, so the helpers
 * drain the main looper while polling. The tests cover the description panel, the panel toggle,
 * the popups, the loaded scene, the texture toggle and sphere picking.
 */
package com.example.martinamanuello.provarajawali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rajawali3d.Object3D;
import org.rajawali3d.primitives.Sphere;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The detail screen, built from the intent GridActivity sends for the first item (three markers).
 * Where OpenGL would call the renderer, the test makes the GL thread's calls itself.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderDettaglioActivityTest {

    /**
     * JUnit creates a new instance for every test method, so each test gets its own freshly set-up
     * activity.
     */
    private final RenderDettaglioActivity activity = Robolectric
            .buildActivity(RenderDettaglioActivity.class, GridActivityTest.tapItem(0)).setup().get();

    /** The GL thread's calls once the surface exists, then the loading thread's end. */
    private static void startScene(RenderDettaglioActivity screen) {
        // Surface creation comes before the size change, in the order a real surface would report
        // them, with the same 800 by 600 size in both calls.
        screen.renderer.onRenderSurfaceCreated(null, null, 800, 600);
        screen.renderer.onRenderSurfaceSizeChanged(null, 800, 600);
        // Loading runs on another thread. The progress bar turning GONE is the only sign of its
        // end that the test can see.
        waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
    }

    /** The scene once loaded, after one frame. */
    private List<Object3D> loadScene() {
        startScene(activity);
        // The children are read only after one frame has been drawn, and the scene tests expect
        // the model and all spheres by then.
        activity.renderer.onRenderFrame(null);
        return activity.renderer.getCurrentScene().getChildrenCopy();
    }

    private static void waitFor(BooleanSupplier condition) {
        // This polls at most 500 times, 10 ms apart, which is about five seconds. Each round runs
        // the tasks posted to the main thread. If the condition never holds, the final assert
        // fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // waitFor declares no checked exception, so an interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean panelShows(int viewId) {
        // A panel counts as shown when a view with that id is inside ll, whatever its visibility.
        return activity.ll.findViewById(viewId) != null;
    }

    private int imageOf(ImageView view) {
        // Drawables are compared by the resource id Robolectric's shadow recorded when they were
        // created.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void titleAndDescriptionPanelShowTheItem() {
        // The title and the description text both come from the "Name" extra, which is "Mastoi"
        // for position 0.
        assertEquals("Mastoi", activity.getTitle().toString());
        assertEquals("Mastoi", ((TextView) activity.ll.findViewById(R.id.text_descrizione_generale)).getText().toString());
        assertEquals(R.drawable.mastoi_image, imageOf(activity.ll.findViewById(R.id.image_descrizione_generale)));
    }

    @Test
    public void toggleButtonHidesThePanelAndShowsItAgain() {
        // The first click hides the panel with INVISIBLE and switches the icon to panel_on. The
        // second click restores both.
        activity.button.performClick();
        assertEquals(View.INVISIBLE, activity.ll.getVisibility());
        assertEquals(R.drawable.panel_on, imageOf(activity.button));
        activity.button.performClick();
        assertEquals(View.VISIBLE, activity.ll.getVisibility());
        assertEquals(R.drawable.panel_off, imageOf(activity.button));
    }

    @Test
    public void popupButtonsShowTheirImageUntilClosed() {
        // button_popup belongs to the description panel shown at start. Its popup shows the item's
        // own image.
        activity.findViewById(R.id.button_popup).performClick();
        assertTrue(activity.pwindo.isShowing());
        assertEquals(R.drawable.mastoi_image, imageOf(activity.immaginepopup));
        activity.btnClosePopup.performClick();
        assertFalse(activity.pwindo.isShowing());

        // panel_mastoi3 is added by hand so that its button exists without picking the third
        // sphere. That button's popup must show analisi_grafico1 instead.
        activity.ll.addView(activity.getLayoutInflater().inflate(R.layout.panel_mastoi3, null));
        activity.findViewById(R.id.button_mastoi3).performClick();
        assertTrue(activity.pwindo.isShowing());
        assertEquals(R.drawable.analisi_grafico1, imageOf(activity.immaginepopup));
    }

    @Test
    public void sceneHoldsTheModelAndARedSpherePerMarker() {
        List<Object3D> children = loadScene();
        // The scene holds one model, then one sphere per marker. Mastoi has three markers, so
        // there are 1 + 3 = 4 children. Index 2 is the second marker's sphere, at (-0.5, 0.1, 0.6)
        // as stored in the database.
        assertEquals(4, children.size());
        assertEquals("mastoi", children.get(0).getName());
        Object3D sphere = children.get(2);
        assertTrue(sphere instanceof Sphere);
        assertEquals(Color.RED, sphere.getMaterial().getColor());
        assertEquals(-0.5, sphere.getX(), 1e-6);
        assertEquals(0.1, sphere.getY(), 1e-6);
        assertEquals(0.6, sphere.getZ(), 1e-6);
        assertEquals(2, activity.renderer.getCurrentScene().getLights().size());
    }

    @Test
    public void textureButtonTakesTheTextureOffAndPutsItBack() {
        Object3D model = loadScene().get(0);
        // The first click removes every texture from the model's material. The second puts back
        // the object held in renderer.texture and restores the texture_on_icon.
        activity.textureButton.performClick();
        assertTrue(model.getMaterial().getTextureList().isEmpty());
        assertEquals(R.drawable.texture_off_icon, imageOf(activity.textureButton));
        activity.textureButton.performClick();
        assertTrue(model.getMaterial().getTextureList().contains(activity.renderer.texture));
        assertEquals(R.drawable.texture_on_icon, imageOf(activity.textureButton));
    }

    @Test
    public void textureButtonChangesNothingWhenTheModelFailedToLoad() {
        RenderDettaglioActivity failed = Robolectric.buildActivity(RenderDettaglioActivity.class,
                GridActivityTest.tapItem(0).putExtra("Model", "modello_assente")).setup().get();
        startScene(failed);
        int image = imageOf(failed.textureButton);
        failed.textureButton.performClick();
        assertEquals(image, imageOf(failed.textureButton));
    }

    @Test
    public void pickingARedSphereSelectsItAndShowsItsPanel() throws Exception {
        List<Object3D> children = loadScene();
        Renderer renderer = activity.renderer;
        // Picking the model itself must leave the description panel in place. With no change to
        // wait for, the test sleeps 100 ms and drains the looper before checking.
        renderer.onObjectPicked(children.get(0));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panelShows(R.id.text_descrizione_generale));

        // Picking a sphere shows the panel named by its marker's description: child 1, the first
        // marker, gives button_mastoi1. It also turns that sphere white, and picking another
        // sphere turns the previous one red again.
        renderer.onObjectPicked(children.get(1));
        waitFor(() -> panelShows(R.id.button_mastoi1));
        renderer.onObjectPicked(children.get(2));
        waitFor(() -> panelShows(R.id.button_mastoi2));
        assertEquals(Color.WHITE, children.get(2).getMaterial().getColor());
        assertEquals(Color.RED, children.get(1).getMaterial().getColor());

        // Picking the already selected sphere again keeps its panel shown and its colour white.
        renderer.onObjectPicked(children.get(2));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panelShows(R.id.button_mastoi2));
        assertEquals(Color.WHITE, children.get(2).getMaterial().getColor());
    }

    @Test
    public void descrizionePutsTheDescriptionPanelBack() {
        List<Object3D> children = loadScene();
        activity.renderer.onObjectPicked(children.get(1));
        waitFor(() -> panelShows(R.id.button_mastoi1));
        // This click must swap the marker panel for the description panel, leaving exactly one
        // child in ll.
        activity.descrizione_generale.performClick();
        assertFalse(panelShows(R.id.button_mastoi1));
        assertTrue(panelShows(R.id.text_descrizione_generale));
        assertEquals(1, activity.ll.getChildCount());
    }
}
