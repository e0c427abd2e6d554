/*
 * Formats chart values as fixed-point text with toFixed decimals in the default locale, so toFixed
 * 2 turns 1234.5f into "1234.50".
 */
package com.ld.sport.ui.blockchain_game;

import com.github.fujianlian.klinechart.base.IValueFormatter;

public class BtcValueFormatter implements IValueFormatter {
    private int toFixed;

    public BtcValueFormatter(int toFixed) {
        this.toFixed = toFixed;
    }

    @Override
    public String format(float value) {
        return String.format("%." + toFixed + "f", value);
    }
}
