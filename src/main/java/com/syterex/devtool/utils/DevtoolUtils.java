/*
 * Static helpers for the devtool: a full-screen check on an Activity's window, screen size from a
 * Context, a clipboard copy, and the text handling for log bodies. isHtml decides whether a body
 * is drawn as HTML, and formatResponse pretty-prints JSON objects and arrays with HTML line
 * breaks. A body formatted that way starts with a brace or bracket, so isHtml accepts it.
 */
package com.syterex.devtool.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.regex.Pattern;

public final class DevtoolUtils {
    /**
     * Matches an opening or closing tag whose name starts with a letter, such as "<br/>" or
     * "</b>", but not the "<" in "a < b".
     */
    private static final Pattern HTML_TAG = Pattern.compile("</?[a-zA-Z][^>]*>");
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private DevtoolUtils() {
    }

    public static boolean isFullScreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Only the FLAG_FULLSCREEN bit of the window's layout flags is tested.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "devtool" is only the clip's label; the text is what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText("devtool", text));
    }

    /**
     * True for a JSON object or array and for text holding an HTML tag: both are shown as HTML.
     */
    public static boolean isHtml(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        // The brace and bracket test runs on the trimmed text and the tag search on the original,
        // so "{ broken" counts as HTML even though it is not valid JSON.
        return trimmed.startsWith("{") || trimmed.startsWith("[") || HTML_TAG.matcher(text).find();
    }

    /**
     * A JSON body is pretty-printed, one member a line (as HTML line breaks); other text is
     * returned unchanged, and null as empty text.
     */
    public static String formatResponse(String body) {
        if (body == null) {
            return "";
        }
        try {
            // Text that is not JSON throws JsonParseException and falls through to the unchanged
            // body, and a bare primitive such as "42" is also returned as it came. For example,
            // {"code":0} becomes {<br/>  "code": 0<br/>}.
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject() || json.isJsonArray()) {
                return PRETTY.toJson(json).replace("\n", "<br/>");
            }
        } catch (JsonParseException ignored) {
        }
        return body;
    }
}
