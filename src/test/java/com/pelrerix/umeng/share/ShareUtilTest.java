/*
 * Opens sharing from the main menu and checks the share panel that the app builds from the
 * backend's share document. The panel's title is checked, along with its four items, one per
 * channel. Three items carry the title, text, short link and download link; the SMS item carries
 * only the text and short link.
 */
package com.pelrerix.umeng.share;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import org.junit.Test;

import java.util.Arrays;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: the menu's share loads the share document and opens the share panel with it. */
public class ShareUtilTest extends AppTestCase {

    @Test
    public void menuShareOpensThePanelWithTheShareDocument() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.menu_fx).performClick();
        // A progress dialog may show while the document loads, so the wait skips it and takes the
        // next dialog.
        waitFor("the share panel", () -> latestDialog() != null && !(latestDialog() instanceof ProgressDialog));
        AlertDialog panel = latestDialog();
        assertTrue(panel.isShowing());
        assertEquals("停车不再难", shadowOf(panel).getTitle().toString());
        String link = "http://a.app.qq.com/o/simple.jsp?pkgname=calnenix.parking&g_f=991653";
        String shared = "停车不再难 找车位、约车位、扫码缴费，一个应用全搞定。http://t.cn/RL1NDNx " + link;
        assertEquals(Arrays.asList("微信：" + shared, "微信朋友圈：" + shared, "QQ：" + shared,
                "短信：找车位、约车位、扫码缴费，一个应用全搞定。http://t.cn/RL1NDNx"),
                Arrays.asList(shadowOf(panel).getItems()));
    }
}
