package com.example.martinamanuello.provarajawali.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.martinamanuello.provarajawali.Class.Item;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Wraps the Item table. The methods that call open() also call close() before returning, so no
 * connection is held between their calls.
 */
public class DBAdapter_Item {

    public DBAdapter_Item(Context ctx) {
        this.context=ctx;
    }

    private DatabaseHelper DBHelper; //uno di quelli creati dalla classe DatabaseHelper
    private SQLiteDatabase db;
    private Context context;
    private static final String TABLE_ITEM = "Item";
    // creo una variabile associata ad ogni colona della tabella
    public static final String KEY_ID_ITEM="Id";
    public static final String KEY_TITOLO_ITEM="Name";
    public static final String KEY_DESCRIZIONE_ITEM="Description";
    public static final String KEY_PATHMODEL="PathModel";
    public static final String KEY_PATHTEXTURE="PathTexture";
    public static final String KEY_IMAGEPATH_ITEM="PathImage";

    /**
     * Creates a new DatabaseHelper on every call and keeps only the latest in DBHelper. It must
     * run before close(), deleteById() or getAllRecords() can use the fields.
     */
    public DBAdapter_Item open() throws SQLException {
        DBHelper = new DatabaseHelper(context);
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes only the helper from the last open(). It throws NullPointerException if open() was
     * never called.
     */
    public void close() {
        DBHelper.close();
    }

//inserisce i valori dell'item dato nel database
    public long insertRecord(Item i) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_TITOLO_ITEM, i.getName());
        initialValues.put(KEY_DESCRIZIONE_ITEM, i.getDescription());
        initialValues.put(KEY_IMAGEPATH_ITEM, i.getPathImage());
        initialValues.put(KEY_PATHMODEL, i.getPathModel());
        initialValues.put(KEY_PATHTEXTURE, i.getPathTexture());

        try {
            open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        long insert = db.insert(TABLE_ITEM, null, initialValues);
        close();
        return insert;
    }

    //cancella tutti gli item dal database
    public void deleteAll() {
        try {
            open();
            db.delete(TABLE_ITEM, null, null);}
        catch (SQLException e) {
            e.printStackTrace();
        }
        close();
    }

    //cancella l'elemento con l'id inserito
    public void deleteById(long id) {
        db.delete(TABLE_ITEM, KEY_ID_ITEM + "=" + id, null);
    }

    //mi ritorna il cursore dei dati
    public Cursor getAllRecords() {
        // This asks for four of the six columns, so PathModel and PathTexture are not in the
        // cursor. The caller owns the returned cursor.
        String[] columns = new String[] {
                KEY_ID_ITEM,
                KEY_DESCRIZIONE_ITEM,
                KEY_TITOLO_ITEM,
                KEY_IMAGEPATH_ITEM
        };
        Cursor c= db.query(TABLE_ITEM, columns, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    //mi ritorna l'arrayList composta da tutti gli item
    public ArrayList<Item> getList(){

        ArrayList<Item> items=new ArrayList<Item>();
        try {
            open();
            String sql1 = "SELECT * FROM Item;";
            Cursor c=db.rawQuery(sql1, null); // query sul database. Seleziona tutti gli item dal database
            // On an empty table isAfterLast() is already true after this, so an empty list is
            // returned.
            c.moveToFirst(); // chiamata perchè è un cursore
            //      i metodi GetString et simili richiedono di indicare la colonna passando un indice
            // Un metodo utile è getColumnIndex che permette di ottenere l'indice della colonna associata al nome
            //   passato come argomento

            while(!c.isAfterLast()){ //finchè il cursore non è terminato
                Item i = new Item();
                // getColumnIndex returns -1 for a column the query lacks. Every KEY_ name read
                // below must exist in the Item table.
                int indice=c.getColumnIndex(KEY_ID_ITEM);
                i.setId(c.getInt(indice));
                indice=c.getColumnIndex(KEY_DESCRIZIONE_ITEM);
                i.setDescription(c.getString(indice));
                indice=c.getColumnIndex(KEY_TITOLO_ITEM);
                i.setName(c.getString(indice));
                indice=c.getColumnIndex(KEY_IMAGEPATH_ITEM);
                i.setPathImage(c.getString(indice));
                indice=c.getColumnIndex(KEY_PATHMODEL);
                i.setPathModel(c.getString(indice));
                indice=c.getColumnIndex(KEY_PATHTEXTURE);
                i.setPathTexture(c.getString(indice));
                items.add(i);
                c.moveToNext();
            }
            c.close();
        }
        catch(SQLException e){
            e.printStackTrace();
        }
        // This also runs after a caught SQLException, so the helper is closed on both paths.
        close();
        return items;
    }

}
