/*
 * Shows a static invitation bonus layout: onCreateView only inflates
 * layout_invitaion_bonus_fragment, passing false so the fragment manager, not the inflater,
 * attaches it to the container.
 */
package com.ld.sport.ui.me.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseFragment;

public class InvitationBonusFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_invitaion_bonus_fragment,container,false);

        return view;
    }
}
