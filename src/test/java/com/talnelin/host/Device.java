package com.talnelin.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the device has that Robolectric's lacks: a back camera (the capture screen opens it), a
 * player that plays any sound, a last known position, and a contacts book with two people; and the
 * camera's part of reading a barcode.
 */
public final class Device {
    /** contact id, name, phone */
    public static final String[][] CONTACTS = {{"1", "张三", "13800000001"}, {"2", "李四", "13900000002"}};
    public static final double LATITUDE = 31.2304;
    public static final double LONGITUDE = 121.4737;

    private Device() {
    }

    public static void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        LocationManager locations = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    /**
     * The camera of the capture screen's view sees a barcode: the decoder's message to the view,
     * as zxing sends it when it has read one.
     */
    public static boolean seeBarcode(View view, String text) {
        if (!(view instanceof BarcodeView)) {
            return false;
        }
        Handler handler = ReflectionHelpers.getField(view, "resultHandler");
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, BarcodeFormat.CODE_128), null);
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
        return true;
    }

    /** The contacts provider's raw_contacts (contact_id) and data (data1, mimetype by contact_id). */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] contact : CONTACTS) {
                if ("raw_contacts".equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{contact[0]});
                } else if (args != null && contact[0].equals(args[0])) {
                    cursor.addRow(new Object[]{contact[1], "vnd.android.cursor.item/name"});
                    cursor.addRow(new Object[]{contact[2], "vnd.android.cursor.item/phone_v2"});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
