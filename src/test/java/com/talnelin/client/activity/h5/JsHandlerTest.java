/*
 * Drives the bridge calls of the web page opened from the privacy link at first start, and checks
 * the JSON answers and screens each call produces. openPage starts the app, waits for the start-up
 * screen, taps the privacy link and wraps the web view of the CommonWebActivity then on top. call
 * sends one API request, lets the app settle and returns only an answer that request added. Calls
 * that need a picture, a permission or a scan answer later, so those tests drive the follow-up
 * screens and poll the answer list with waitUntil, and data unwraps an answer only after asserting
 * its code is 0.
 */
package com.talnelin.client.activity.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import com.talnelin.client.activity.imageselector.ImagesSelectorActivity;
import com.talnelin.client.activity.ui.activity.LoginActivity;
import com.talnelin.client.activity.ui.scan.ScanActivity;
import com.talnelin.framework.jsbridge.activity.CommonWebActivity;
import com.talnelin.host.Device;
import com.talnelin.host.Host;
import com.talnelin.host.HostApplication;
import com.talnelin.host.WebEngine;
import com.talnelin.mvp.storage.MmkvManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The page calls JsHandler answers, on a web page a new user opens (the privacy link at first start). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class, shadows = WebEngine.class)
public class JsHandlerTest {
    /**
     * One simulated app per test instance; JUnit builds a new instance for each test method, so
     * nothing on host carries from one test to the next.
     */
    private final Host host = new Host();

    private WebEngine openPage() {
        host.launch();
        // SplashActivityTest waits the same 1100 ms before it taps the privacy prompt, so the link
        // is there to tap.
        host.waitFor(1100);
        host.tap("bt_secret_content");
        // The cast assumes the tap left a CommonWebActivity on top; any other screen fails here
        // with ClassCastException.
        host.waitFor(100);
        return WebEngine.of(((CommonWebActivity) host.top()).getYtoWebView());
    }

    /** The page's call and the answer it got (null for none). */
    private JSONObject call(WebEngine page, String api, String params) throws Exception {
        // Counting the answers first tells a new answer from older ones. With 2 answers before and
        // 3 after, the third is returned; with 2 and 2, null is returned, meaning the call answers
        // later or not at all.
        int before = page.answers().size();
        page.call(api, params);
        // Settling lets an answer the handler gives at once reach the list before it is read.
        host.settle();
        List<String> answers = page.answers();
        return answers.size() > before ? new JSONObject(answers.get(answers.size() - 1)) : null;
    }

    private static JSONObject data(JSONObject answer) throws Exception {
        // Every answer read through here must carry code 0, so a failed call fails at this line
        // rather than on a missing data field.
        assertEquals(0, answer.getInt("code"));
        return answer.getJSONObject("data");
    }

    /** Lets app time pass (up to 2 s of real time: the permission library checks in the background) until done. */
    private boolean waitUntil(BooleanSupplier done) {
        // At most 200 rounds of 50 ms of app time. The condition is checked before each round, so
        // a condition that already holds costs no waiting.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            host.waitFor(50);
        }
        // Checked once more after the loop, so false means the condition still did not hold after
        // the last wait.
        return done.getAsBoolean();
    }

    private Intent lastLeft() {
        // The newest intent the app sent outside itself; with none sent, get(-1) throws
        // IndexOutOfBoundsException.
        return host.leftApp().get(host.leftApp().size() - 1);
    }

    @Test
    public void choosePictureAnswersTheTakenPictureAsADataUrl() throws Exception {
        WebEngine page = openPage();
        // No answer comes at once, because the picture is answered only after the selector screen
        // is done.
        assertEquals(null, call(page, "choosePicture", "{\"parm\":{\"picSize\":\"1\",\"isCut\":\"0\",\"isCompress\":\"1\"}}"));
        assertTrue(host.top() instanceof ImagesSelectorActivity);

        // Taps the camera entry by its label, which hands off to a camera app, as the next line
        // checks.
        host.tap("拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lastLeft().getAction());
        // Replies to that capture request with a 64x48 bitmap in the data extra, the way a camera
        // returns a thumbnail when no output file is given.
        host.reply(Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));

        assertTrue(host.top() instanceof CommonWebActivity);
        // The answer arrives only after the picture is processed, so it is polled.
        assertTrue(waitUntil(() -> !page.answers().isEmpty()));
        JSONObject picture = data(new JSONObject(page.answers().get(0))).getJSONArray("img").getJSONObject(0);
        assertTrue(picture.getString("name").endsWith(".jpg"));
        assertTrue(picture.getString("data").startsWith("data:image/jpg;base64,"));
        assertTrue(picture.getString("data").length() > 30);
        // Passes either when no dialog was shown or when the latest one is already closed.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void choosePictureFromTheAlbumAnswersItScaledDownToFitTheCompressionBounds() throws Exception {
        WebEngine page = openPage();
        call(page, "choosePicture", "{\"parm\":{\"picSize\":\"1\",\"isCut\":\"0\",\"isCompress\":\"1\"}}");
        host.tap("image_checked"); // the newest of the device's pictures, 1600x1200
        host.tap("selector_button_confirm");
        assertTrue(waitUntil(() -> !page.answers().isEmpty()));

        JSONObject picture = data(new JSONObject(page.answers().get(0))).getJSONArray("img").getJSONObject(0);
        assertEquals("IMG_3.jpg", picture.getString("name"));
        // Strips the data URL prefix, then decodes the base64 JPEG to check the real pixel size.
        byte[] jpeg = Base64.decode(picture.getString("data").substring("data:image/jpg;base64,".length()), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // One halving of 1600x1200 gives the expected 800x600, and both of its sides fit within
        // 1280x720 while those of the original do not.
        assertEquals("within 1280x720", "800x600", sent.getWidth() + "x" + sent.getHeight());
    }

    @Test
    public void callPhoneOpensTheDialer() throws Exception {
        WebEngine page = openPage();
        // The dialer is opened without any answer to the page.
        assertEquals(null, call(page, "callPhone", "{\"parm\":{\"phoneNumber\":\"95000\"}}"));
        // ACTION_DIAL shows the number in the dialer without placing the call.
        assertEquals(Intent.ACTION_DIAL, lastLeft().getAction());
        assertEquals("tel:95000", lastLeft().getDataString());
    }

    @Test
    public void getAppTokenAnswersTheLoggedInUser() throws Exception {
        // The token, the open id and the user details are stored before the page opens, so the
        // handler finds them when asked.
        MmkvManager.getInstance().put("JWTTOKEN", "jwt-7");
        MmkvManager.getInstance().put("OPEN_ID", "open-7");
        MmkvManager.getInstance().put("USER_DETILS_INFO", "{\"userId\":\"u7\",\"username\":\"13800000007\"}");
        JSONObject token = data(call(openPage(), "getAppToken", "{}"));
        assertEquals("jwt-7", token.getString("token"));
        assertEquals("13800000007", token.getString("userPhone"));
        // source is the constant ANDROID and is not read from any stored value.
        assertEquals("ANDROID", token.getString("source"));
        assertEquals("u7", token.getString("userId"));
        assertEquals("open-7", token.getString("openId"));
    }

    @Test
    public void jumpAppUrlOpensAnotherPageOrLogin() throws Exception {
        WebEngine page = openPage();
        // An h5 jump opens a second CommonWebActivity on top, which must load the given URL and
        // show the title expected for it.
        call(page, "jumpAppUrl", "{\"parm\":{\"type\":\"h5\",\"url\":\"https://web.courier.example/h5/subPluginPages/site/index\"}}");
        CommonWebActivity second = (CommonWebActivity) host.top();
        assertEquals("https://web.courier.example/h5/subPluginPages/site/index", second.getYtoWebView().getUrl());
        assertEquals("网点查询", second.getYtoWebView().getTitle());

        // the login screen is asked for (not opened here: it is another part's screen)
        WebEngine.of(second.getYtoWebView()).call("jumpAppUrl", "{\"parm\":{\"type\":\"app\",\"url\":\"toLogin\"}}");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getContactsAnswersTheContactsBook() throws Exception {
        WebEngine page = openPage();
        assertEquals(null, call(page, "getContacts", "{}"));
        // host.allow answers the contacts permission prompt, and the answer to the page comes only
        // after that.
        assertTrue(host.allow());
        assertTrue(waitUntil(() -> !page.answers().isEmpty()));
        JSONArray contacts = data(new JSONObject(page.answers().get(0))).getJSONArray("contactList");
        // The answer holds exactly as many entries as the device has contacts. In each
        // Device.CONTACTS row, index 1 is the name and index 2 the phone.
        assertEquals(Device.CONTACTS.length, contacts.length());
        assertEquals(Device.CONTACTS[0][1], contacts.getJSONObject(0).getString("name"));
        assertEquals(Device.CONTACTS[0][2], contacts.getJSONObject(0).getString("phone"));
    }

    @Test
    public void scanBarcodeAsksForTheCameraAndAnswersTheBarcode() throws Exception {
        WebEngine page = openPage();
        assertEquals(null, call(page, "scanBarcode", "{}"));
        // Two gates come before the scanner: the app's own prompt, tapped by its 去开启 button, and
        // then the system camera permission.
        assertTrue(host.tap("去开启"));
        assertTrue(host.allow());
        assertTrue(waitUntil(() -> host.top() instanceof ScanActivity));

        // Shows the barcode to the scanner's preview surface; the scan screen then closes and the
        // web page comes back.
        assertTrue(Device.seeBarcode(host.find("zxing_barcode_surface"), "YT9876543210"));
        assertTrue(waitUntil(() -> host.top() instanceof CommonWebActivity));
        // Read without polling, because the answer must already be there once the web page is back
        // on top.
        assertEquals("YT9876543210", data(new JSONObject(page.answers().get(0))).getString("barcode"));
    }

    @Test
    public void localStorageKeepsAddressesAgreementAndIdentity() throws Exception {
        WebEngine page = openPage();
        String address = "{\"userName\":\"张三\",\"userPhone\":\"13800000001\",\"prov\":\"上海市\",\"address\":\"1号\"}";
        // The value is a JSON object, and putting it sends no answer back.
        assertEquals(null, call(page, "putLocalStorageKV", "{\"key\":\"sendObj\",\"value\":" + address + "}"));
        assertEquals(null, call(page, "putLocalStorageKV", "{\"key\":\"isSeedSendAgreement\",\"value\":true}"));
        // The identity is written straight into storage rather than through the page, so the read
        // below shows that getLocalStorageKV reads this same store.
        MmkvManager.getInstance().put("userIdentity", "{\"userIdentity\":\"receiver\"}");

        JSONObject sent = data(call(page, "getLocalStorageKV", "{\"key\":\"sendObj\"}"));
        assertEquals("张三", sent.getString("userName"));
        assertEquals("1号", sent.getString("address"));
        // A key that was never put answers an empty object, not an error.
        assertEquals(0, data(call(page, "getLocalStorageKV", "{\"key\":\"receiveObj\"}")).length());
        assertEquals("receiver", data(call(page, "getLocalStorageKV", "{\"key\":\"userIdentity\"}")).getString("userIdentity"));
        // The agreement value put from the page lands in storage as a boolean under its own key.
        assertTrue(MmkvManager.getInstance().getBoolean("isSeedSendAgreement", false));
    }

    @Test
    public void getLocationAsksThenAnswersWhereTheDeviceIs() throws Exception {
        WebEngine page = openPage();
        assertEquals(null, call(page, "getLocation", "{}"));
        // An in-app consent prompt comes first, then the system location permission.
        assertTrue(host.tap("同意"));
        assertTrue(host.allow());
        assertTrue(waitUntil(() -> !page.answers().isEmpty()));
        JSONObject where = data(new JSONObject(page.answers().get(0)));
        // A tolerance of 1e-6 degrees absorbs rounding of the double on its way through JSON.
        assertEquals(Device.LATITUDE, where.getDouble("latitude"), 1e-6);
        assertEquals(Device.LONGITUDE, where.getDouble("longitude"), 1e-6);
    }
}
