/*
 * Shows the match result details layout and does nothing else; it reads no extras and binds no
 * views.
 */
package com.ld.sport.ui.sportresult;

import android.os.Bundle;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseActivity;

public class MatchResultDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_match_result_details_activity);
    }
}
