package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ld.sport.config.Constants;
import com.ld.sport.http.OddsBean;

/**
 * The chip that flies into the bet slip when an odds button is tapped: the selection's odds on
 * the app colour.
 */
public class CarSportOddsView extends AppCompatTextView {

    public CarSportOddsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(12);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        background.setColor(Color.parseColor(Constants.overallColor));
        setBackground(background);
    }

    public void setData(OddsBean odds) {
        setText(odds == null ? "" : odds.getOdds());
    }
}
