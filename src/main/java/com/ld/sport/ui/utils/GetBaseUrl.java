/*
 * selectVipFastestLineUrl filters out known-bad lines and seeds ResponseLineInterceptor.urlMap
 * with 0 for each probe URL. It then fires one probe per line. Each probe, whether it answers or
 * fails, calls onProbeDone, which counts finished probes. The last one triggers pick, which reads
 * the recorded times back from the shared static urlMap and clears them. pick then switches the
 * RetrofitServiceManager held in objects.
 */
package com.ld.sport.ui.utils;

import com.ld.sport.config.Constants;
import com.ld.sport.http.RetrofitServiceManager;
import com.ld.sport.http.SplashLoader;
import com.ld.sport.http.core.ResponseLineInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the fastest of the member's VIP API lines (saved as "vipLine"): every line's
 * "/notice/queryHotline" is probed at once, and when all have answered or failed the line whose
 * answer came first (ResponseLineInterceptor.urlMap) becomes the API's base URL. Lines in
 * Constants.errorIps are skipped. No line answering gives onFail("10002").
 */
public class GetBaseUrl {
    private static final String PROBE = "/notice/queryHotline";

    private final SplashLoader splashLoader = new SplashLoader();
    private final List<Object> objects = new ArrayList<>();
    private GetBaseUrlListener getBaseUrlListener;
    /**
     * Counts finished probes of the current round and is reset to 0 when the round ends, so the
     * same object can run another round.
     */
    private int finished = 0;

    public GetBaseUrl() {
        objects.add(RetrofitServiceManager.getInstance());
    }

    public void setGetBaseUrlListener(GetBaseUrlListener getBaseUrlListener) {
        this.getBaseUrlListener = getBaseUrlListener;
    }

    public void selectVipFastestLineUrl(List<String> lines) {
        List<String> probed = new ArrayList<>();
        for (String line : lines) {
            if (!Constants.errorIps.contains(line)) probed.add(line);
        }
        // With every line in errorIps, no probe runs and pick decides only from what urlMap
        // already holds.
        if (probed.isEmpty()) {
            pick(lines);
            return;
        }
        for (String line : probed) {
            // 0 means "no time yet": pick skips 0, so a line whose time is never written drops
            // out.
            ResponseLineInterceptor.urlMap.put(line + PROBE, 0L);
        }
        for (String line : probed) {
            // Success and error both count, and the target is probed.size(), because skipped lines
            // never report.
            splashLoader.testSpareUrl(line + PROBE).subscribe(
                    response -> onProbeDone(lines, probed.size()),
                    throwable -> onProbeDone(lines, probed.size()));
        }
    }

    private void onProbeDone(List<String> lines, int count) {
        finished++;
        if (finished == count) {
            finished = 0;
            pick(lines);
        }
    }

    private void pick(List<String> lines) {
        String fastest = null;
        long min = Long.MAX_VALUE;
        for (String line : lines) {
            Long time = ResponseLineInterceptor.urlMap.get(line + PROBE);
            // Example: A=0, B=120, C=80 gives C; A is skipped as unanswered.
            if (time != null && time != 0L && time < min) {
                min = time;
                fastest = line;
            }
        }
        // All probe keys are removed so the next round starts from empty entries.
        for (String line : lines) {
            ResponseLineInterceptor.urlMap.remove(line + PROBE);
        }
        // Without a listener the result is dropped and no base URL is switched.
        if (getBaseUrlListener == null) return;
        if (fastest == null) {
            getBaseUrlListener.onFail("10002");
        } else {
            // 1-based position in the full list, e.g. the third line gives 3.
            Constants.lineIndex = lines.indexOf(fastest) + 1;
            SwitchBaseUrlUtils.switchBaseUrl(objects, fastest);
            getBaseUrlListener.onSuccess();
        }
    }

    public interface GetBaseUrlListener {
        void onSuccess();

        void onFail(String code);
    }
}
