// Stand-in for the unserved library KChart: turns a chart value into its label.
package com.github.fujianlian.klinechart.base;

public interface IValueFormatter {

    String format(float value);
}
