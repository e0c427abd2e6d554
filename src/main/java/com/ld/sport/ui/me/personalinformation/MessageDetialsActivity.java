/*
 * Screen that only inflates the message-details layout on creation and adds no behaviour beyond
 * BaseActivity.
 */
package com.ld.sport.ui.me.personalinformation;

import android.os.Bundle;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseActivity;

public class MessageDetialsActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message_details_activity);
    }
}
