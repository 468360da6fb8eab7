package com.syterex.devtool.model;

/**
 * The styles of the devtool dialog: a translucent window with no title, sliding in from the bottom.
 */
public final class DialogStyle {
    public static final int THEME = android.R.style.Theme_Translucent_NoTitleBar;
    public static final int WINDOW_ANIMATIONS = android.R.style.Animation_InputMethod;

    /**
     * Constants only; the private constructor stops instances.
     */
    private DialogStyle() {
    }
}
