/*
 * Robolectric tests of MainActivity covering the courier spinner and ad area, pressing back twice
 * to exit, a tracking query rendered from the server's stages, input and network errors, and the
 * scan round trip through CaptureActivity. The scan helper feeds the camera a synthetic preview
 * frame with a drawn CODE_128 barcode. It then rebuilds MainActivity from the intent the scanner
 * sends back.
 */
package com.mj.express;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mj.express.activity.MainActivity;
import com.mj.express.application.App;
import com.mj.express.bean.ExpressCompany;
import com.mj.express.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppHarness {

    @Test
    public void listsTheCouriersAndShowsTheAdArea() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Spinner companies = main.findViewById(R.id.express_company_spinner);
        assertEquals(11, companies.getCount());
        // Spinner items are ExpressCompany objects, so the item is cast before its name is read.
        assertEquals("顺丰速递", ((ExpressCompany) companies.getItemAtPosition(7)).getName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.miniAdLinearLayout).getVisibility());
        assertTrue(main.getApplication() instanceof App);
        main.findViewById(R.id.appOffersButton).performClick();
        // The toast proves the button reached AppConnect.showAppOffers.
        assertEquals("AppConnect stand-in: showAppOffers", toast());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first back press only warns.
        main.onBackPressed();
        assertEquals(string(R.string.exit_msg), toast());
        // After 2.3 s the two-second window has passed, so the next back press warns again. Only a
        // third press inside the new window finishes the activity.
        Thread.sleep(2300);
        // Cleared so the next toast() reads the new warning rather than the old one.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals(string(R.string.exit_msg), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void showsTheStagesOfAKnownParcel() {
        MainActivity main = query(6, "751234567890");
        // Stages appear newest first. Each is its time, a newline, five spaces, the text, then a
        // blank line.
        assertEquals("2026-12-03 10:21:07\n     [上海市] 快件已签收，签收人：本人\n\n"
                + "2026-12-03 08:02:45\n     [上海市] 快件派送中\n\n"
                + "2026-12-02 21:13:30\n     [杭州市] 快件已发往上海\n\n", text(main, R.id.express_result));
        // The progress bar is hidden again once the result is shown.
        assertEquals(View.GONE, main.findViewById(R.id.express_query_progressbar).getVisibility());
    }

    @Test
    public void refusesAnEmptyOrUnknownNumberAndWarnsOffline() {
        // Each query builds a fresh MainActivity. An empty number gives the hint, courier position
        // 0 with a valid number gives express_error2, and offline gives net_error.
        query(6, "");
        assertEquals(string(R.string.express_expressno_hint), toast());
        query(0, "751234567890");
        assertEquals(string(R.string.express_error2), toast());
        // goOffline lasts for the rest of the test, so this case runs last.
        goOffline();
        query(6, "751234567890");
        assertEquals(string(R.string.net_error), toast());
    }

    /**
     * Starts MainActivity, selects the courier position, types the number and clicks query.
     * toast() then idles the looper so the query's results are applied before returning.
     */
    private static MainActivity query(int company, String number) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((Spinner) main.findViewById(R.id.express_company_spinner)).setSelection(company);
        ((TextView) main.findViewById(R.id.express_expressno_edt)).setText(number);
        main.findViewById(R.id.express_query_btn).performClick();
        toast();
        return main;
    }

    @Test
    public void aScannedNumberComesBackWithTheCourier() throws Exception {
        assertEquals("9876543210123", scan(8, "9876543210123"));
        // At courier position 3 the scan still returns the barcode and format, yet the number
        // field stays empty.
        assertEquals("", scan(3, "SF1234567"));
    }

    /** Scans the barcode from MainActivity with the courier at that position, gives the number field after. */
    private static String scan(int company, String barcode) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((Spinner) main.findViewById(R.id.express_company_spinner)).setSelection(company);
        // The scan button starts the scanner and finishes MainActivity, which is rebuilt later
        // from the returned intent.
        main.findViewById(R.id.express_tiaoma).performClick();
        assertTrue(main.isFinishing());
        // Granting CAMERA before building CaptureActivity lets onResume open the camera instead of
        // requesting permission.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        // The surface is not created by itself here, so surfaceCreated is called on each
        // registered callback. This starts the preview and installs the frame callback.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The private camera field is read by reflection to get the preview size the decoder will
        // assume.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The barcode spans the full width and half the height.
        BitMatrix bars = new MultiFormatWriter().encode(barcode, BarcodeFormat.CODE_128, size.width, size.height / 2);
        // Sized as a YUV 4:2:0 frame, luminance plus half as much chroma: 460800 bytes for
        // 640x480. Filling with 128 gives neutral chroma.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Set modules become luminance 0 and clear ones 255. Math.min repeats the
                // barcode's last row for rows below it.
                frame[y * size.width + x] = bars.get(x, Math.min(y, bars.getHeight() - 1)) ? 0 : (byte) 255;
            }
        }
        // Delivers the frame to onPreviewFrame on the spot.
        shadowOf(camera).invokePreviewCallback(frame);

        Intent back = shadowOf(capture).getNextStartedActivity();
        assertEquals(barcode, back.getStringExtra("result"));
        assertEquals("CODE_128", back.getStringExtra("format"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        Spinner companies = again.findViewById(R.id.express_company_spinner);
        // The courier chosen before scanning comes back through selectedCompanytype.
        assertEquals(company, companies.getSelectedItemPosition());
        return text(again, R.id.express_expressno_edt);
    }
}
