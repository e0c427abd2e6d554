/*
 * Lets the user pick a gender from three image toggles and save it. The incoming "sex" extra picks
 * the first highlight: "1" selects men, "2" selects women, and any other value, including null,
 * selects keep-secret. A tap stores the code "1", "2" or "3" and redraws the highlight through
 * setSelect. Confirm sends the code in a PersonalInfoRequestBean through updateBaseMember; on
 * success it shows a toast and closes.
 */
package com.ld.sport.ui.me.personalinformation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.PersonalInfoRequestBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChangeGenderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds men, women and keep-secret in that order; setSelect highlights by position in this
     * list.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private ImageView iv_back, iv_gender_men, iv_gender_women, iv_keep_secret;
    private TextView tv_confirm;
    /**
     * Code sent on confirm. It is overwritten with the intent extra in initView, so until a tap it
     * holds whatever the extra held, which may be null or another value even while keep-secret is
     * highlighted.
     */
    private String sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_gender_activity);
        initView();
        initListener();
    }

    private void initView() {
        iv_back = findViewById(com.kcaacdd.gcvc.R.id.iv_back);
        iv_gender_men = findViewById(R.id.iv_gender_men);
        iv_gender_women = findViewById(R.id.iv_gender_women);
        iv_keep_secret = findViewById(R.id.iv_keep_secret);
        tv_confirm = findViewById(com.kcaacdd.gcvc.R.id.tv_confirm);
        iv_gender_men.setTag(true);
        iv_gender_women.setTag(false);
        iv_keep_secret.setTag(false);

        imageViews.add(iv_gender_men);
        imageViews.add(iv_gender_women);
        imageViews.add(iv_keep_secret);
        sex=getIntent().getStringExtra("sex");
        // Objects.equals accepts a null extra, so a missing extra falls through to keep-secret.
        if (Objects.equals(sex, "1")){
            setSelect(iv_gender_men);
        }else if (Objects.equals(sex, "2")){
            setSelect(iv_gender_women);
        }else{
            setSelect(iv_keep_secret);
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_gender_men.setOnClickListener(this);
        iv_gender_women.setOnClickListener(this);
        iv_keep_secret.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.kcaacdd.gcvc.R.id.iv_back:
                finish();
                break;
            case com.kcaacdd.gcvc.R.id.tv_confirm:
                PersonalInfoRequestBean requestBean = new PersonalInfoRequestBean();
                requestBean.setSex(sex);
                // On error, only the default handling runs, and the screen stays open so the user
                // can confirm again.
                TicketControllerLoader.getInstance()
                        .updateBaseMember(requestBean)
                        .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                // The response body is not inspected; any onNext counts as
                                // success.
                                ToastUtils.s(ChangeGenderActivity.this, LanguageManager.INSTANCE.getString(R.string.change_success));
                                finish();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.iv_gender_men:
                sex = "1";
                setSelect(iv_gender_men);
                break;
            case R.id.iv_gender_women:
                sex = "2";
                setSelect(iv_gender_women);
                break;
            case R.id.iv_keep_secret:
                sex = "3";
                setSelect(iv_keep_secret);
                break;
        }
    }

    /**
     * Highlights the given view and un-highlights the others. For example, passing iv_gender_women
     * gives index 1, so positions 0 and 2 get pic_unselect. A view not in the list gives -1 and
     * leaves all three unselected.
     */
    private void setSelect(ImageView imageView) {
        int index = imageViews.indexOf(imageView);
        for (int i = 0; i < imageViews.size(); i++) {
            if (index == i) {
                imageViews.get(i).setImageResource(R.drawable.ic_selected);
            } else {
                imageViews.get(i).setImageResource(R.drawable.pic_unselect);
            }
        }
    }

}
