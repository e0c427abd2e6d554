/*
 * Shows the capital-password layout and nothing else; no input handling or requests are set up
 * here.
 */
package com.ld.sport.ui.login;

import android.os.Bundle;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseActivity;

public class SetCapitalPwActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_capital_pw_activity);
    }
}
