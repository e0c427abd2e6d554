package com.ld.sport.ui.utils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * Probes a set of sport lines at once (GetFbLineUrl, GetIMLineUrl): when every probe has
 * answered or failed, report() gets the lines that answered, fastest first (empty when none
 * did). A trailing "/" of a line is dropped.
 */
public abstract class LineProbe {
    private final Set<String> reachable = new LinkedHashSet<>();
    private int finished = 0;

    /** The probe request of one line. */
    abstract Observable<?> probe(String line);

    abstract void report(Set<String> reachable);

    public void selectFastestLineUrlNew(List<String> lines) {
        if (lines == null || lines.isEmpty()) {
            report(reachable);
            return;
        }
        int count = lines.size();
        for (String line : lines) {
            String base = line.endsWith("/") ? line.substring(0, line.length() - 1) : line;
            probe(base).subscribe(
                    response -> done(base, true, count),
                    throwable -> done(base, false, count));
        }
    }

    private void done(String line, boolean ok, int count) {
        if (ok) reachable.add(line);
        finished++;
        if (finished == count) {
            Set<String> result = new LinkedHashSet<>(reachable);
            reachable.clear();
            finished = 0;
            report(result);
        }
    }
}
