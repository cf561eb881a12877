/*
 * Turns a list of Item objects into gallery views. Each position inflates the given layout, or
 * reuses a recycled view, and fills its grid_image and grid_text children from that position's
 * item. The layout passed to the constructor must contain both ids, or the casts and setters in
 * getView fail.
 */
package com.example.martinamanuello.provarajawali;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.martinamanuello.provarajawali.Class.Item;

import java.util.ArrayList;

/**
 * Adapter della galleria: ogni item e' mostrato con il layout dato, con la sua immagine e il suo
 * nome.
 */
public class CustomGrid extends ArrayAdapter<Item> {
    private final int layout;

    public CustomGrid(Context context, int layout, ArrayList<Item> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A view is inflated only when none is recycled. A reused view already has both children,
        // and both are overwritten below, so nothing from an earlier item remains.
        if (view == null) {
            // attachToRoot is false because the AdapterView adds the returned view itself.
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        Item item = getItem(position);
        // The image is resolved by name at run time. getIdentifier looks the item's pathImage up
        // among this package's drawables and gives 0 when no such name exists.
        Context context = getContext();
        ((ImageView) view.findViewById(R.id.grid_image)).setImageResource(
                context.getResources().getIdentifier(item.getPathImage(), "drawable", context.getPackageName()));
        ((TextView) view.findViewById(R.id.grid_text)).setText(item.getName());
        return view;
    }
}
