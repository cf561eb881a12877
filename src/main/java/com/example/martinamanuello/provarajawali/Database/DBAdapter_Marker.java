package com.example.martinamanuello.provarajawali.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.martinamanuello.provarajawali.Class.Marker;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads rows of the Marker table that point to an item through IdItem.
 */
public class DBAdapter_Marker {


        public DBAdapter_Marker(Context ctx) {
            this.context=ctx;
        }

        private DatabaseHelper DBHelper; //uno di quelli creati dalla classe DatabaseHelper
        private SQLiteDatabase db;
        private Context context;
        private static final String TABLE = "Marker";
        // creo una variabile associata ad ogni colona della tabella
        public static final String KEY_ID="Id";
        public static final String KEY_DESCRIZIONE="Description";
        public static final String KEY_IDITEM="IdItem";
        public static final String KEY_POSX="PosX";
        public static final String KEY_POSY="PosY";
        public static final String KEY_POSZ="PosZ";

        /**
         * Creates a new DatabaseHelper on every call. close() closes only the latest one.
         */
        public DBAdapter_Marker open() throws SQLException {
            DBHelper = new DatabaseHelper(context);
            db = DBHelper.getWritableDatabase();
            return this;
        }

        public void close() {
            DBHelper.close();
        }


        //mi ritorna l'arrayList composta dai marker dell'item dato
        public ArrayList<Marker> getListByItem(int idItem){

            ArrayList<Marker> markers=new ArrayList<Marker>();
            try {
                open();
                // The int is placed inside quotes. For example, idItem 3 gives WHERE IdItem='3'.
                String sql1 = "SELECT * FROM "+TABLE+ " WHERE "+KEY_IDITEM+"='"+idItem+"'";
                Cursor c=db.rawQuery(sql1, null); // query sul database. Seleziona i marker dell'item dal database
                // When no marker matches, the loop body never runs and the list stays empty.
                c.moveToFirst(); // chiamata perchè è un cursore
                //      i metodi GetString et simili richiedono di indicare la colonna passando un indice
                // Un metodo utile è getColumnIndex che permette di ottenere l'indice della colonna associata al nome
                //   passato come argomento

                while(!c.isAfterLast()){ //finchè il cursore non è terminato
                    Marker m = new Marker();
                    int indice=c.getColumnIndex(KEY_ID);
                    m.setId(c.getInt(indice));
                    indice=c.getColumnIndex(KEY_DESCRIZIONE);
                    m.setDescription(c.getString(indice));
                    indice=c.getColumnIndex(KEY_IDITEM);
                    m.setIdItem(c.getInt(indice));
                    indice=c.getColumnIndex(KEY_POSX);
                    // The three positions are read as floats in X, Y, Z order.
                    m.setPosx(c.getFloat(indice));
                    indice=c.getColumnIndex(KEY_POSY);
                    m.setPosy(c.getFloat(indice));
                    indice=c.getColumnIndex(KEY_POSZ);
                    m.setPosz(c.getFloat(indice));
                    Log.i("prova cursore", " " + m.getDescription());
                    markers.add(m);
                    c.moveToNext();
                }
                c.close();
            }
            catch(SQLException e){
                e.printStackTrace();
            }
            // Runs whether or not the query threw, so the helper is always released.
            close();
            return markers;
        }

}
