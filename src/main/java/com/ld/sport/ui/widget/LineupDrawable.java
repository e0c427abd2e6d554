/*
 * Groups the players by y on each draw, keeping the order in which each y first appears, then puts
 * every row at a height proportional to y and every player at an even share of the width. The
 * pitch drawable is stretched over the bounds first so the dots sit on it. Alpha and colour filter
 * reach only the dots.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.PlayerLineupBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The pitch with both teams' starters on it. A player's y (0..200, the away side already mirrored
 * by the caller) gives his height on the pitch; the players of one y share the row, spread evenly
 * across it. Each shows as a dot with his shirt number and his name below, written with the
 * given TextView's paint.
 */
public class LineupDrawable extends Drawable {
    /**
     * y is divided by this, so 0 is the top and 200 the bottom of the bounds, before the clamp in
     * draw.
     */
    private static final float PITCH_Y = 200f;

    private final Drawable court;
    private final TextPaint namePaint;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final List<PlayerLineupBean> players = new ArrayList<>();

    public LineupDrawable(Context context, TextView textView) {
        court = ContextCompat.getDrawable(context, R.drawable.lineup_court);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 11 * density;
        // The size is set on the TextView; the paint taken next is that TextView's own, so it
        // carries the 10 sp size, and the colour and alignment set below change that same paint.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        namePaint = textView.getPaint();
        namePaint.setColor(Color.WHITE);
        namePaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setTextSize(11 * density);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setFakeBoldText(true);
    }

    public void setData(List<PlayerLineupBean> data) {
        players.clear();
        // A null list leaves no players, so only the pitch is drawn.
        if (data != null) players.addAll(data);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (court != null) {
            court.setBounds(bounds);
            court.draw(canvas);
        }
        Map<Integer, List<PlayerLineupBean>> rows = new LinkedHashMap<>();
        for (PlayerLineupBean player : players) {
            List<PlayerLineupBean> row = rows.get(player.getY());
            if (row == null) {
                row = new ArrayList<>();
                rows.put(player.getY(), row);
            }
            row.add(player);
        }
        for (Map.Entry<Integer, List<PlayerLineupBean>> entry : rows.entrySet()) {
            List<PlayerLineupBean> row = entry.getValue();
            // y is clamped to 5..95 % of the height so edge rows stay inside; y 50 lands a quarter
            // of the way down, y 0 and y 200 at 5 % and 95 %.
            float cy = bounds.top + bounds.height() * Math.max(0.05f, Math.min(0.95f, entry.getKey() / PITCH_Y));
            for (int i = 0; i < row.size(); i++) {
                PlayerLineupBean player = row.get(i);
                // n players split the width into n + 1 gaps: with three, the dots sit at 1/4, 2/4
                // and 3/4 of the width.
                float cx = bounds.left + bounds.width() * (i + 1f) / (row.size() + 1f);
                // Rows with y up to 100, the upper half, get the red dot; the rest get the blue
                // one.
                dotPaint.setColor(entry.getKey() <= PITCH_Y / 2 ? Color.parseColor("#CA222F") : Color.parseColor("#2C6FD1"));
                canvas.drawCircle(cx, cy, radius, dotPaint);
                Paint.FontMetrics fm = numberPaint.getFontMetrics();
                // Subtracting half of ascent plus descent centres the number vertically on the
                // dot.
                canvas.drawText(String.valueOf(player.getShirt_number()), cx, cy - (fm.ascent + fm.descent) / 2, numberPaint);
                String name = Objects.equals(Constant.LANGUAGE, "zh_CN") ? player.getName() : player.getName_en();
                if (name != null) {
                    // The baseline sits one text ascent below the dot's bottom edge, so the name
                    // starts just under the dot.
                    canvas.drawText(name, cx, cy + radius - namePaint.getFontMetrics().ascent, namePaint);
                }
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        dotPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        dotPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
