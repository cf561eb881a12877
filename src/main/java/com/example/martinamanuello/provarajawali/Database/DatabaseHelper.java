/*
 * Supplies the app's SQLite database from a prebuilt file rather than by creating tables. create()
 * must run before the first open: onCreate makes nothing, so opening first would give an empty
 * database. After that, open() and close() work on the copied file as on any SQLiteOpenHelper
 * database.
 */
package com.example.martinamanuello.provarajawali.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Il database (tabelle Item e Marker) arriva gia' pronto negli assets dell'app: create() lo copia
 * nella cartella dei database la prima volta, poi lo si apre come ogni altro database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "provarajawali.db";
    /**
     * Raising this version would make SQLiteOpenHelper call onUpgrade, which does nothing.
     * create() would also skip the existing file, so a newer asset would not replace the old copy.
     */
    private static final int DB_VERSION = 1;

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    //copia il database dagli assets, se non e' gia' presente
    public void create() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing copy is kept as is, with any inserts or deletes made to it. Only removing
        // the file makes the next create() copy the asset again.
        if (file.exists()) {
            return;
        }
        // On a fresh install the databases folder may not exist yet, and FileOutputStream cannot
        // create missing parent folders.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read gives -1 at the end of the stream. Copying in 8 KB chunks keeps memory use
            // fixed whatever the size of the database.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    //apre il database; close() di SQLiteOpenHelper lo richiude
    public void open() {
        // This opens the writable database and keeps it, so later getWritableDatabase calls return
        // the same one until close().
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Le tabelle sono nel database copiato da create().
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
