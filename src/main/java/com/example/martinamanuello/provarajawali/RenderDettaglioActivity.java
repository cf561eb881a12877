/*
 * Shows one item's 3D model over a side panel, using the extras that GridActivity sends. onCreate
 * fills the panel with the general description layout and wires the panel toggle and description
 * buttons. It then adds a transparent RajawaliSurfaceView whose Renderer receives the model and
 * texture names, the item id, the progress bar, the texture button and the panel. Touches on the
 * surface pass ACTION_DOWN coordinates to the renderer's picker, and the renderer then replaces
 * the panel content with a marker's layout. The popup methods share the pwindo field with the
 * close listener. Images and layouts are looked up by name, so the strings must match resource
 * names.
 */
package com.example.martinamanuello.provarajawali;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.rajawali3d.surface.IRajawaliSurface;
import org.rajawali3d.surface.RajawaliSurfaceView;

/**
 * Questa classe contiene il SurfaceView che visualizza l'oggetto 3D con i marker ad esso relativi.
 * Inoltre sono definite le funzionalita' relative ai button:
 * - button che mostra/nasconde il LinearLayout contenente i panel.
 * - button relativo alla descrizione generale.
 * - button "TEXTURE" che consente di agire sulla texture (inserisco/tolgo), modificando di conseguenza anche l'aspetto dell'icona stessa agendo sulla boolean del controllo.
 */
public class RenderDettaglioActivity extends AppCompatActivity implements View.OnTouchListener {
    TextView tv;
    ImageButton button;
    ImageButton textureButton;
    ImageButton descrizione_generale;
    int draw;
    Button provapopup;
    ImageButton btnClosePopup;
    PopupWindow pwindo;
    ImageView image, immaginepopup;
    Renderer renderer;
    LinearLayout ll;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    ImageView immag;
    String pathImage;
    View viewToAnimate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_render_dettaglio);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        Intent i = getIntent();
        // When the extra is absent, the id defaults to 0, and that id is what the renderer uses to
        // query markers.
        int id = i.getIntExtra("IdItem", 0);
        final String name = i.getStringExtra("Name");
        String model = i.getStringExtra("Model");
        String texture = i.getStringExtra("Texture");
        pathImage = i.getStringExtra("PathImage");
        Log.i("GetIntent - ", model + " " + texture);

        //id della risorsa drawable corrispondente al nome dell'immagine
        draw = getDrawable(pathImage);

        // Concatenating with "" turns a missing name into the text "null" instead of passing null
        // to setTitle.
        setTitle(""+ name); //Titolo dell'Action Bar

        ll = (LinearLayout) findViewById(R.id.linearLayoutText);
        //LINEA DI CODICE CHE CONSENTE DI CREARE IL LAYOUT DINAMICO.
        ll.addView(getLayoutInflater().inflate(CostruzioneLayout("layout_descrizione"),null));
        // This lookup goes through the activity and works only because the inflated layout was
        // just added to ll, which is part of the content view.
        tv = (TextView)findViewById(R.id.text_descrizione_generale);
        tv.setText(name);
        immag = (ImageView)findViewById(R.id.image_descrizione_generale);
        // Resolves the image name again rather than reusing draw; both give the same id for the
        // same pathImage.
        immag.setImageResource(getDrawable(pathImage));

        textureButton = (ImageButton)findViewById(R.id.Texture);


        descrizione_generale = (ImageButton)findViewById(R.id.descrizione);

        descrizione_generale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears whatever layout the renderer put in the panel after a marker was picked,
                // so the general description replaces it instead of stacking under it.
                ll.removeAllViews();

                ll.addView(getLayoutInflater().inflate(CostruzioneLayout("layout_descrizione"),null));
                tv = (TextView)findViewById(R.id.text_descrizione_generale);
                tv.setText(name);
                immag = (ImageView)findViewById(R.id.image_descrizione_generale);
                immag.setImageResource(getDrawable(pathImage));

            }
        });

        button = (ImageButton) findViewById(R.id.toggleButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action the next press will take: panel_on while the panel is
                // hidden, panel_off while it is shown. INVISIBLE keeps the panel's space in the
                // layout, unlike GONE.
                if (ll.getVisibility() == View.VISIBLE){
                    button.setImageResource(R.drawable.panel_on);
                    Animation iAnim = AnimationUtils.loadAnimation(RenderDettaglioActivity.this, android.R.anim.fade_out );
                    ll.startAnimation( iAnim );
                    ll.setVisibility(View.INVISIBLE);
                }
                else {
                    button.setImageResource(R.drawable.panel_off);
                    Animation ianim = AnimationUtils.loadAnimation( RenderDettaglioActivity.this, android.R.anim.fade_in );
                    ll.startAnimation(ianim);
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });


        //CREO IL SURFACEVIEW CHE CONTERRA' L'OGGETTO 3D
        final RajawaliSurfaceView surface = new RajawaliSurfaceView(this);
        // Sets the surface's frame rate to 60 frames per second and, on the next line, the render
        // mode to RENDERMODE_WHEN_DIRTY.
        surface.setFrameRate(60.0);
        surface.setRenderMode(IRajawaliSurface.RENDERMODE_WHEN_DIRTY);
        surface.setOnTouchListener(this);
        // Together with the transparent scene background set in Renderer.initScene, this lets the
        // views beneath the surface show through around the model.
        surface.setTransparent(true);
        addContentView(surface, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT));

        // The renderer is built only after textureButton and ll are found, because it installs the
        // texture click listener and swaps the panel content on these exact views.
        renderer = new Renderer(this, model, texture, id, progressBar, textureButton, ll);
        surface.setSurfaceRenderer(renderer);

    }


    /**
     * Only ACTION_DOWN triggers a pick, so a drag does not fire repeated picks. The event is still
     * passed to Activity.onTouchEvent, whose result is returned.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //Il picking viene eseguito solamente per ACTION_DOWN
            renderer.getObjectAt(event.getX(), event.getY());
            Log.i("ON TOUCH", "On touch ");
        }
        return super.onTouchEvent(event);
    }


    public int CostruzioneLayout(String name){
        // Resolves a layout by name; getIdentifier returns 0 when no layout has that name.
        return getResources().getIdentifier(name,"layout", getPackageName());
    }

    /*
     * Le seguenti funzioni prendono il layout dallo stesso file .xml e creano un popup
     * centrato che mostra l'immagine indicata.
     */
    public void initiatePopupWindow(View v) {
        // Each call builds a new focusable popup from screen_popup, centred on screen, showing the
        // drawable resolved from this item's PathImage (draw). Any exception is printed and
        // swallowed, so a failure leaves no popup and no error on screen.
        try {
            //Prendo il LayoutInflater che va a lavorare sopra alla View (quindi al layout) da istanziare
            LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
            //Imposto il LayoutInflater con un layout (in questo caso con il file di layout del popup)
            View layout = inflater.inflate(R.layout.screen_popup, (ViewGroup) findViewById(R.id.popup_element));
            // width e height del popup adattati al contenuto
            pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // centro finestra popup
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // The close button is looked up in the popup's own view, not the activity, because the
            // popup layout is not part of the content view.
            btnClosePopup = (ImageButton)layout.findViewById(R.id.btn_close_popup);
            btnClosePopup.setOnClickListener(cancel_button_click_listener);
            immaginepopup = (ImageView)layout.findViewById(R.id.imagepopup);
            immaginepopup.setImageResource(draw);


        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same steps as initiatePopupWindow, but with the fixed image rx1_mod_inv9. pwindo is
     * overwritten, so the close button dismisses the popup opened most recently.
     */
    public void initiatePopupWindowMastoi1(View v) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
            View layout = inflater.inflate(R.layout.screen_popup, (ViewGroup) findViewById(R.id.popup_element));
            pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // centro finestra popup
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

            btnClosePopup = (ImageButton)layout.findViewById(R.id.btn_close_popup);
            btnClosePopup.setOnClickListener(cancel_button_click_listener);
            immaginepopup = (ImageView)layout.findViewById(R.id.imagepopup);
            immaginepopup.setImageResource(R.drawable.rx1_mod_inv9);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as initiatePopupWindow, but with the fixed image analisi_schema.
     */
    public void initiatePopupWindowMastoi2(View v) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
            View layout = inflater.inflate(R.layout.screen_popup, (ViewGroup) findViewById(R.id.popup_element));
            pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // centro finestra popup
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

            btnClosePopup = (ImageButton)layout.findViewById(R.id.btn_close_popup);
            btnClosePopup.setOnClickListener(cancel_button_click_listener);
            immaginepopup = (ImageView)layout.findViewById(R.id.imagepopup);
            immaginepopup.setImageResource(R.drawable.analisi_schema);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as initiatePopupWindow, but with the fixed image analisi_grafico1.
     */
    public void initiatePopupWindowMastoi3(View v) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
            View layout = inflater.inflate(R.layout.screen_popup, (ViewGroup) findViewById(R.id.popup_element));
            pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // centro finestra popup
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

            btnClosePopup = (ImageButton)layout.findViewById(R.id.btn_close_popup);
            btnClosePopup.setOnClickListener(cancel_button_click_listener);
            immaginepopup = (ImageView)layout.findViewById(R.id.imagepopup);
            immaginepopup.setImageResource(R.drawable.analisi_grafico1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // funzione che consente di rendere possibile la chiusura del popup
    private View.OnClickListener cancel_button_click_listener =  new View.OnClickListener(){
        // Acts on the shared pwindo field, so it closes the popup created by whichever of the four
        // methods ran last.
        public void onClick(View v) {
            pwindo.dismiss();
            Log.i("cancel button", "dismiss");
        }
    };

    //restituisce l'id della risorsa nella cartella drawable a partire dal nome dell'immagine
    public int getDrawable(String pathImage)
    {
        // Returns 0 when pathImage names no drawable in this package.
        return getResources().getIdentifier(pathImage, "drawable", getPackageName());
    }
}
