/*
 * Drives BRUIDevtool as its caller does. open() builds it on a fresh Robolectric Activity and
 * shows it. feed() passes one onInvoke call and idles the main looper. The helpers read the event
 * list, the network list or a text view inside the pager. The tests cover the five pages and their
 * tabs, the retitling and closing of a pending call, error marking, and network entries. They also
 * cover the report's chips, score and stars, highlighted placeholder values, copying, the test
 * buttons, and hiding without losing state.
 */
package com.syterex.devtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brsdk.android.BRApplication;
import com.syterex.devtool.model.LogEntry;
import com.syterex.devtool.ui.BRUIDevtool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The debug dialog as its caller uses it: created on an Activity, shown and fed with onInvoke. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BRApplication.class)
public class DevtoolTest {
    private Activity activity;
    private BRUIDevtool devtool;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        devtool = new BRUIDevtool(activity);
        devtool.show();
    }

    /**
     * Stamps each entry with the current time and idles the main looper, so work the dialog queued
     * there has run before the next assertion.
     */
    private void feed(String type, String name, Object... args) {
        devtool.onInvoke(type, name, System.currentTimeMillis(), args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads through the adapter, so the LogEntry objects themselves are returned. Tests can then
     * see fields that change after the row was added.
     */
    private List<LogEntry> entries(int listId) {
        ListView list = devtool.findViewById(listId);
        List<LogEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add((LogEntry) list.getAdapter().getItem(i));
        }
        return entries;
    }

    private LogEntry last(int listId) {
        List<LogEntry> entries = entries(listId);
        // Throws IndexOutOfBoundsException on an empty list, so it is only used after feeding.
        return entries.get(entries.size() - 1);
    }

    private String text(int id) {
        // Searches inside the pager because brReport also names the report tab button.
        return ((TextView) devtool.findViewById(R.id.brViewPage).findViewById(id)).getText().toString();
    }

    private void chooseTab(int buttonId) {
        devtool.findViewById(R.id.brNavigation).findViewById(buttonId).performClick();
    }

    @Test
    public void opensWithFivePagesThatFollowTheTabs() {
        ViewGroup pager = (ViewGroup) devtool.findViewById(R.id.brViewPage);
        // Five pages: event log, network log, test buttons, report and version. The first is
        // visible at the start, and choosing the debug tab hides it and shows the third.
        assertEquals(5, pager.getChildCount());
        for (int id : new int[]{R.id.brTimes, R.id.brHttps, R.id.brDebug1, R.id.brStar, R.id.brVersion}) {
            assertNotNull(pager.findViewById(id));
        }
        assertEquals(View.VISIBLE, pager.getChildAt(0).getVisibility());
        chooseTab(R.id.brDebug);
        assertEquals(View.GONE, pager.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, pager.getChildAt(2).getVisibility());
    }

    @Test
    public void pendingCallIsResolvedByTheChannelCallAndClosedByItsEnd() {
        // The Channel event's last two values, the channel name and version, form its title, and
        // the name reappears in brackets in later titles.
        feed("event", "Channel", "channel", "com.example.game", "duoduo", "9.7.5");
        assertEquals("分发平台 - duoduo(9.7.5)", last(R.id.brTimes).title);
        // Each row holds the caller's call, the channel's own call and the label in the titles.
        // The same four steps run for login and for pay.
        for (String[] call : new String[][]{{"onLogin", "doLogin", "用户登录"}, {"onPay", "doPayment", "支付充值"}}) {
            // The caller's call starts pending (status 1), titled with its label and a suffix for
            // waiting on our result.
            feed("code", call[0], "args", "...");
            LogEntry start = last(R.id.brTimes);
            assertEquals(1, start.status);
            assertEquals(call[2] + " - 等待我方结果", start.title);
            // The channel's call is added as pending, and the first entry's suffix changes to
            // waiting on the named channel.
            feed("event", call[1], "params", "...");
            LogEntry channelCall = last(R.id.brTimes);
            assertEquals("➨ [duoduo]" + call[2] + " - 等待结果", channelCall.title);
            assertEquals(call[2] + " - 等待[duoduo]结果", start.title);
            // A doXEnd with code success gets a SUCCESS title and marks the channel's call done.
            feed("event", call[1] + "End", "{\"code\":\"success\"}");
            assertTrue(last(R.id.brTimes).title.endsWith(" - SUCCESS"));
            assertEquals(0, channelCall.status);
            // onXEnd marks the caller's entry done and leaves only its label as the title.
            feed("event", call[0] + "End", "{\"code\":\"success\"}");
            assertEquals(0, start.status);
            assertEquals(call[2], start.title);
        }
    }

    @Test
    public void errorsAndCrashesAreMarkedAsErrors() {
        // An entry of type error starts at status -1 and keeps its second value as text. A Crash
        // is also -1, with the exception in its title, while onExitEnd with success is done.
        feed("error", "onLoginEnd", "{\"code\":\"failed\"}", "token expired");
        assertEquals(-1, last(R.id.brTimes).status);
        assertEquals("token expired", last(R.id.brTimes).text);
        feed("event", "Crash", "java.lang.NullPointerException");
        assertEquals(-1, last(R.id.brTimes).status);
        assertEquals("游戏崩溃 - java.lang.NullPointerException", last(R.id.brTimes).title);
        feed("event", "onExitEnd", "{\"code\":\"success\"}");
        assertEquals(0, last(R.id.brTimes).status);
    }

    @Test
    public void requestsAndResponsesGoToTheNetworkPageOnly() {
        // Request and Response add nothing to the event list. The network list gets both: the
        // request titled with its URL, and the response body pretty-printed with HTML breaks in
        // text2.
        feed("event", "Request", "https://sdk.example/login", "POST", "{\"uid\":\"u1\"}");
        feed("event", "Response", "https://sdk.example/login", "{\"uid\":\"u1\"}", "{\"code\":0}");
        assertTrue(entries(R.id.brTimes).isEmpty());
        List<LogEntry> https = entries(R.id.brHttps);
        assertEquals(2, https.size());
        assertEquals("网络请求(https://sdk.example/login)", https.get(0).title);
        assertEquals("{<br/>  \"code\": 0<br/>}", https.get(1).text2);
        ListView list = devtool.findViewById(R.id.brHttps);
        // Once drawn, the breaks become newlines (the indent spaces are stripped before
        // comparing), and the text carries exactly one ForegroundColorSpan.
        TextView body = list.getAdapter().getView(1, null, list).findViewById(R.id.brData2);
        assertEquals("{\n\"code\": 0\n}", body.getText().toString().replace("  ", ""));
        assertEquals(1, ((Spanned) body.getText()).getSpans(0, body.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void chipsScoreAndStarsFollowTheCallsSeen() {
        View events = devtool.findViewById(R.id.brEvent);
        View roles = devtool.findViewById(R.id.brRole);
        // Six report calls are fed plus both test results for request code 45645, leaving onInit
        // and onPay unseen.
        for (String name : new String[]{"Extend", "onProtocol", "onLogin", "onUpRole", "onLogout", "onExit"}) {
            feed("code", name, "args");
        }
        feed("event", "onActivityResult", 45645, -1);
        feed("event", "onRequestPermissionsResult", 45645);
        ViewGroup roleChips = (ViewGroup) ((ViewGroup) devtool.findViewById(R.id.brRoles)).getChildAt(0);
        // Each role report with roleEvent 2 through 6 removes one chip from the role row. After
        // all five, the role area is hidden, while the event area stays for the calls still
        // missing.
        for (int roleEvent = 2; roleEvent <= 6; roleEvent++) {
            int chips = roleChips.getChildCount();
            feed("code", "onUpRole", "upRole", "role", "{\"roleEvent\":" + roleEvent + "}");
            assertEquals(chips - 1, roleChips.getChildCount());
        }
        assertEquals(View.GONE, roles.getVisibility());
        assertEquals(View.VISIBLE, events.getVisibility());
        chooseTab(R.id.brReport);
        // The two missing calls leave 80 of 100 points and four stars. The report names onInit but
        // not the login label, since login was seen.
        assertEquals("80/100", text(R.id.brScore));
        assertEquals("★★★★☆", text(R.id.brStar));
        assertTrue(text(R.id.brReport).contains("SDK初始化(onInit)"));
        assertFalse(text(R.id.brReport).contains("用户登录"));

        // Once onInit and onPay arrive, the event chips are hidden, the score is full, and the
        // copy button is hidden as well.
        feed("code", "onInit", "args");
        feed("code", "onPay", "args");
        assertEquals(View.GONE, events.getVisibility());
        assertEquals("100/100", text(R.id.brScore));
        assertEquals("★★★★★", text(R.id.brStar));
        assertEquals(View.GONE, devtool.findViewById(R.id.brCopy).getVisibility());
    }

    @Test
    public void placeholderValuesAreHighlightedAndCostPoints() {
        // A price of "6.00" and a roleId of "0" are each wrapped in a red span in text2, while
        // roleName Hero is not. The report lists both flagged fields, and with most calls never
        // fed the score is 0 of 100.
        feed("code", "onPay", "pay", "order", "{\"productId\":\"gem6\",\"productPrice\":\"6.00\"}", "...");
        assertTrue(last(R.id.brTimes).text2.contains("<span style='background-color:#ff0000;'>\"productPrice\":\"6.00\"</span>"));
        feed("code", "onUpRole", "upRole", "role", "{\"gender\":0,\"roleId\":\"0\",\"roleName\":\"Hero\"}", "...");
        // gender is skipped by the checks but still shown as it came
        assertTrue(last(R.id.brTimes).text2.contains("{\"gender\":0,<span style='background-color:#ff0000;'>\"roleId\":\"0\"</span>"));
        assertFalse(last(R.id.brTimes).text2.contains(">\"roleName\""));
        chooseTab(R.id.brReport);
        assertTrue(text(R.id.brReport).contains("商品价格(productPrice)"));
        assertTrue(text(R.id.brReport).contains("角色ID"));
        assertEquals("0/100", text(R.id.brScore));
    }

    @Test
    public void copyPutsTheReportOnTheClipboard() {
        chooseTab(R.id.brReport);
        // Copy puts a header starting with "====" followed by the report text on the clipboard,
        // then shows a toast.
        devtool.findViewById(R.id.brCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("===="));
        assertTrue(copied.endsWith(text(R.id.brReport)));
        assertEquals("复制成功，请CP方查阅并优化对接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testButtonsTurnGreenOnceTheCallerFeedsTheResults() {
        ShadowActivity shadow = shadowOf(activity);
        View result = devtool.findViewById(R.id.brDebug1);
        // The first test button starts an activity for result with request code 45645.
        // DebugActivity, built from that intent, sets result code 45645 and finishes at once.
        result.performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(45645, started.requestCode);
        Activity debug = Robolectric.buildActivity(BRUIDevtool.DebugActivity.class, started.intent).create().get();
        assertEquals(45645, shadowOf(debug).getResultCode());
        assertTrue(debug.isFinishing());

        // The second test button requests the storage write permission.
        devtool.findViewById(R.id.brDebug2).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);

        // Feeding onActivityResult with that code marks the first button done: it is disabled and
        // given the success background. The report stops listing the first test's item but still
        // lists the second's.
        feed("event", "onActivityResult", 45645, shadowOf(debug).getResultCode());
        assertFalse(result.isEnabled());
        assertEquals(R.drawable.syterex_r4_success, shadowOf(result.getBackground()).getCreatedFromResId());
        assertTrue(devtool.findViewById(R.id.brDebug2).isEnabled());
        chooseTab(R.id.brReport);
        assertFalse(text(R.id.brReport).contains("结果回调"));
        assertTrue(text(R.id.brReport).contains("权限回调"));
    }

    @Test
    public void aboutShowsTheSdkVersion() {
        // The version page shows the SDK version between dashes.
        assertEquals("—— 1.0.0 ——", text(R.id.brVersion));
    }

    @Test
    public void dismissAndCancelOnlyHide() {
        // dismiss and cancel only hide the dialog. After it is shown again, the onInit fed before
        // and the onLogin fed after are both listed, and onInit no longer appears in the report.
        feed("code", "onInit", "args");
        devtool.dismiss();
        assertFalse(devtool.isShowing());
        devtool.cancel();
        devtool.show();
        feed("code", "onLogin", "args");
        assertEquals(2, entries(R.id.brTimes).size());
        chooseTab(R.id.brReport);
        assertFalse(text(R.id.brReport).contains("SDK初始化"));
    }
}
