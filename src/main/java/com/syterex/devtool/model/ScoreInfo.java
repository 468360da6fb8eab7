package com.syterex.devtool.model;

/**
 * One check of the report: a positive score is lost while the check fails, a negative one while
 * bad data was seen.
 */
public class ScoreInfo {
    public final String key;
    public final String title;
    public final int score;
    public final String code;
    public String hint;

    public ScoreInfo(String key, String title, int score, String code) {
        this.key = key;
        this.title = title;
        this.score = score;
        this.code = code;
    }

    /**
     * The hint is the only field that can change after the check is built.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }
}
