/*
 * Offers twelve built-in avatars in a four-column grid and saves the chosen one. onCreate runs
 * initData before initView, so portraitBeanList is filled before it is handed to the adapter. The
 * grid starts on the stored avatar; a tap moves both the highlight and index. Confirm sends index
 * + 1 through updateBaseMember and, on success, shows a bottom-sheet confirmation while the
 * activity stays open.
 */
package com.ld.sport.ui.me.personalinformation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.PersonalInfoRequestBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.utils.AppSPUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangePortraitActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private RecyclerView recyclerView;
    private PortraitListAdapter portraitListAdapter;
    private TextView tv_confirm;
    /**
     * Order sets the avatar numbers: touxiang1 sits at grid position 0 and is sent as avatar 1.
     * Twelve entries in four columns make three rows.
     */
    private int[] resIdArray = {
            R.drawable.touxiang1,
            R.drawable.touxiang2,
            R.drawable.touxiang3,
            R.drawable.touxiang4,
            R.drawable.touxiang5,
            R.drawable.touxiang6,
            R.drawable.touxiang7,
            R.drawable.touxiang8,
            R.drawable.touxiang9,
            R.drawable.touxiang10,
            R.drawable.touxiang11,
            R.drawable.touxiang12,
    };

    /**
     * Zero-based grid position of the current choice, shared by the item click listener and
     * updateAvatar.
     */
    private int index;
    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();
    private List<PortraitBean> portraitBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_portrait_activity);
        initData();
        initView();
        initListener();

    }

    private void initView() {
        iv_back = findViewById(com.kcaacdd.gcvc.R.id.iv_back);
        recyclerView = findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        tv_confirm = findViewById(com.kcaacdd.gcvc.R.id.tv_confirm);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        portraitListAdapter = new PortraitListAdapter(R.layout.layout_portrait_item);
        // The stored "user_avatar" string, "1" when absent, is 1-based like the server's numbers,
        // so avatar k is grid position k - 1; confirming without a tap keeps it. Integer.parseInt
        // throws NumberFormatException if the stored value is not a number.
        index = Integer.parseInt(AppSPUtils.getInstance().getString("user_avatar", "1")) - 1;
        // The highlighted position is given to the adapter before the data and the RecyclerView
        // attachment, so the first bind already shows it.
        portraitListAdapter.setIndex(index);
        portraitListAdapter.setNewInstance(portraitBeanList);
        recyclerView.setAdapter(portraitListAdapter);
        portraitListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // notifyDataSetChanged rebinds every row, which redraws both the previously
                // highlighted tile and the newly tapped one.
                index = position;
                portraitListAdapter.setIndex(position);
                portraitListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        // Builds one PortraitBean per resource in array order, so a bean's list position matches
        // its grid position.
        for (int i = 0; i < resIdArray.length; i++) {
            PortraitBean portraitBean = new PortraitBean();
            portraitBean.setResId(resIdArray[i]);
            portraitBeanList.add(portraitBean);
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.kcaacdd.gcvc.R.id.iv_back:
                finish();
                break;
            case com.kcaacdd.gcvc.R.id.tv_confirm:
                updateAvatar();
                break;
        }
    }

    /**
     * For example, tapping the third tile (position 2) sends avatar 3. No onError override is
     * present, so failures get only the default ErrorHandleSubscriber handling.
     */
    private void updateAvatar() {
        PersonalInfoRequestBean personalInfoRequestBean = new PersonalInfoRequestBean();
        // Avatars are numbered from 1 on the server
        personalInfoRequestBean.setAvatar(index + 1);
        controllerLoader.updateBaseMember(personalInfoRequestBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(BaseResponse personalInfoBeans) {
                        // The tv_confirm declared a few lines below is the dialog's own button and
                        // shadows the activity's field; its click only dismisses the sheet.
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ChangePortraitActivity.this, R.style.BottomSheetDialog);
                        // Inflated with a null root and attachToRoot false; setContentView then
                        // puts the view into the sheet.
                        View dialogView=LayoutInflater.from(ChangePortraitActivity.this).inflate(R.layout.layout_portrait_change_success_dialog,null,false);
                        bottomSheetDialog.setContentView(dialogView);
                        TextView tv_confirm=dialogView.findViewById(com.kcaacdd.gcvc.R.id.tv_confirm);
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                            }
                        });
                        bottomSheetDialog.show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
