/*
 * Supplies the SQLite database for the DAOs. getDataBase first calls openDataes, which on first
 * use copies a database bundled as a raw resource into a dictionary folder on external storage and
 * opens it. If that fails, openDataes returns null, and getDataBase falls back to an app-private
 * database of the same name built through this helper, whose onCreate creates empty address,
 * DISTRICT and USERS tables.
 */
package com.talnelin.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.talnelin.client.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "yto_mobile.db";
    private final static int VERSION = 1;
    private static final String DB_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/dictionary";

    /**
     * 在SD卡上创建文件
     */
    public static SQLiteDatabase getDataBase(Context context) {
        SQLiteDatabase sqLiteDatabase = null;
        sqLiteDatabase = openDataes(context);
        if (sqLiteDatabase == null) {
            DBHelper dbHelper = new DBHelper(context, DB_NAME, null, VERSION);
            // This fallback gets empty tables from onCreate rather than the bundled rows, so
            // district queries against it return no rows.
            sqLiteDatabase = dbHelper.getWritableDatabase();
        }
        return sqLiteDatabase;
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
		/*
		 * create address, DISTRICT and USERS tables
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS address "
                + "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "name VARCHAR(30) NOT NULL,"
                + "mobilePhone VARCHAR(30) NOT NULL,"
                + "userId VARCHAR(50) NOT NULL,"
                + "detailAddress VARCHAR(100) NOT NULL,"
                + "status INTEGER DEFAULT 0,"
                + "flag INTEGER DEFAULT 0,"
                + "provinceCode VARCHAR(100),"
                + "provinceName VARCHAR(100),"
                + "cityCode VARCHAR(100),"
                + "cityName VARCHAR(100),"
                + "countyCode VARCHAR(100),"
                + "countyName VARCHAR(100))");
        db.execSQL("CREATE TABLE IF NOT EXISTS DISTRICT" +
                "(id VARCHAR2(50)  NOT NULL PRIMARY KEY,code VARCHAR2(50),name VARCHAR2(100)," +
                "pin_yin VARCHAR2(255),parent_id  VARCHAR2(50),parent_code VARCHAR2(50)," +
                "district_level NUMBER(3),full_path_id VARCHAR2(1000),full_path_name VARCHAR2(1000)," +
                "version_no NUMBER,status VARCHAR2(10),create_user_code VARCHAR2(50),create_org_code VARCHAR2(50)," +
                "create_time DATE,modify_time DATE,modify_user_code VARCHAR2(50)," +
                "modify_org_code VARCHAR2(50),english_name VARCHAR2(50),postal_code VARCHAR2(50)," +
                "description VARCHAR2(255))");
        db.execSQL("CREATE TABLE IF NOT EXISTS USERS("
                + "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "userId VARCHAR(255) NOT NULL,"
                + "userName VARCHAR(50) NOT NULL,"
                + "password VARCHAR(50) NOT NULL)");
    }

    /**
     * Does nothing, so raising the version passed to the constructor leaves existing tables and
     * data unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 将raw文件导入到SD卡制定目录下面
     */
    public static SQLiteDatabase openDataes(Context context) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            String dbfile = DB_PATH + "/" + DB_NAME;
            File file = new File(DB_PATH);
            if (!file.exists()) {
                // mkdir creates only the last folder level; if the parent is missing or storage is
                // unavailable, the copy below throws and the method returns null.
                file.mkdir();
            }
            // The bundled resource is copied only when the file is absent and is never written
            // over an existing file.
            if (!(new File(dbfile).exists())) {
				/* 获得原始raw文件 */
                InputStream inStream = context.getResources().openRawResource(
                        R.raw.yto_mobile);
                FileOutputStream fileOutputStream = null;
                boolean copied = false;
                try {
                    fileOutputStream = new FileOutputStream(dbfile);
                    byte[] buffer = new byte[8 * 1024];
                    int count = 0;
                    while ((count = inStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();
                    // Set only after close succeeds, so a failed write or close leaves it false
                    // and triggers the cleanup below.
                    copied = true;
                } finally {
                    if (!copied) {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception ignored) {
                            }
                        }
                        // Deleting the partial file makes the next call retry the copy instead of
                        // opening a truncated database; the exception then reaches the outer
                        // catch.
                        new File(dbfile).delete();
                    }
                    inStream.close();
                }
            }
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        } catch (Exception e) {
            // Every failure is swallowed here, and the null returned is what tells getDataBase to
            // fall back.
            e.printStackTrace();
        }
        return sqLiteDatabase;
    }
}
