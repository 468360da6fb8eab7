/*
 * Shows the debug dialog as a caller sees it. A BRUIDevtool is built on a Robolectric Activity,
 * shown, and fed one session of onInvoke calls. The event and network lists are then printed row
 * by row, followed by the report page. The main looper is idled after feeding so that every entry
 * is in the lists before they are read.
 */
package com.syterex.devtool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brsdk.android.BRApplication;
import com.syterex.devtool.model.LogEntry;
import com.syterex.devtool.ui.BRUIDevtool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The caller's part: opens the debug dialog on an Activity, feeds it a short session and prints
 * what it shows. Run: mvn -q test -Dtest=DevtoolExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BRApplication.class)
public class DevtoolExample {
    /**
     * A role report body with roleEvent 3, passed to onUpRole so the dialog can check its fields.
     */
    static final String ROLE = "{\"roleId\":\"10001\",\"roleName\":\"Hero\",\"serverId\":\"1\",\"serverName\":\"S1\",\"roleEvent\":3}";
    /**
     * The price is the fen string "600", as the adapter sends it for 6.0.
     */
    static final String ORDER = "{\"productId\":\"gem6\",\"productName\":\"60 gems\",\"productPrice\":\"600\",\"extInfo\":\"cp-1\"}";

    /** Feeds a session as the channel SDK does: each call, its channel call and their results. */
    static void feedSession(BRUIDevtool devtool) {
        // One base time, with each call 10 ms later, so the rows' times follow the call order.
        long t = System.currentTimeMillis();
        // The Channel event names the channel and its version first. DevtoolTest shows later
        // titles reusing the name in brackets.
        devtool.onInvoke("event", "Channel", t, "channel", "com.example.game", "duoduozhushou", "9.7.5");
        // A code onX call opens a pending entry. The event doX and doXEnd calls are the channel's
        // own call and its result, and onXEnd closes the first entry, as DevtoolTest traces for
        // login and pay.
        devtool.onInvoke("code", "onInit", t + 10, "appId=1001", "...");
        devtool.onInvoke("event", "doInit", t + 20, "appId=1001", "...");
        devtool.onInvoke("event", "doInitEnd", t + 30, "{\"code\":\"success\"}");
        devtool.onInvoke("event", "onInitEnd", t + 40, "{\"code\":\"success\"}");
        devtool.onInvoke("code", "onLogin", t + 50, "login", "...");
        devtool.onInvoke("code", "onUpRole", t + 60, "upRole", "create", ROLE, "...");
        devtool.onInvoke("code", "onPay", t + 70, "pay", "order", ORDER, "...");
        // Request and Response go only to the network list, where the JSON response body is
        // pretty-printed.
        devtool.onInvoke("event", "Request", t + 80, "https://sdk.example/login", "POST", "{\"uid\":\"u1\"}");
        devtool.onInvoke("event", "Response", t + 90, "https://sdk.example/login", "{\"uid\":\"u1\"}", "{\"code\":0,\"msg\":\"ok\"}");
        // The tests also idle the main looper after each onInvoke. Here it is idled once, so every
        // queued change has run before any list is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BRUIDevtool devtool = new BRUIDevtool(activity);
        // show() comes before any feeding, the same order the tests use.
        devtool.show();
        feedSession(devtool);
        print("Event log", devtool.findViewById(R.id.brTimes));
        print("Network log", devtool.findViewById(R.id.brHttps));

        // Clicking the report tab switches the pager to the report page. Its star, score and text
        // views are read next.
        devtool.findViewById(R.id.brNavigation).findViewById(R.id.brReport).performClick();
        System.out.println("== Report");
        System.out.println(((TextView) devtool.findViewById(R.id.brStar)).getText());
        System.out.println(((TextView) devtool.findViewById(R.id.brScore)).getText());
        // brReport names both the tab button and the report text, so the text view is looked up
        // inside the pager.
        System.out.println(((TextView) devtool.findViewById(R.id.brViewPage).findViewById(R.id.brReport)).getText());
    }

    /** Each row as the dialog draws it: status, time, title, then its text panels. */
    private static void print(String heading, ListView list) {
        System.out.println("== " + heading);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            LogEntry entry = (LogEntry) list.getAdapter().getItem(i);
            View row = list.getAdapter().getView(i, null, list);
            // 1 means pending and -1 means error; any other value is shown as done, matching
            // LogEntry.
            String status = entry.status == 1 ? "pending" : entry.status == -1 ? "error" : "done";
            System.out.println("[" + status + "] " + shown(row, R.id.brTime) + " " + shown(row, R.id.brName));
            // brData and brData2 are the row's two text panels. A panel is printed only when
            // VISIBLE, so hidden ones are skipped.
            for (int id : new int[]{R.id.brData, R.id.brData2}) {
                if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                    // Continuation lines get the same indent, so multi-line bodies stay under
                    // their row.
                    System.out.println("    " + shown(row, id).replace("\n", "\n    "));
                }
            }
        }
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
