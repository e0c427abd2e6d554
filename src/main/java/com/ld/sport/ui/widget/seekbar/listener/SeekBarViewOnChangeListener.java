package com.ld.sport.ui.widget.seekbar.listener;

import com.ld.sport.ui.widget.seekbar.event.Event;

/**
 * Told of every position a TextSeekBar's thumb is dragged to.
 */
public interface SeekBarViewOnChangeListener {
    /**
     * percent runs from 0 (left) to 1 (right).
     */
    void touch(float percent, Event eventType);
}
