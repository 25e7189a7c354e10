/*
 * Stores chat user profiles, made of a user name, a nickname and an avatar path, in the SQLite
 * table "huanxin" and returns them as EaseUser objects. saveUser is the entry point that inserts
 * or updates: it loads every row through getUserList, then updates the row whose user_name matches
 * or inserts a new row. The table is created in onCreate when the database is first created.
 * insertUser, updateUser and queryAllUsers each reopen the database through getWritableDatabase
 * and keep the handle in mDb.
 */
package com.lanlerex.ihospital.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class HuanxinUserDbHelper extends SQLiteOpenHelper {

    private SQLiteDatabase mDb;


    public HuanxinUserDbHelper(Context context) {
        super(context, "huanxinuser.db", null, 2);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        mDb = sqLiteDatabase;
        // user_name is the primary key, so a second insert with the same name fails.
        String createTable = "create table if not exists huanxin(user_name varchar(20) primary key,nick varchar(20),img_path varchar(20))";
        sqLiteDatabase.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        
    }

    /**
     * @return 插入是否成功
     */
       public boolean insertUser(String username, String nick, String avatar) {
        ContentValues values = new ContentValues();
        values.put("nick", nick);
        values.put("user_name", username);
        values.put("img_path", avatar);
        mDb = getWritableDatabase();
        // insert returns the new row id, or -1 on failure, so the boolean reports whether a row
        // was added.
        int res = (int) mDb.insert("huanxin", null, values);
        return res != -1;

    }

    /**
     * @return 更新是否成功
     */
     public boolean updateUser(String username, String nick, String avatar) {
        ContentValues values = new ContentValues();
        values.put("user_name", username);
        values.put("nick", nick);
        values.put("img_path", avatar);
        mDb = getWritableDatabase();
        // True when at least one row matched user_name.
        int res = mDb.update("huanxin", values, "user_name=?", new String[]{username});
        return res >= 1;
    }

    /**
     * @return 查询所有用户的游标，没有记录时返回null
     */
    public Cursor queryAllUsers() {
        mDb = getWritableDatabase();
        Cursor cursor = mDb.query("huanxin", null, null, null, null, null, null);
        // Moving to the first row tests whether the result is empty. An empty table returns null
        // rather than an empty cursor, and a returned cursor already sits on its first row.
        if (cursor.moveToNext()) {
            return cursor;
        }

        return null;
    }

    public List<EaseUser> getUserList() {
        Cursor cursor = queryAllUsers();
        List<EaseUser> list = null;
        // moveToFirst rewinds the cursor that queryAllUsers left on row one, so that row is not
        // skipped. The method returns null, not an empty list, when the table has no rows.
        if (null != cursor && cursor.moveToFirst()) {
            list = new ArrayList<EaseUser>();
            do {
                String username = cursor.getString(cursor.getColumnIndex("user_name"));
                String nick = cursor.getString(cursor.getColumnIndex("nick"));
                String img_path = cursor.getString(cursor.getColumnIndex("img_path"));
                EaseUser user = new EaseUser(username);
                user.setNick(nick);
                user.setAvatar(img_path);
                list.add(user);
            } while (cursor.moveToNext());

        }
        return list;
    }

    /**
     * Example: with rows "a" and "b" stored, saveUser("b", ...) returns the result of the update,
     * and saveUser("c", ...) inserts a new row.
     */
    public boolean saveUser(String username, String nick, String avatar) {
        List<EaseUser> list = getUserList();
        boolean res = false;
        if (null == list) {
            res = insertUser(username, nick, avatar);
        } else {
            boolean isExist = false;
            for (EaseUser user : list) {
                if (user.getUsername().equals(username)) {
                    res = updateUser(username, nick, avatar);
                    isExist = true;
                }
            }
            if (!isExist) {
                res = insertUser(username, nick, avatar);
            }
        }
        return res;
    }
}
