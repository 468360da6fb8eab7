package com.quicksdk.apiadapter.duoduozhushou;

public final class R {
    private R() {
    }
}
