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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * What the device has that Robolectric's lacks: a back camera (the capture screen opens it), a
 * player that plays any sound, a last known position (in Nanjing), a contacts book with two people
 * and a media store with three pictures; and the camera's part of reading a barcode.
 */
public final class Device {
    /** contact id, name, phone */
    public static final String[][] CONTACTS = {{"1", "张三", "13800000001"}, {"2", "李四", "13900000002"}};
    public static final double LATITUDE = 32.0584;
    public static final double LONGITUDE = 118.7965;
    /** The pictures' colours, newest first (each a 1600x1200 JPEG). */
    private static final int[] PICTURES = {0x64B5F6, 0xFFB74D, 0x81C784};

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
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** The contacts picker's answer: the contact of this name, as ContactsContract.Contacts/ID. */
    public static Uri contact(String name) {
        for (String[] contact : CONTACTS) {
            if (contact[1].equals(name)) {
                return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact[0]);
            }
        }
        return null;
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

    /**
     * The contacts provider's raw_contacts (contact_id), data (data1, mimetype by contact_id), a
     * contact (contacts/ID: _id, display_name) and phones (data/phones, all or where contact_id = ID:
     * data1, data2 mobile).
     */
    public static class Contacts extends Provider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String path = uri.getPath();
            MatrixCursor cursor = new MatrixCursor(path.startsWith("/contacts/") ? new String[]{"_id", "display_name"}
                    : path.equals("/data/phones") ? new String[]{"data1", "data2"} : projection);
            for (String[] contact : CONTACTS) {
                if ("raw_contacts".equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{contact[0]});
                } else if (path.equals("/contacts/" + contact[0])) {
                    cursor.addRow(new Object[]{contact[0], contact[1]});
                } else if (path.equals("/data/phones") && (selection == null || selection.matches("contact_id = " + contact[0]))) {
                    cursor.addRow(new Object[]{contact[2], ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
                } else if (args != null && contact[0].equals(args[0])) {
                    cursor.addRow(new Object[]{contact[1], "vnd.android.cursor.item/name"});
                    cursor.addRow(new Object[]{contact[2], "vnd.android.cursor.item/phone_v2"});
                }
            }
            return cursor;
        }
    }

    /**
     * The media store's pictures (external/images/media: _data, _size, date_added), newest first,
     * written to the device's Pictures folder when first asked for; a selection _size >= ? is
     * applied.
     */
    public static class Media extends Provider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            for (int i = 0; i < PICTURES.length; i++) {
                File file = new File(folder, "IMG_" + (PICTURES.length - i) + ".jpg");
                if (!file.exists()) {
                    BufferedImage picture = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = picture.createGraphics();
                    g.setColor(new java.awt.Color(PICTURES[i]));
                    g.fillRect(0, 0, 1600, 1200);
                    g.dispose();
                    try {
                        folder.mkdirs();
                        ImageIO.write(picture, "jpg", file);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
                Map<String, Object> row = Map.of(MediaStore.Images.Media.DATA, file.getPath(),
                        MediaStore.Images.Media.SIZE, file.length(), MediaStore.Images.Media.DATE_ADDED, 1000 - i);
                if (selection == null || file.length() >= Long.parseLong(args[0])) {
                    cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
                }
            }
            return cursor;
        }
    }

    /** A provider that only answers queries. */
    abstract static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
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
