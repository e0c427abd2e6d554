/*
 * Asks for the funds password and sends an unbind request for the account id passed in the BankId
 * intent extra. The title comes from the isUnBindBankCard extra: "1" unbind bank card, "2" delete
 * virtual-coin address, "3" both; any other value keeps the layout's own title. Typing switches
 * the confirm button's background. Confirm checks the trimmed password, hashes it with MD5Utils
 * and posts it together with the id, and a reply in onNext is shown as a toast before the screen
 * closes.
 */
package com.ld.sport.ui.me.security_center;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kcaacdd.gcvc.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.UnbindRequestBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.MD5Utils;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * 解绑银行卡界面
 */
public class UnbindBankCardActivity extends BaseCustomerServiceActivity implements View.OnClickListener, TextWatcher {
    private EditText et_input_pw;
    private TextView confirm;
    private TextView tv_title;
    private String pw;
    /**
     * Read once from the intent in initView and sent unchanged as the member bank account id of
     * the request.
     */
    private String bankId;

    private TicketControllerLoader controllerLoader=TicketControllerLoader.getInstance();

    /*1银行卡 2虚拟币 3都是*/
    private String isUnBindBankCard ="";

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_unbind_bank_card_activity;
    }

    @Override
    protected void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        bankId=getIntent().getStringExtra("BankId");
        isUnBindBankCard=getIntent().getStringExtra("isUnBindBankCard");

        tv_title = (TextView)findViewById(R.id.tv_title);
        et_input_pw = (EditText) findViewById(com.ld.sport.R.id.et_input_pw);
        confirm = (TextView) findViewById(com.ld.sport.R.id.confirm);

        switch (this.isUnBindBankCard){
            case "1":{
                tv_title.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.unbind_bank_card));
                break;
            }
            case "2":{
                tv_title.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.delete_virtual_coins_address));
                break;
            }
            case "3":{
                tv_title.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.unbind_bank_waller));
                break;
            }
        }
        // The bold typeface is set whichever title was chosen, including when no case matched.
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void initListener() {
        confirm.setOnClickListener(this);
        et_input_pw.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ld.sport.R.id.confirm: {
                // The text is trimmed before the check, so a password of only spaces counts as
                // empty and shows the prompt toast instead of sending a request.
                pw = et_input_pw.getText().toString().trim();
                if (TextUtils.isEmpty(pw)) {
                    ToastUtils.s(this, LanguageManager.INSTANCE.getString(com.ld.sport.R.string.input_funds_password));
                    return;
                }
                unBindBankCard();
                break;
            }
            default:
                break;
        }
    }

    /*
    * 解绑银行卡
    * */
    private void unBindBankCard(){
        UnbindRequestBean unbindRequestBean=new UnbindRequestBean();
        unbindRequestBean.setMemberBankAccountId(bankId);
        // The typed password goes into the request only as its MD5Utils.getMD5 hash, next to the
        // account id from the intent.
        unbindRequestBean.setTradePassword(MD5Utils.getMD5(pw));
        controllerLoader.unBundBank(unbindRequestBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseResponse model) {
                        // Each onNext shows the server's message and finishes the activity, which
                        // returns to the screen that opened it; errors go to super.onError and the
                        // RxErrorHandler built for this activity.
                        ToastUtils.s(UnbindBankCardActivity.this,model.message);
                        UnbindBankCardActivity.this.finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks the raw, untrimmed text, so spaces alone give the red active background even
        // though confirm will reject them.
        if (!TextUtils.isEmpty(s)) {
            confirm.setBackgroundResource(com.ld.sport.R.drawable.corner_opacity_ca222f_bg);
        } else {
            confirm.setBackgroundResource(com.ld.sport.R.drawable.corner_opacity_d6d6d6_bg);
        }
    }
}
