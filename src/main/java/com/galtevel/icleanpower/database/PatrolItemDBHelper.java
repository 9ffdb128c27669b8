/*
 * Keeps per-order patrol data in two SQLite tables. One table holds typed item results and the
 * other holds picture paths. Every static method takes an open SQLiteDatabase, and every query and
 * delete is scoped to one user_id and inspect_code through WHERE_ORDER. Item results are replaced
 * by delete-then-insert, so each item has one row. Pictures are plain inserts, removed by exact
 * path, by path prefix, or all at once for the order.
 */
package com.galtevel.icleanpower.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtevel.icleanpower.bean.patrol.PatrolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache of a patrol order: the results typed for its items and the paths of the pictures
 * taken for it, both kept per user and order (see PatrolItemDBManager).
 */
public class PatrolItemDBHelper extends SQLiteOpenHelper {

    /**
     * The file name under which SQLiteOpenHelper creates the database in the app's database
     * folder.
     */
    private static final String DB_NAME = "PatrolItem.db";

    private static final String TABLE_ITEM = "patrol_item";
    private static final String TABLE_PIC = "patrol_pic";

    private static final String USER_ID = "user_id";
    private static final String INSPECT_CODE = "inspect_code";
    private static final String ITEM_ID = "item_id";
    private static final String ITEM_RESULT = "item_result";
    private static final String ITEM_REMARK = "item_remark";
    private static final String ITEM_NAME = "item_name";
    private static final String PIC_PATH = "pic_path";

    /**
     * The shared filter for one user's order. Its first two arguments are always userId and then
     * inspectCode, and callers append more conditions with " and ".
     */
    private static final String WHERE_ORDER = USER_ID + " = ? and " + INSPECT_CODE + " = ?";

    /**
     * The version is chosen by the caller. A higher version than the stored one triggers
     * onUpgrade, which discards all cached data.
     */
    public PatrolItemDBHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" lets onUpgrade call this again safely after dropping the tables. All
        // data columns are text, including the result.
        db.execSQL("create table if not exists " + TABLE_ITEM + " (_id integer primary key autoincrement, "
                + USER_ID + " text, " + INSPECT_CODE + " text, " + ITEM_ID + " text, "
                + ITEM_RESULT + " text, " + ITEM_REMARK + " text, " + ITEM_NAME + " text)");
        db.execSQL("create table if not exists " + TABLE_PIC + " (_id integer primary key autoincrement, "
                + USER_ID + " text, " + INSPECT_CODE + " text, " + PIC_PATH + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops both tables, so unsent results and picture paths cached under the old
        // version are lost.
        db.execSQL("drop table if exists " + TABLE_ITEM);
        db.execSQL("drop table if exists " + TABLE_PIC);
        onCreate(db);
    }

    /**
     * Stores the result of one item, replacing what was stored for it before.
     */
    public static void addItemResult(SQLiteDatabase db, String userId, String inspectCode, String itemId,
                                     String itemResult, String remark, String itemName) {
        // Removing any earlier row for the same user, order and item first keeps one row per item.
        // Storing item "3" twice leaves only the second result.
        db.delete(TABLE_ITEM, WHERE_ORDER + " and " + ITEM_ID + " = ?", new String[]{userId, inspectCode, itemId});
        ContentValues values = new ContentValues();
        values.put(USER_ID, userId);
        values.put(INSPECT_CODE, inspectCode);
        values.put(ITEM_ID, itemId);
        values.put(ITEM_RESULT, itemResult);
        values.put(ITEM_REMARK, remark);
        values.put(ITEM_NAME, itemName);
        // insert returns -1 on failure, and the value is ignored here.
        db.insert(TABLE_ITEM, null, values);
    }

    public static List<PatrolItem> loadItemResult(SQLiteDatabase db, String userId, String inspectCode) {
        List<PatrolItem> items = new ArrayList<>();
        // Ordering by _id returns the items in the order they were last stored. A replaced item
        // moves to the end because it gets a new _id.
        Cursor cursor = db.query(TABLE_ITEM, null, WHERE_ORDER, new String[]{userId, inspectCode},
                null, null, "_id");
        while (cursor.moveToNext()) {
            PatrolItem item = new PatrolItem();
            item.setAnnexItemId(cursor.getString(cursor.getColumnIndex(ITEM_ID)));
            // The result column must hold a decimal integer. A null or non-numeric value makes
            // parseInt throw NumberFormatException, and the load stops.
            item.setAnnexItemResult(Integer.parseInt(cursor.getString(cursor.getColumnIndex(ITEM_RESULT))));
            item.setAnnexItemRemark(cursor.getString(cursor.getColumnIndex(ITEM_REMARK)));
            item.setAnnexItemName(cursor.getString(cursor.getColumnIndex(ITEM_NAME)));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public static void deletePatrolItems(SQLiteDatabase db, String userId, String inspectCode) {
        db.delete(TABLE_ITEM, WHERE_ORDER, new String[]{userId, inspectCode});
    }

    /**
     * There is no delete before the insert, so adding the same path twice stores two rows for it.
     */
    public static void addPicPath(SQLiteDatabase db, String userId, String inspectCode, String path) {
        ContentValues values = new ContentValues();
        values.put(USER_ID, userId);
        values.put(INSPECT_CODE, inspectCode);
        values.put(PIC_PATH, path);
        db.insert(TABLE_PIC, null, values);
    }

    /**
     * Removes the stored path.
     */
    public static void deletePicPaht(SQLiteDatabase db, String userId, String inspectCode, String path) {
        // Deletes every row with exactly this path for the order, so duplicate rows go together.
        db.delete(TABLE_PIC, WHERE_ORDER + " and " + PIC_PATH + " = ?", new String[]{userId, inspectCode, path});
    }

    /**
     * Removes every stored path that starts with path (the pictures under a folder).
     */
    public static void deletePicPaht2(SQLiteDatabase db, String userId, String inspectCode, String path) {
        // substr compares the first length(path) characters. For example, path "/p/a" matches
        // "/p/a/1.jpg" but not "/p/b.jpg". It also matches "/p/ab.jpg", since the test does not
        // stop at a folder boundary. The path is bound twice, once for length(?) and once for the
        // comparison.
        db.delete(TABLE_PIC, WHERE_ORDER + " and substr(" + PIC_PATH + ", 1, length(?)) = ?",
                new String[]{userId, inspectCode, path, path});
    }

    public static void deleteUserAllPic(SQLiteDatabase db, String userId, String inspectCode) {
        // Removes every picture row of the order but does not touch the item results.
        db.delete(TABLE_PIC, WHERE_ORDER, new String[]{userId, inspectCode});
    }

    /**
     * @return path when it is stored for the order, null otherwise
     */
    public static String getPicPath(SQLiteDatabase db, String userId, String inspectCode, String path) {
        Cursor cursor = db.query(TABLE_PIC, new String[]{PIC_PATH}, WHERE_ORDER + " and " + PIC_PATH + " = ?",
                new String[]{userId, inspectCode, path}, null, null, null);
        // The first row is enough because only presence matters. The returned value equals the
        // path argument whenever a row exists.
        String result = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return result;
    }

    public static ArrayList<String> getAllPicPath(SQLiteDatabase db, String userId, String inspectCode) {
        ArrayList<String> paths = new ArrayList<>();
        // Ordering by _id gives the paths in the order they were added, including any duplicates.
        Cursor cursor = db.query(TABLE_PIC, new String[]{PIC_PATH}, WHERE_ORDER, new String[]{userId, inspectCode},
                null, null, "_id");
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }
}
