/*
 * Reads from the launch intent which profile field to edit. On confirm it sends a request that
 * holds only that field, then closes once the server accepts it. The entered text is trimmed first
 * and must not be empty.
 */
package com.ld.sport.ui.me.personalinformation;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.PersonalInfoRequestBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * Edits one text field of the profile. Extras: "titleName", "hintText" and "code", which picks the
 * field: 1111 nickname, 4444 WeChat, 5555 QQ, 6666 Telegram, 7777 WhatsApp.
 */
public class ChangeNickNameActivity extends BaseCustomerServiceActivity {
    private EditText et_content;
    private int code;

    @Override
    public int getLayoutId() {
        return R.layout.layout_change_nick_name_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("titleName"));
        // Without a "code" extra the value is 1111, which updates the nickname, as does any code
        // that save does not match.
        code = getIntent().getIntExtra("code", 1111);
        et_content = findViewById(R.id.et_content);
        et_content.setHint(getIntent().getStringExtra("hintText"));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> save());
    }

    private void save() {
        String text = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // The field's hint doubles as the prompt shown when nothing was typed, so it should
            // describe what to enter.
            ToastUtils.s(this, et_content.getHint().toString());
            return;
        }
        // Each new request carries just one field, chosen by code, so every other profile value is
        // left unset in the request.
        PersonalInfoRequestBean requestBean = new PersonalInfoRequestBean();
        switch (code) {
            case 4444:
                requestBean.setVx(text);
                break;
            case 5555:
                requestBean.setQq(text);
                break;
            case 6666:
                requestBean.setTelegram(text);
                break;
            case 7777:
                requestBean.setWhatsApp(text);
                break;
            default:
                requestBean.setNickName(text);
                break;
        }
        // The screen stays open on failure, because finish runs only from onNext. Errors go to the
        // handler built from this activity.
        TicketControllerLoader.getInstance().updateBaseMember(requestBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        ToastUtils.s(ChangeNickNameActivity.this, LanguageManager.INSTANCE.getString(R.string.change_success));
                        finish();
                    }
                });
    }
}
