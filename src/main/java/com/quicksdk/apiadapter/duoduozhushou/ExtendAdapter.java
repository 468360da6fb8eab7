package com.quicksdk.apiadapter.duoduozhushou;

/**
 * Holds what the channel's real-name check tells about the player, for the host to read.
 */
public class ExtendAdapter {
    /**
     * These stay false and 0 until the login result sets them; a non-numeric age leaves 0.
     */
    private boolean adultChannel = false;
    private int ageChannel = 0;

    public void setAdultChannel(boolean adult) {
        this.adultChannel = adult;
    }

    public boolean isAdultChannel() {
        return adultChannel;
    }

    public void setAgeChannel(int age) {
        this.ageChannel = age;
    }

    public int getAgeChannel() {
        return ageChannel;
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * The holder class loads on the first getInstance call, which builds the single instance once
     * and thread-safely.
     */
    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }
}
