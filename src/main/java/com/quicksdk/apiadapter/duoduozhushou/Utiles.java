package com.quicksdk.apiadapter.duoduozhushou;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utiles {
    /**
     * The amount in yuan as whole fen, digits only: 6.0 gives "600" and 0.1 gives "10".
     */
    public static String dealMoneyToFen(double amount) {
        // valueOf goes through Double.toString, so 0.1 stays 0.1. HALF_UP rounds part fen: 6.005
        // gives "601". toPlainString keeps large sums out of exponent form.
        return BigDecimal.valueOf(amount).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
