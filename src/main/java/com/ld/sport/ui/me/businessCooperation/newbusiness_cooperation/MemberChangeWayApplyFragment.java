/*
 * Runs a line change application form: the user enters a member account, picks a terminal type
 * from a bottom dialog, may attach up to five pictures and a remark, then submits. Submission
 * checks the fields, then either posts the form directly or first uploads the pictures and posts
 * the form with the returned paths. imageBeanList drives the picture grid and keeps a type-1
 * placeholder last until five pictures fill it. isUploadImg blocks new submissions while a request
 * runs. When the view is created, it also loads this month's line change figures into three
 * labels.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ChangelineRequestBean;
import com.ld.sport.http.bean.ImageBean;
import com.ld.sport.http.bean.MonthRecordBean;
import com.ld.sport.http.bean.UserPortraitBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.AppSPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @FileName :  com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.MemberChangeWayApplyFragment
 * @Description : 线路转换
 */
public class MemberChangeWayApplyFragment extends Fragment implements View.OnClickListener, ShowImgListAdapter.OnDeleteListener, PlatformDialog.OnPlatformClickListener {
    /**
     * Request code that onActivityResult accepts for picture picker results; results with any
     * other code are ignored.
     */
    private static final int IMAGE_CODE = 9999;
    private EditText et_remarks;
    private PlatformDialog platformDialog;
    private TextView tv_terminal, tv_confirm_apply;
    private EditText et_input_account;
    private TextView et_parent_account;
    private RecyclerView pic_listview;
    /**
     * Localized pieces of the picture counter label, read in onViewCreated and reused by
     * getSpannableString for every later count.
     */
    private String picture_info_explain;
    private String upload_img;
    private TextView tv_upload_pic_des;
    private ShowImgListAdapter showImgListAdapter;
    private TextView tv_1, tv_2, tv_3;
    /**
     * Backs the picture grid: chosen pictures first, newest at index 0, then the type-1
     * placeholder while fewer than five are chosen; the shown count is the list size minus one
     * while the placeholder is present.
     */
    private List<ImageBean> imageBeanList = new ArrayList<>();
    private ImageBean imageBean;
    /**
     * Terminal type chosen in PlatformDialog; null until a choice is made and again after a
     * successful submit, and onClick refuses to submit while it is empty.
     */
    private String terminalType;
    private TextView tv_account_desc, et_parent_account_desc, tv_terminal_desc,text_des2;
    /**
     * True from the start of an upload or apply request until it fails or returns, so repeated
     * taps on the confirm button do nothing meanwhile.
     */
    private boolean isUploadImg;

    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.layout_member_change_way_apply_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Applies the current language to the texts under the ll container.
        LanguageManager.INSTANCE.replaceViewLanguage((ViewGroup) view.findViewById(com.kcaacdd.gcvc.R.id.ll));

        init();
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        tv_upload_pic_des = view.findViewById(R.id.tv_upload_pic_des);
        pic_listview = view.findViewById(R.id.pic_listview);
        tv_account_desc = view.findViewById(R.id.tv_account_desc);
        et_parent_account_desc = view.findViewById(R.id.et_parent_account_desc);
        tv_terminal_desc = view.findViewById(R.id.tv_terminal_desc);
        text_des2 = view.findViewById(R.id.text_des2);
        tv_terminal = view.findViewById(R.id.tv_terminal);
        tv_confirm_apply = view.findViewById(R.id.tv_confirm_apply);
        et_input_account = view.findViewById(R.id.et_input_account);
        et_parent_account = view.findViewById(R.id.et_parent_account);
        et_remarks = view.findViewById(R.id.et_remarks);

        et_input_account.setHint(LanguageManager.INSTANCE.getString(R.string.member_account_input));
        // Prefills the superior account from the stored user_account value; the confirm check
        // rejects the form if that value is empty.
        et_parent_account.setText(AppSPUtils.getInstance().getString("user_account"));

        // Three-column grid holding the pictures and the placeholder.
        pic_listview.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // Seeds the list once with the type-1 placeholder. onDelete looks up this exact instance
        // with indexOf, so clearText replaces the field and the list together.
        if (imageBean == null) {
            imageBean = new ImageBean();
            imageBean.setType(1);
            imageBeanList.add(imageBean);
        }
        // Each later change to imageBeanList is followed by notifyDataSetChanged on this adapter,
        // and delete taps come back through onDelete.
        showImgListAdapter = new ShowImgListAdapter(getContext(), imageBeanList);
        showImgListAdapter.setItemLayoutId(R.layout.layout_show_img_list_item_three);
        showImgListAdapter.setOnDeleteListener(this);
        pic_listview.setAdapter(showImgListAdapter);

        upload_img = LanguageManager.INSTANCE.getString(R.string.upload_img);
        picture_info_explain = LanguageManager.INSTANCE.getString(R.string.picture_info_explain);
        String s = upload_img + "(0/5) " + picture_info_explain;
        SpannableString spannableString = new SpannableString(s);
        // Colors the tail whose length equals picture_info_explain. For
        // "Upload(0/5) Tips", the explain text is "Tips", so the last 4 characters get the span.
        String[] split = s.split(" ");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A5A9B3")), s.length() - picture_info_explain.length(), spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_upload_pic_des.setText(spannableString);
        // Each required field label starts with "* ", and setText colors that asterisk.
        setText("* " + LanguageManager.INSTANCE.getString(R.string.member_account) + ":", tv_account_desc);
        setText("* " + LanguageManager.INSTANCE.getString(R.string.superior_account) + ":", et_parent_account_desc);
        setText("* " + LanguageManager.INSTANCE.getString(R.string.terminal_type) + ":", tv_terminal_desc);

        text_des2.setOnClickListener(this);
        tv_terminal.setOnClickListener(this);
        tv_confirm_apply.setOnClickListener(this);
        // Loads the monthly figures each time the view is created.
        monthChangeLineRecord();
    }

    /**
     * Rebuilds the counter label for a given count; for example size "2" gives upload_img + "(2/5)
     * " + picture_info_explain, with the explain text grayed as in onViewCreated.
     */
    private SpannableString getSpannableString(String size) {
        String s = upload_img + "(" + size + "/5) " + picture_info_explain;
        SpannableString spannableString = new SpannableString(s);
        String[] split = s.split(" ");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A5A9B3")), s.length() - picture_info_explain.length(), spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Colors only the first character of the label, the leading asterisk, and leaves the rest in
     * the default color.
     */
    private void setText(String strings, TextView tv) {
        SpannableString spannableString = new SpannableString(strings);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F4926F")), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.tv_terminal) {//终端
            // The dialog is created on the first tap and reused afterwards, so its listener is set
            // only once.
            if (platformDialog == null) {
                platformDialog = new PlatformDialog(getContext(), R.style.BottomPourDialogStyle);
                platformDialog.setOnChoosePortraitListener(this);
            }
            platformDialog.show();
        } else if (id == R.id.tv_confirm_apply) {//确定申请
            // Ignores taps while a previous upload or apply request is still running.
            if (isUploadImg) {
                return;
            }
            // Checks run in this order and stop at the first empty value with a toast: superior
            // account, member account, terminal type.
            if (TextUtils.isEmpty(et_parent_account.getText().toString().trim())) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.input_superior_account), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(et_input_account.getText().toString().trim())) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.member_account_input), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(terminalType)) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.please_choose_terminal_type), Toast.LENGTH_SHORT).show();
                return;
            }
            // More than one entry means at least one picture besides the placeholder, or five
            // pictures filling the list, so pictures are uploaded first and the form is sent from
            // the upload callback; otherwise the form goes out without an image URL.
            if (imageBeanList.size() > 1) {
                doRequestForImageData();
            } else {
                ChangelineRequestBean requestBody = new ChangelineRequestBean();
                requestBody.setName(et_input_account.getText().toString().trim());
                requestBody.setRemark(et_remarks.getText().toString().trim());
                requestBody.setTerminal_type(terminalType);
                requestBody.setNewParentAccount(et_parent_account.getText().toString().trim());
                applyChangeLine(requestBody);
            }
        } else if (id == R.id.text_des2) {//转换记录
            // Opens LineRecordActivity with the change record title and the isChangeLine flag set.
            Intent intent = new Intent(getContext(), LineRecordActivity.class);
            intent.putExtra("title", LanguageManager.INSTANCE.getString(R.string.change_record));
            intent.putExtra("isChangeLine", true);
            getContext().startActivity(intent);
        }
    }

    private void applyChangeLine(ChangelineRequestBean requestBody) {
        // Set here as well as in doRequestForImageData, because this method is also called
        // directly when no pictures are attached.
        isUploadImg = true;
        ticketControllerLoader.changeLine(requestBody).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Clears the busy flag so the user can submit again after a failure.
                isUploadImg = false;

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                isUploadImg = false;
                String message = baseResponse.remark;
                // The remark is compared with "ok" ignoring case, so "OK" shows the localized
                // success toast, while any other remark is shown to the user as it came.
                if (Objects.equals(baseResponse.remark.toLowerCase(), "ok")) {
                    message = LanguageManager.INSTANCE.getString(R.string.apply_submit_success);
                }
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                // Only a success clears the form, so a refused application keeps what was entered.
                if (Objects.equals(baseResponse.remark.toLowerCase(), "ok")) clearText();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void init() {

    }

    @Override
    public void onDelete(int pos) {
        // pos is the adapter position of the deleted item.
        imageBeanList.remove(pos);
        // 多添加一张展示
        if (imageBeanList.indexOf(imageBean) < 0) {
            imageBeanList.add(imageBean);
        }
        // 更新adapter
        showImgListAdapter.notifyDataSetChanged();
        // The count leaves out the placeholder; for example, deleting one of five pictures leaves
        // four, the placeholder is added back, the list size is 5, and the label shows 4/5.
        SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size() - 1));
        tv_upload_pic_des.setText(spannableString);
    }

    @Override
    public void
    onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only the first selected item is used; the grid stores its compressed path, while
                // the check below tests the original path.
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                LocalMedia images = result.get(0);
                if (images != null && !TextUtils.isEmpty(images.getPath())) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setType(2);
                    imageBean.setSourceUrl(images.getCompressPath());
                    // New pictures go in front, which keeps the placeholder last.
                    imageBeanList.add(0, imageBean);
                    // 多添加一张图片，最多5张
                    if (imageBeanList.size() > 5) {
                        // 移除最后一张
                        imageBeanList.remove(imageBeanList.size() - 1);
                        // Reached when the fifth picture pushes the placeholder out: 4 pictures +
                        // placeholder + the new one = 6, the placeholder is removed, and the label
                        // shows 5/5.
                        SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size()));
                        tv_upload_pic_des.setText(spannableString);
                    } else {
                        // The placeholder is still present, so it is left out of the count: 1
                        // picture + placeholder = 2, label 1/5.
                        SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size() - 1));
                        tv_upload_pic_des.setText(spannableString);
                    }
                    showImgListAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * 上传图片
     */
    private void doRequestForImageData() {
        // Blocks further confirm taps until the upload fails, returns nothing, or the apply
        // request that follows it ends.
        isUploadImg = true;
        MultipartBody.Part[] imagePath = new MultipartBody.Part[imageBeanList.size()];
        int j = 0;
        // Entries with an empty source URL are skipped, and j counts only the filled parts, so any
        // slots from j onward stay null.
        for (int i = 0; i < imageBeanList.size(); i++) {
            if (!TextUtils.isEmpty(imageBeanList.get(i).getSourceUrl())) {
                File file = new File(imageBeanList.get(i).getSourceUrl());
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                imagePath[j] = body;
                j++;
            }
        }
        ticketControllerLoader.uploadImg(imagePath).subscribe(new ErrorHandleSubscriber<List<UserPortraitBean>>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                isUploadImg = false;
            }

            @Override
            public void onNext(List<UserPortraitBean> imgList) {
                if (imgList != null && !imgList.isEmpty()) {
                    UserPortraitBean userPortraitBean = imgList.get(0);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < imgList.size(); i++) {
                        String src1 = imgList.get(i).getSrc();
                        // Keeps each returned src from its last "sport/" onward and joins them
                        // with ";": "host/a/sport/x.png" and "host/b/sport/y.png" become
                        // "sport/x.png;sport/y.png".
                        String src = src1.substring(src1.lastIndexOf("sport/"));
                        sb.append(src);
                        if (i < imgList.size() - 1) {
                            sb.append(";");
                        }
                    }
                    // The form is built from the fields as they stand when the upload returns, not
                    // as they were when confirm was tapped.
                    ChangelineRequestBean requestBody = new ChangelineRequestBean();
                    requestBody.setName(et_input_account.getText().toString().trim());
                    requestBody.setImage_url(sb.toString());
                    requestBody.setRemark(et_remarks.getText().toString().trim());
                    requestBody.setTerminal_type(terminalType);
                    requestBody.setNewParentAccount(et_parent_account.getText().toString().trim());
                    applyChangeLine(requestBody);
                } else {
                    // An empty upload result sends no application and releases the busy flag.
                    isUploadImg = false;
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onDialogDismiss(String terminalType) {
        tv_terminal.setTextColor(Color.BLACK);
        tv_terminal.setText(terminalType);
        this.terminalType = terminalType;
    }

    private void monthChangeLineRecord() {
        // The request takes an empty object body; the response fills the month count, total count
        // and rate into tv_1, tv_2 and tv_3.
        ticketControllerLoader.monthChangeLineRecord(new Object()).subscribe(new ErrorHandleSubscriber<MonthRecordBean>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(MonthRecordBean monthRecordBean) {
                if (monthRecordBean != null) {
                    tv_1.setText(monthRecordBean.getMonthCount());
                    tv_2.setText(monthRecordBean.getTotalCount());
                    tv_3.setText(monthRecordBean.getRate());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void clearText() {
        // Resets pictures to a fresh placeholder and the counter to 0/5. The superior account is
        // left as it is, the terminalType field is cleared, and the terminal label returns to the
        // prompt.
        imageBeanList.clear();
        imageBean = new ImageBean();
        imageBean.setType(1);
        imageBeanList.add(imageBean);
        showImgListAdapter.notifyDataSetChanged();
        SpannableString spannableString = getSpannableString("0");
        tv_upload_pic_des.setText(spannableString);
        et_input_account.setText("");
        tv_terminal.setText(LanguageManager.INSTANCE.getString(R.string.choose_terminal_type));
        terminalType = null;
        et_remarks.setText("");
    }
}
