/*
 * Checks the item and marker adapters against the rows shipped in the asset database: items Mastoi
 * and Anfora, three markers for item 1 and none for item 2. Every test first makes sure the asset
 * is copied, then uses a new DBAdapter_Item. The tests need each run to start from an unchanged
 * copy. Otherwise deleteAll in one test would break the row counts in another.
 */
package com.example.martinamanuello.provarajawali.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.example.martinamanuello.provarajawali.Class.Item;
import com.example.martinamanuello.provarajawali.Class.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
    private Context context;
    private DBAdapter_Item items;

    @Before
    public void createDatabase() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The asset must be copied before any adapter opens the database. Otherwise the helper's
        // empty onCreate would leave a database with no tables.
        new DatabaseHelper(context).create();
        items = new DBAdapter_Item(context);
    }

    @Test
    public void insertRecordAddsOneRowThatDeleteByIdRemoves() throws Exception {
        Item item = new Item();
        item.setName("Brocca");
        item.setDescription("Brocca in ceramica");
        item.setPathImage("anfora_image");
        item.setPathModel("anfora");
        item.setPathTexture("anfora_texture");
        // The returned value is compared with the listed row's getId, so insertRecord must return
        // the new row's id.
        long id = items.insertRecord(item);

        List<Item> list = items.getList();
        // There are two shipped rows plus the new one. Reading the new row at index 2 means
        // getList is expected to list rows in insertion order.
        assertEquals(3, list.size());
        Item back = list.get(2);
        assertEquals(id, back.getId());
        assertEquals("Brocca", back.getName());
        assertEquals("Brocca in ceramica", back.getDescription());
        assertEquals("anfora_image", back.getPathImage());
        assertEquals("anfora", back.getPathModel());
        assertEquals("anfora_texture", back.getPathTexture());

        // getAllRecords and deleteById run between an explicit open() and close(). getList is
        // called here on an adapter that has been closed.
        items.open();
        Cursor all = items.getAllRecords();
        assertEquals(3, all.getCount());
        all.close();
        items.deleteById(id);
        items.close();
        list = items.getList();
        assertEquals(2, list.size());
        assertEquals("Mastoi", list.get(0).getName());
        assertEquals("Anfora", list.get(1).getName());
    }

    @Test
    public void deleteAllEmptiesTheTable() {
        items.deleteAll();
        assertTrue(items.getList().isEmpty());
    }

    @Test
    public void getListByItemGivesOnlyThatItemsMarkers() {
        DBAdapter_Marker markers = new DBAdapter_Marker(context);
        // This is item 1, Mastoi. Its second marker is the one the render test expects as the
        // sphere at (-0.5, 0.1, 0.6).
        ArrayList<Marker> list = markers.getListByItem(1);
        assertEquals(3, list.size());
        Marker second = list.get(1);
        assertEquals("panel_mastoi2", second.getDescription());
        assertEquals(1, second.getIdItem());
        assertEquals(-0.5, second.getPosx(), 1e-6);
        assertEquals(0.1, second.getPosy(), 1e-6);
        assertEquals(0.6, second.getPosz(), 1e-6);
        // An item without markers gives an empty list, not null.
        assertTrue(markers.getListByItem(2).isEmpty());
    }
}
