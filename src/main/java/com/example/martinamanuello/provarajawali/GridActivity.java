/*
 * Shows every item read from the database in a horizontal Gallery and, when one is tapped, opens
 * RenderDettaglioActivity with that item's fields as intent extras. onCreate prepares the database
 * through DatabaseHelper, reads the list with DBAdapter_Item, binds it to a CustomGrid adapter and
 * closes the helper. It then installs the click listener, which works only on the list already
 * held by the adapter.
 */
package com.example.martinamanuello.provarajawali;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.martinamanuello.provarajawali.Class.Item;
import com.example.martinamanuello.provarajawali.Database.DBAdapter_Item;
import com.example.martinamanuello.provarajawali.Database.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Questa classe consente di visualizzare la griglia che contiene tutti gli oggetti
 * presenti sul Database
 */
public class GridActivity extends AppCompatActivity {
    GridView grid;
    DBAdapter_Item dbAdapter_item;
    DatabaseHelper dbH;
    ImageView image;
    ArrayList<Item> ListItem = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);

        final Gallery gallery = (Gallery)findViewById(R.id.gallery);

        dbH = new DatabaseHelper(this);
        try {
            dbH.create();
        } catch (IOException e) {
            // If the database cannot be prepared, the IOException becomes an Error, so the
            // activity stops instead of showing an empty gallery.
            throw new Error("Unable to create database");
        }
        dbH.open();

        dbAdapter_item = new DBAdapter_Item(this);
        // Replaces the empty list created with the field; the adapter below receives this list.
        ListItem = dbAdapter_item.getList();

        final CustomGrid adapter = new CustomGrid(this,R.layout.grid_single, ListItem);
        gallery.setAdapter(adapter);
        // Closing here is possible because the list is already in memory; item clicks read the
        // adapter, not the database.
        dbH.close();

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list, so it selects the same Item that was drawn
                // at that slot.
                Item item = adapter.getItem(position);
                Log.i("gridView", item.getName()+ " " + item.getPathModel());

                final Intent i1 = new Intent(GridActivity.this, RenderDettaglioActivity.class);

                // RenderDettaglioActivity reads these exact keys; if a key is renamed on only one
                // side, the value arrives as null, or as 0 for IdItem.
                i1.putExtra("Name", item.getName());
                i1.putExtra("Model",  item.getPathModel());
                i1.putExtra("Texture",  item.getPathTexture());
                i1.putExtra("IdItem", item.getId());
                i1.putExtra("PathImage", item.getPathImage());

                Log.i("texture ", item.getPathTexture());

                startActivity(i1);

            }
        });
    }
}
