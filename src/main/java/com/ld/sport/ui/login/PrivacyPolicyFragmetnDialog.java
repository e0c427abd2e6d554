package com.ld.sport.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseDialogFragment;
import com.ld.sport.ui.language.LanguageManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The privacy policy of registration: agreeing or declining hands the choice to onResult and
 * closes the dialog; closing it otherwise keeps the choice made so far. onResult can't be saved, so a
 * dialog the system rebuilds with the no-argument constructor closes itself.
 */
public class PrivacyPolicyFragmetnDialog extends BaseDialogFragment {
    private final boolean isAgree;
    private final Function1<Boolean, Unit> onResult;

    public PrivacyPolicyFragmetnDialog() {
        this(false, null);
    }

    public PrivacyPolicyFragmetnDialog(boolean isAgree, Function1<Boolean, Unit> onResult) {
        this.isAgree = isAgree;
        this.onResult = onResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_tips, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        view.findViewById(R.id.iv_image).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText(LanguageManager.INSTANCE.getString(R.string.privacy_policy));
        ((TextView) view.findViewById(R.id.tv_content)).setText(LanguageManager.INSTANCE.getString(R.string.login_privacy_policy_text));
        TextView tv_left = view.findViewById(R.id.tv_left);
        tv_left.setText(LanguageManager.INSTANCE.getString(R.string.login_disagree));
        tv_left.setOnClickListener(v -> answer(false));
        TextView tv_right = view.findViewById(R.id.tv_right);
        tv_right.setText(LanguageManager.INSTANCE.getString(isAgree ? R.string.confirm : R.string.login_agree));
        tv_right.setOnClickListener(v -> answer(true));
    }

    private void answer(boolean agree) {
        onResult.invoke(agree);
        dismiss();
    }
}
