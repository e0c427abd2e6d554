/*
 * A bottom-anchored, full-width dialog that lists the company's USDT accounts for one currency and
 * reports the user's pick. onCreate lays out the window, wires the list and close icon, and fills
 * the list. It uses items handed in through setList if there are any, and otherwise calls
 * getDigitalCoinslist, which queries by currencyType. Tapping a row posts the chosen
 * UnBindBankCardBean on the default EventBus inside a Bundle under "VirtualCoinsBean" and closes
 * the dialog. setList and setCurrencyType must be called before the dialog is first shown to
 * affect onCreate.
 */
package com.ld.sport.ui.me.security_center;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BankCardInfoBean;
import com.ld.sport.http.bean.UnBindBankCardBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ChooseProtocolDialog extends Dialog implements View.OnClickListener {
    private RecyclerView protocol_list;
    private String currencyType;
    private BindDCLinkAdapter bindDCLinkAdapter = new BindDCLinkAdapter();
    /**
     * Shared buffer that setList and the network result both append to. The same instance is
     * passed to the adapter, so the rows reflect this list.
     */
    private List<UnBindBankCardBean> unBindBankCardBeanList = new ArrayList<>();
    private ImageView delete_img;
    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();

    public ChooseProtocolDialog(@NonNull Context context) {
        super(context);
    }

    public ChooseProtocolDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_protocol_dialog);
        Window window = getWindow();
        // Stretches the window to full width, fits its height to the content and pins it to the
        // bottom of the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        initView();
        initListener();
        // A list supplied through setList skips the network call entirely; only an empty buffer
        // triggers a fetch.
        if (unBindBankCardBeanList.isEmpty()) {
            getDigitalCoinslist();
        } else {
            bindDCLinkAdapter.setNewInstance(unBindBankCardBeanList);
        }

    }

    /**
     * Appends rather than replaces, so calling this twice before showing the dialog lists the
     * items twice.
     */
    public void setList(List<UnBindBankCardBean> unBindBankCardBeanList) {
        this.unBindBankCardBeanList.addAll(unBindBankCardBeanList);

    }

    private void initView() {
        delete_img = findViewById(com.kcaacdd.gcvc.R.id.delete_img);
        protocol_list = findViewById(R.id.protocol_list);
        protocol_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp top gap to every row except position 0, so the space appears only
                // between rows.
                outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? 0 : SizeUtils.dp2px(getContext(), 10), 0, 0);
            }
        });
        protocol_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        protocol_list.setAdapter(bindDCLinkAdapter);
        bindDCLinkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The bean is read from the adapter's current data at the tapped position.
                UnBindBankCardBean virtualCoinsBean = (UnBindBankCardBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("VirtualCoinsBean", virtualCoinsBean);
                // Posted as a plain Bundle, so every EventBus subscriber registered for Bundle
                // receives it and must check for the "VirtualCoinsBean" key.
                EventBus.getDefault().post(bundle);
                dismiss();
            }
        });
    }


    private void initListener() {
        delete_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is registered with this listener, so only that view can reach this
        // check.
        if (view.getId() == com.kcaacdd.gcvc.R.id.delete_img) {
            dismiss();
        }
    }


    /**
     * 获取可用的列表
     */
    private void getDigitalCoinslist() {
        // Queries with whatever currencyType holds at this moment, which is null if
        // setCurrencyType was never called.
        controllerLoader.queryMemberIfBind(currencyType).subscribe(new ErrorHandleSubscriber<BaseResponse<BankCardInfoBean>>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onNext(@NotNull BaseResponse<BankCardInfoBean> baseResponse) {
                // Only the company USDT account list from the response is used; it is appended to
                // the buffer and the buffer is resubmitted to the adapter.
                List<UnBindBankCardBean> unBindBankCardBeans = baseResponse.data.getCompanyUsdtAccountList();
                unBindBankCardBeanList.addAll(unBindBankCardBeans);
                bindDCLinkAdapter.setNewInstance(unBindBankCardBeanList);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
