/*
 * Shows the account security screen and sends each row tap to the screen for binding a bank card,
 * binding a virtual-coin address, changing the login or funds password, or setting the phone
 * number. onCreate wires the views and listeners, then starts two requests. The user-details query
 * updates the phone row and the funds-password label, and records whether a trade password exists.
 * The binding query stores the bank and USDT account lists in bankCardInfoBean. The card and coin
 * row taps read that stored bean, so they depend on the binding reply having arrived; both
 * requests run again in onRestart, and the phone query also runs when an EventBus Bundle flagged
 * AlreadyBindPhone arrives.
 */
package com.ld.sport.ui.me.security_center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kcaacdd.gcvc.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BankCardInfoBean;
import com.ld.sport.http.bean.UserInfoDetailsBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity;
import com.ld.sport.ui.utils.NoDoubleClickUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全中心
 */
public class SafeCenterActivity extends BaseCustomerServiceActivity implements View.OnClickListener {

    private ImageView iv_title;
    private TextView tv_title;

    private FrameLayout fl_bind_card_layout;
    private FrameLayout fl_bind_virtual_coin_layout;
    private FrameLayout fl_set_login_pw_layout;
    private FrameLayout fl_set_funds_pw_layout;
    private FrameLayout fl_set_phone_number_layout;
    private LinearLayout title_right_linearlayout;
    private TextView tv_set_phone; //设置手机号
    private TicketControllerLoader ticketControllerLoader=TicketControllerLoader.getInstance();
    /**
     * Null until the binding query's onNext assigns it, and stays null if the reply's data is
     * null; while it is null, taps on the card and coin rows return without opening anything.
     */
    private BankCardInfoBean bankCardInfoBean;
    private TextView tv_already_bind_tips;
    private ImageView iv_guide_arrows;
    /**
     * Filled from the user-details reply; until that reply arrives it stays false, so an early tap
     * on the funds row passes false to ModifyPwActivity.
     */
    private boolean isModifyTradePassword = false;
    private TextView tv_set_trade_password;

    private String message;
    private int code;

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_safe_center_activity;
    }

    @Override
    protected void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        // Both queries are asynchronous, so the screen is already usable before they answer; only
        // the card and coin rows wait on a result.
        queryIsBindPhone();
        queryMemberIfBank();
    }



    private void initView() {
        iv_title = (ImageView) findViewById(R.id.iv_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_set_phone=(TextView)findViewById(com.ld.sport.R.id.tv_set_phone);
        title_right_linearlayout=(LinearLayout)findViewById(com.ld.sport.R.id.title_right_linearlayout);
        tv_already_bind_tips=(TextView)findViewById(com.ld.sport.R.id.tv_already_bind_tips);
        iv_guide_arrows = (ImageView) findViewById(com.ld.sport.R.id.iv_guide_arrows);

        iv_title.setVisibility(View.GONE);
        tv_title.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.safe_setting));

        fl_bind_card_layout = (FrameLayout) findViewById(com.ld.sport.R.id.fl_bind_card_layout);
        fl_bind_virtual_coin_layout = (FrameLayout) findViewById(com.ld.sport.R.id.fl_bind_virtual_coin_layout);
        fl_set_login_pw_layout = (FrameLayout) findViewById(com.ld.sport.R.id.fl_set_login_pw_layout);
        fl_set_funds_pw_layout = (FrameLayout) findViewById(com.ld.sport.R.id.fl_set_funds_pw_layout);
        fl_set_phone_number_layout=(FrameLayout)findViewById(com.ld.sport.R.id.fl_set_phone_number_layout);
        tv_set_trade_password=(TextView)findViewById(com.ld.sport.R.id.tv_set_trade_password);
    }

    private void initListener() {
        fl_bind_card_layout.setOnClickListener(this);
        fl_bind_virtual_coin_layout.setOnClickListener(this);
        fl_set_login_pw_layout.setOnClickListener(this);
        fl_set_funds_pw_layout.setOnClickListener(this);
        fl_set_phone_number_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops the tap whenever isFastClick returns true, which keeps a quick second tap from
        // starting the same activity twice.
        if (NoDoubleClickUtils.Companion.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case com.ld.sport.R.id.fl_bind_card_layout:  //绑定银行卡
            {
                if(bankCardInfoBean==null){
                    return;
                }
                // A null or empty bank list opens AddBankActivity with the whole bean. One or more
                // bank accounts opens BankCardManagerActivity in bank mode, with isBankManage true
                // and the bank-manage title.
                if(bankCardInfoBean.getMemberBankAccountList()==null||bankCardInfoBean.getMemberBankAccountList().isEmpty()){
                    Intent intent=new Intent(this,AddBankActivity.class);
                    intent.putExtra("BankCardInfo",bankCardInfoBean);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, BankCardManagerActivity.class);
                    intent.putExtra("isBankManage", true);
                    intent.putExtra("title", LanguageManager.INSTANCE.getString(com.ld.sport.R.string.bank_card_manage));
                    startActivity(intent);
                }

                break;
            }
            case com.ld.sport.R.id.fl_bind_virtual_coin_layout: //绑定虚拟币
            {
                if(bankCardInfoBean==null){
                    return;
                }
                // Works the same way as the bank row, but uses the USDT list: with no addresses it
                // opens BindDCLinkActivity, otherwise it opens the shared manager screen with
                // isBankManage false and the virtual-coin title.
                if(bankCardInfoBean.getMemberUsdtAccountList()==null||bankCardInfoBean.getMemberUsdtAccountList().isEmpty()){
                    Intent intent=new Intent(this,BindDCLinkActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, BankCardManagerActivity.class);
                    intent.putExtra("title", LanguageManager.INSTANCE.getString(com.ld.sport.R.string.virtual_coins_manage));
                    intent.putExtra("isBankManage", false);
                    startActivity(intent);
                }

                break;
            }
            case com.ld.sport.R.id.fl_set_login_pw_layout: //设置登录密码
            {
                Intent intent = new Intent(this, ModifyPwActivity.class);
                intent.putExtra("isModifyLoginPw", true);
                startActivity(intent);
                break;
            }
            case com.ld.sport.R.id.fl_set_funds_pw_layout: //设置资金密码
            {
                // Opens the same activity as the login row; isModifyLoginPw false selects the
                // funds password, and isModifyTradePassword passes on whether one is already set.
                Intent intent = new Intent(this, ModifyPwActivity.class);
                intent.putExtra("isModifyLoginPw", false);
                intent.putExtra("isModifyTradePassword",isModifyTradePassword);
                startActivity(intent);
                break;
            }
            case com.ld.sport.R.id.fl_set_phone_number_layout:{ //手机号设置
                Intent intent = new Intent(this, BindOrVerifyPhoneActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    /** 查询用户详情 以获取绑定状态*/
    private void queryIsBindPhone(){
       ticketControllerLoader.queryUserDetails()
               .subscribe(new ErrorHandleSubscriber<UserInfoDetailsBean>(RxErrorHandler.newInstance(this)) {
                   @Override
                   public void onNext(UserInfoDetailsBean bean) {
                       if (bean!=null){
                           //手机号已绑定则手机号输入框设置为不可输入 并不可点击
                           if (!TextUtils.isEmpty(bean.getPhone())){
                               fl_set_phone_number_layout.setClickable(false);
                               tv_set_phone.setText(
                                       LanguageManager.INSTANCE.getString(com.ld.sport.R.string.set_phone_number)
                                               +"\n"+(bean.getPhone() == null ? "" : bean.getPhone()));
                               tv_already_bind_tips.setVisibility(View.VISIBLE);
                               iv_guide_arrows.setVisibility(View.GONE);
                           }
                           // Kept for the funds-row tap, and also chooses between the modify and
                           // set labels below.
                           isModifyTradePassword = bean.isTrPW(); //是否设置了交易密码
                           if (bean.isTrPW()) { //已设置  设置修改交易密码文字
                               tv_set_trade_password.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.modify_trade_password));
                           } else { //未设置  设置资金密码文字
                               tv_set_trade_password.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.set_fund_pw));
                           }
                       }
                   }

                   @Override
                   public void onComplete() {

                   }
               });

    }

    /*
    * 会员账户绑定信息查询
    * */
    private void queryMemberIfBank(){
        ticketControllerLoader.queryMemberIfBind("")
                .subscribe(new ErrorHandleSubscriber<BaseResponse<BankCardInfoBean>>(RxErrorHandler.newInstance(this)) {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseResponse<BankCardInfoBean> model) {
                        // Replaces the previous bean on every reply, including the one after
                        // onRestart, so the card and coin taps see accounts added or removed on
                        // the screens they opened.
                        bankCardInfoBean=model.data;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes both states on return from the bind, password or phone screens this activity
        // starts, since any of them can change what the rows should show.
        queryIsBindPhone();
        queryMemberIfBank();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        // Only a Bundle whose AlreadyBindPhone flag is true re-runs the user query; the bank
        // binding data is not refreshed by this event.
        if (bundle.getBoolean("AlreadyBindPhone")){
            queryIsBindPhone();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
