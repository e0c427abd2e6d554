/*
 * Inflates the invite-code sharing layout and adds no behaviour beyond what BaseActivity provides.
 */
package com.ld.sport.ui.me.invite;

import android.os.Bundle;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseActivity;

public class ShareInviteCodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_invite_coe_activity);
    }
}
