/*
 * Builds and drives the Rajawali scene for one item. initScene loads that item's markers from the
 * database and sets up lights, a transparent background and an ObjectColorPicker. A worker thread
 * then parses the OBJ raw resource, applies a textured material, switches to an ArcballCamera and
 * adds one red sphere per marker, recording each sphere-to-marker pair in hashMap. Touches passed
 * to getObjectAt come back through onObjectPicked: the picked sphere turns white, the others turn
 * red, and the layout named by the picked marker's description replaces the panel content through
 * the main-thread handler. The texture button toggles the shared material between textured and
 * plain grey, tracked by controlloTexture.
 */
package com.example.martinamanuello.provarajawali;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.martinamanuello.provarajawali.Class.Marker;
import com.example.martinamanuello.provarajawali.Database.DBAdapter_Marker;
import com.example.martinamanuello.provarajawali.Database.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.ArcballCamera;
import org.rajawali3d.lights.DirectionalLight;
import org.rajawali3d.loader.LoaderOBJ;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.methods.DiffuseMethod;
import org.rajawali3d.materials.methods.SpecularMethod;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.primitives.Sphere;
import org.rajawali3d.renderer.RajawaliRenderer;
import org.rajawali3d.util.ObjectColorPicker;
import org.rajawali3d.util.OnObjectPickedListener;

/**
 * In questa classe avviene la costruzione dell'oggetto 3D. A partire dal file messo a disposizione
 * in formato .OBJ, si va a costruire la struttura relativa.
 */
public class Renderer extends RajawaliRenderer implements OnObjectPickedListener{
    //OBJECT PICKER CHE MI CONSENTE DI INTERAGIRE CON LA SCENA 3D SELEZIONANDO I VARI OGGETTI
    private ObjectColorPicker mPicker;

    /**
     * Stays 0 in the code shown, so the bar is set to 0 of 200 just before it is hidden.
     */
    private int progressStatus = 0;
    /**
     * A Handler built without an explicit Looper uses the creating thread's Looper. The renderer
     * is constructed in RenderDettaglioActivity.onCreate, so runnables posted here run on the UI
     * thread.
     */
    Handler handler = new Handler();
    private static int progress;
    String descrizione="";
    ArrayList<Marker> ListMarker = new ArrayList<>();
    String pathModel="";
    String pathTexture="";
    int idItem;

    //OGGETTO 3D E SUOI RELATIVI MARKER
    Object3D objModel, mmo;
    Plane plane;
    Quaternion q;
    Material material, materialRed, materialWhite;
    Texture texture;

    /**
     * True while the material carries the texture. The first press of the texture button, made
     * after loading sets this to true, removes the texture.
     */
    Boolean controlloTexture = false;

    Context context;
    DBAdapter_Marker dbAdapter_marker;
    DatabaseHelper dbH;
    ImageButton textureButton;
    LinearLayout ll;
    /**
     * Starts as the id of layout_descrizione and is replaced by the picked marker's layout. It is
     * written on the picking thread and read by the runnable posted to the UI thread.
     */
    int id_layout;

    /**
     * Keys are the marker spheres only. objModel is registered with the picker but is not a key,
     * so picking it never reaches a map lookup.
     */
    HashMap<Object3D, Marker> hashMap;

    private ProgressBar progressBar;

    public Renderer(Context context, String pathModel, String pathTexture, int idItem, ProgressBar pb, ImageButton ib, LinearLayout linearLayout) {
        super(context);
        this.context = context;
        this.pathModel = pathModel;
        this.pathTexture = pathTexture;
        this.idItem = idItem;
        this.progressBar = pb;
        this.textureButton = ib;
        this.ll = linearLayout;
        // The texture is created once, here, and the same instance is added to and removed from
        // the material by the button.
        texture = new Texture("texture", getDrawable(context, pathTexture));
        // Preloads the default layout id, so a pick on an already white sphere inflates a layout
        // id that was resolved earlier.
        id_layout = CostruzioneLayout(context, "layout_descrizione");
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {

    }

    public void initScene() {
        progress = 0;
        // Sets the bar's maximum to 200; progressStatus stays 0, so the bar never advances before
        // it is hidden.
        progressBar.setMax(200);

        dbH = new DatabaseHelper(context);
        try {
            dbH.open();
        } catch(SQLiteException sqle){
            throw sqle;
        }
        dbAdapter_marker = new DBAdapter_Marker(context);
        // Markers are read synchronously before the loader thread starts, so the loop in
        // doSomeWork iterates a list that is already complete.
        ListMarker = dbAdapter_marker.getListByItem(idItem);
        dbH.close();

        //IMPOSTIAMO DUE LUCI DIRETTE SULLA SCENA
        DirectionalLight light = new DirectionalLight(-1, 0, -1); // set the direction
        // The two lights point in opposite directions, (-1,0,-1) and (1,0,1), so the front and
        // back of the model are both lit.
        light.setPower(1);
        getCurrentScene().addLight(light);
        DirectionalLight light1= new DirectionalLight(1, 0, 1); // set the direction
        light1.setPower(1);
        getCurrentScene().addLight(light1);

        //Settiamo il background della scena a trasparente
        getCurrentScene().setBackgroundColor(Color.TRANSPARENT);

        //MI CREO IL PICKER
        mPicker = new ObjectColorPicker(this);
        // Picks are delivered to onObjectPicked on this renderer.
        mPicker.setOnObjectPickedListener(this);

        //CARICO L'OGGETTO 3D IN UN THREAD SEPARATO
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The progress updates are posted only after doSomeWork returns. The bar therefore
                // disappears once the model and spheres are added, or once an exception in loading
                // has been printed.
                doSomeWork();

                handler.post(new Runnable() {
                    public void run() {
                        progressBar.setProgress(progressStatus);
                    }
                });

                handler.post(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });

            }

            private void doSomeWork() {
                objModel = new Object3D();
                // pathModel is resolved as a raw resource id, and the loader reads the OBJ from
                // it.
                LoaderOBJ loaderOBJ = new LoaderOBJ(mContext.getResources(), mTextureManager, getRaw(context,pathModel));
                try {
                    // mContext must be the hosting Activity, and its layout must contain
                    // scene1Holder. Since this is inside the try, a failure here skips the model
                    // and markers entirely.
                    ArcballCamera arcball = new ArcballCamera(mContext, ((Activity)mContext).findViewById(R.id.scene1Holder));
                    arcball.setPosition(0, 0, 8);
                    // From (0,0,8) looking at (-0.2,0,6), the view direction is (-0.2,0,-2):
                    // mostly down the negative z axis, tilted slightly to the left.
                    arcball.setLookAt(-0.2, 0, 6);
                    //Ci andiamo a creare una telecamera che mi consente di posizionarmi in alto in basso a destra e a sinistra
                    getCurrentScene().replaceAndSwitchCamera(getCurrentCamera(), arcball);

                    loaderOBJ.parse();
                    objModel = loaderOBJ.getParsedObject();

                    material = new Material();
                    material.enableLighting(true);
                    material.setDiffuseMethod(new DiffuseMethod.Lambert());
                    material.setSpecularMethod(new SpecularMethod.Phong());
                    material.addTexture(texture);
                    // A colour influence of 0 lets the texture alone set the surface colour. The
                    // button later raises it to 0.5 when it shows the grey colour.
                    material.setColorInfluence(0);
                    objModel.setMaterial(material);

                    // Set only after the texture is attached, so the flag matches the material's
                    // real state.
                    controlloTexture = true;

                    // Red marks an unselected marker; onObjectPicked tests for exactly this colour
                    // to decide whether a sphere was already selected.
                    materialRed = new Material();
                    materialRed.setColor(Color.RED);
                    materialRed.enableLighting(true);
                    materialRed.setDiffuseMethod(new DiffuseMethod.Lambert());

                    materialWhite = new Material();
                    materialWhite.setColor(Color.WHITE);
                    materialWhite.enableLighting(true);
                    materialWhite.setDiffuseMethod(new DiffuseMethod.Lambert());

                    objModel.setRotation(Vector3.Axis.Y, 0);
                    objModel.setPosition(0, 0, 0);
                    // Only objModel is scaled. The spheres are added straight to the scene, so
                    // marker coordinates are scene coordinates: a marker at x=1 stays at 1, while
                    // a model vertex at x=1 appears at 0.4.
                    objModel.setScale(0.4);

                    getCurrentScene().addChild(objModel);

                    // Built on this worker thread and read later by onObjectPicked.
                    hashMap = new HashMap<>();

                    // The model is registered too, so touching it reaches onObjectPicked, where it
                    // takes the non-sphere branch.
                    mPicker.registerObject(objModel);

                    int i =0;

                    for (Marker m : ListMarker) {
                        Log.i("marker", " " + m.getDescription());
                        // Radius 0.2 with 24 width and 24 height segments.
                        Sphere sphere = new Sphere(0.2f, 24, 24);


                        float x = (float) m.getPosx();
                        float y = (float) m.getPosy();
                        float z = (float) m.getPosz();

                        Log.i("getPos X Y Z", " "+x+" "+y+" "+z);

                        //Settaggio della Position
                        sphere.setPosition(x, y, z );
                        // Incrementing before naming makes the names start at sphere_1. The names
                        // must be unique, because onObjectPicked tells the other spheres apart
                        // from the picked one by name.
                        i++;

                        String nome = "sphere_" +i;
                        sphere.setName(nome);
                        Log.i("nome sphere", nome);

                        sphere.setMaterial(materialRed);

                        hashMap.put(sphere, m);

                        //AMBIENTE 3D
                        getCurrentScene().addChild(sphere); //aggiungo l'oggetto nella scena 3D
                        mPicker.registerObject(sphere);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


        //FUNZIONE CHE MI CONSENTE DI INSERIRE E TOGLIERE A PIACERE LA TEXTURE AGENDO SUL CLICK DEL BUTTON
        textureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the model has loaded, or after its load failed, there is no material yet.
                if (material == null) {
                    return;
                }
                // When true, the texture is removed and the material falls back to a grey colour
                // at influence 0.5. Otherwise the texture is re-attached and influence returns to
                // 0.
                if (controlloTexture) {
                    textureButton.setImageResource(R.drawable.texture_off_icon);
                    material.removeTexture(texture);

                    material.setColor(Color.GRAY);
                    material.enableLighting(true);
                    material.setDiffuseMethod(new DiffuseMethod.Lambert());

                    material.setAmbientColor(Color.WHITE);
                    material.setColorInfluence(0.5f);

                    objModel.setMaterial(material);

                    controlloTexture = false;
                }
                else {
                    try {
                        textureButton.setImageResource(R.drawable.texture_on_icon);
                        material.addTexture(texture);
                        // Resets the ambient colour that the plain branch set to white.
                        material.setAmbientColor(0);
                        material.setColorInfluence(0);
                        objModel.setMaterial(material);
                    }
                    catch (ATexture.TextureException e) {
                        e.printStackTrace();
                    }
                    // The flag is set to true after the try even when addTexture has thrown.
                    controlloTexture = true;
                }
            }
        });

    }

    @Override
    public void onTouchEvent(MotionEvent me) {

    }

    @Override
    protected void onRender(long ellapsedRealtime, double deltaTime) {
        // Delegates to RajawaliRenderer, which draws the scene, including spheres whose material
        // onObjectPicked has changed.
        super.onRender(ellapsedRealtime, deltaTime);
    }

    //PICKING DELL'OGGETTO NELLA POSIZIONE TOCCATA
    public void getObjectAt(float x, float y){
        // The picker reports its result through onObjectPicked rather than returning it here.
        mPicker.getObjectAt(x, y);
    }


    @Override
    public void onRenderSurfaceCreated(EGLConfig config, GL10 gl, int width, int height) {
        super.onRenderSurfaceCreated(config, gl, width, height);
    }


    @Override
    public void onObjectPicked(final Object3D object) {
        // Handling runs on a new thread, and view changes are posted to the UI thread through
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {

            if(object instanceof Sphere) {
                Log.i("if-else", "instance of - id: " + id_layout );

                // Compares the material's int ARGB colour with Color.RED. Only materialRed has
                // that colour, so the test is true exactly for a sphere that is not yet selected.
                if(object.getMaterial().getColor() == Color.RED) {
                        object.setMaterial(materialWhite);

                        // The marker's description is used as a layout resource name, so it must
                        // match a layout file; getIdentifier gives 0 otherwise.
                        id_layout = CostruzioneLayout(context, hashMap.get(object).getDescription());

                        Set<Object3D> keySet = hashMap.keySet();
                        Iterator<Object3D> it = keySet.iterator();

                        // Resets every other sphere to red, so at most one sphere is white after
                        // each pick.
                        while (it.hasNext()) {
                            Object3D key = it.next();
                            if (!key.getName().equals(object.getName())) {
                                Log.i("it!=object", "key nane: " + key.getName() + " object name " + object.getName());
                                key.setMaterial(materialRed);
                                Log.i("it!=object", " " + key.getName() + " - marker provapopup -" + hashMap.get(key).getDescription());
                            }
                        }
                }
                else { //se non e' uguale a Color.RED
                    // The sphere is already white, so it stays selected, and the panel below is
                    // refilled with the current id_layout.
                    object.setMaterial(materialWhite);
                }

                // ll belongs to the UI thread, so removing and inflating views must run through
                // handler rather than on this picking thread.
                handler.post(new Runnable() {
                    public void run() {
                        ll.removeAllViews();
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = inflater.inflate(id_layout,null);
                        ll.addView(v);
                    }
                });

            }
            else {
                // Reached when the model is picked, or when the picker reports an object that is
                // not a Sphere.
                Log.i("if-else", " hai toccato fuori");
            }


            }
        }).start();
    }

    //FUNZIONI PER FARE IL RECUPERO DELLE INFORMAZIONI CHE MI SONO IMPOSTATO SULL'OBJECT PICK LISTENER
    public int getId_layout() {
        // Returns the layout id last chosen by a pick, or layout_descrizione if nothing has been
        // picked yet.
        return id_layout;
    }

    public String insertDescription() {
        return descrizione;
    }

    public int insertLayout() {
        // Returns the same value as getId_layout.
        return id_layout;
    }


    //FUNZIONI PER IDENTIFICARE: "RAW", "DRAWABLE", LAYOUT ecc..
    public int getRaw(Context context, String pathRaw)
    {
        // The raw resource id for pathRaw, or 0 when none exists; used for the OBJ model.
        return context.getResources().getIdentifier(pathRaw, "raw", context.getPackageName());
    }

    public int getDrawable(Context context, String pathImage)
    {
        // The drawable id for pathImage, or 0 when none exists; used to build the texture.
        return context.getResources().getIdentifier(pathImage, "drawable", context.getPackageName());
    }

    public int CostruzioneLayout(Context context, String name){
        // The layout id for name, or 0 when none exists; used for the panel content.
        return context.getResources().getIdentifier(name,"layout", context.getPackageName());
    }

}
