/*
 * Shows a single image loaded with Glide from the address held in Constants.sponsorAvatar, under a
 * localised title.
 */
package com.ld.sport.ui.me.sponsor;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;

/**
 * The platform's sponsorship: shows the sponsor image the start-up configuration names
 * (Constants.sponsorAvatar).
 */
public class SponsorActivity extends BaseCustomerServiceActivity {

    @Override
    public int getLayoutId() {
        return R.layout.layout_sponsor_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.me_sponsor));
        // The value is read once at creation. Glide.with(this) ties the request to this activity,
        // so the request is cancelled when the activity is destroyed.
        Glide.with(this).load(Constants.sponsorAvatar).into((ImageView) findViewById(R.id.iv_sponsor));
    }
}
