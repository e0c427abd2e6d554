/*
 * Collects an account and a password. On a confirm tap it checks that both are non-blank, builds a
 * RegisterRequestBean and sends it with agentRegisterMember. The fields are found in onViewCreated
 * and kept for addAccount, so addAccount can run only once the view exists. On success the
 * server's message is toasted and both fields are cleared for the next account. Request errors go
 * to an RxErrorHandler.
 */
package com.ld.sport.ui.me.invite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseFragment;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.RegisterRequestBean;
import com.ld.sport.ui.utils.MD5Utils;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * Lets an agent open an account for a player below them (agentRegisterMember).
 */
public class AddAccountFragment extends BaseFragment {
    private EditText et_account;
    private EditText et_password;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_add_account_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_account = view.findViewById(R.id.et_account);
        et_password = view.findViewById(R.id.et_password);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> addAccount());
    }

    private void addAccount() {
        // Both inputs are trimmed. Entries made only of spaces therefore count as empty, and
        // surrounding spaces never reach the server.
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.s(requireContext(), LanguageManager.INSTANCE.getString(R.string.please_input_account));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.s(requireContext(), LanguageManager.INSTANCE.getString(R.string.please_input_login_pw));
            return;
        }
        RegisterRequestBean bean = new RegisterRequestBean();
        bean.setMemberAccount(account);
        // Only the MD5 hash of the trimmed password is sent. The currency comes from
        // Constant.CURRENCY_TYPE, not from the form.
        bean.setPassword(MD5Utils.getMD5(password));
        bean.setRegisterCurrency(Constant.CURRENCY_TYPE);
        TicketControllerLoader.getInstance().agentRegisterMember(bean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onNext(BaseResponse response) {
                        ToastUtils.s(requireContext(), response.message);
                        // The fields are cleared only on success, so after a failed request the
                        // entry stays for correction.
                        et_account.setText("");
                        et_password.setText("");
                    }
                });
    }
}
