package com.ld.sport.ui.widget.seekbar.event;

/**
 * The touch phase a TextSeekBar reports with its new percent.
 */
public enum Event {
    DOWN, MOVE, UP
}
