/*
 * Exercises Database on Robolectric's SQLite: view marks per document and item, notes keyed by
 * document, position and text, and raw rows in the category table through insert, select,
 * isExisted and delete. A second test checks the two orders in which getInfo lists a document's
 * notes.
 */
package com.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.platform.database.Database;
import com.platform.extension.Tuple;
import com.platform.models.InfoDbModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * A fresh instance per test, on the test application's context.
     */
    private final Database db = new Database(RuntimeEnvironment.getApplication());

    @Test
    public void storesViewsNotesAndRows() {
        db.insertView("doc", 7);
        assertTrue(db.isViewed("doc", 7));
        assertFalse(db.isViewed("doc", 8));
        db.resetView();
        assertFalse(db.isViewed("doc", 7));

        // insertInfo returns the stored note with its generated id, which deleteInfo takes.
        // deleteInfoByInforId instead goes by the number given at insert, 4 here.
        InfoDbModel note = db.insertInfo("doc", 3, "kanji");
        db.insertInfo("doc", 4, "kana");
        assertTrue(db.isAddInfo("doc", 3, "kanji"));
        // The document is part of the match: the same position and text under "other" is not
        // found.
        assertFalse(db.isAddInfo("other", 3, "kanji"));
        assertTrue(db.deleteInfo(note.getId()));
        assertFalse(db.isAddInfo("doc", 3, "kanji"));
        assertTrue(db.deleteInfoByInforId(4));
        assertTrue(db.getInfo("doc", false).isEmpty());

        ContentValues row = new ContentValues();
        row.put(Database.KEY_CATAGORY_ID, 5);
        row.put(Database.KEY_CATAGORY_NAME, "N5");
        db.insert(Database.TABLE_CATAGORY, row);
        // The raw query reads back the row just inserted, so TABLE_CATAGORY names sgds_catagory
        // and KEY_CATAGORY_NAME its name column.
        Cursor rows = db.selectQuery("SELECT name FROM sgds_catagory");
        assertTrue(rows.moveToFirst());
        assertEquals("N5", rows.getString(0));
        rows.close();
        // select hands back the open database together with the cursor. The caller closes both,
        // cursor first, after isExisted has reused that same database.
        Tuple<SQLiteDatabase, Cursor> found = db.select("SELECT name FROM sgds_catagory WHERE id=5");
        assertTrue(found.getObj2().moveToFirst());
        assertEquals("N5", found.getObj2().getString(0));
        // isExisted answers the id of the matching row, here 5; once no row matches it answers -1.
        assertEquals(5, db.isExisted(found.getObj1(), Database.TABLE_CATAGORY, "name='N5'"));
        found.getObj2().close();
        found.getObj1().close();
        // This overload takes no database and is told which column's value to return.
        assertEquals(5, db.isExisted(Database.TABLE_CATAGORY, "name='N5'", Database.KEY_CATAGORY_ID));
        // delete removes the row by its id.
        assertTrue(db.delete(Database.TABLE_CATAGORY, 5));
        assertEquals(-1, db.isExisted(Database.TABLE_CATAGORY, "name='N5'", Database.KEY_CATAGORY_ID));
    }

    @Test
    public void getInfoOrdersByTextOrByInfoId() {
        db.insertInfo("doc", 2, "beta");
        db.insertInfo("doc", 3, "alpha");
        db.insertInfo("doc", 1, "gamma");
        db.insertInfo("other", 0, "delta");
        assertEquals(List.of("alpha", "beta", "gamma"), texts(db.getInfo("doc", false)));
        assertEquals(List.of("gamma", "beta", "alpha"), texts(db.getInfo("doc", true)));
    }

    /**
     * Keeps only each note's text, in list order, so the assertions compare the order.
     */
    private static List<String> texts(List<InfoDbModel> notes) {
        return notes.stream().map(InfoDbModel::getInfo).collect(Collectors.toList());
    }
}
