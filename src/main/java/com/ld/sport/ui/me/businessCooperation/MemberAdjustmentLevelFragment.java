/*
 * Collects a member's application to change level, with details of their account on another
 * platform, up to five pictures and a terminal type, and sends it to the server through
 * TicketControllerLoader. onViewCreated binds the form, sets localized hints and labels, and asks
 * the server for this month's record figures. Picked pictures go into imageBeanList ahead of one
 * add placeholder that stays last, and the upload label counts only the real pictures. On confirm,
 * onClick checks the required fields in order. With pictures it uploads them first and passes the
 * returned paths to changeLeve, otherwise it calls changeLeve directly, and isUploadImg blocks a
 * second submit while either request runs.
 */
package com.ld.sport.ui.me.businessCooperation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.LineRecordActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.PlatformDialog;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShowImgListAdapter;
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
 * Acts as its own listener for three sources: picture deletes from ShowImgListAdapter, clicks on
 * the record link, the confirm button and the terminal field, and the terminal choice from
 * PlatformDialog.
 */
public class MemberAdjustmentLevelFragment extends Fragment implements ShowImgListAdapter.OnDeleteListener, View.OnClickListener, PlatformDialog.OnPlatformClickListener {
    /**
     * Request code that onActivityResult checks before it reads a picture selector result. Results
     * with any other code are ignored.
     */
    private static final int IMAGE_CODE = 9999;
    private ShowImgListAdapter showImgListAdapter;
    private RecyclerView pic_listview;
    /**
     * The current add placeholder, of type 1. onDelete finds it by reference, so clearText must
     * replace this field whenever it builds a new placeholder.
     */
    private ImageBean imageBean;
    /**
     * Picked pictures (type 2) come first and the placeholder, when present, comes last. The list
     * holds at most five entries, so five pictures leave no room for the placeholder.
     */
    private List<ImageBean> imageBeanList = new ArrayList<>();
    private EditText et_member_account;
    private EditText et_other_platform_level;
    private EditText et_other_platform_account_guide_link;
    private EditText et_other_platform_account;
    private EditText tv_other_platform_pw;
    private TextView tv_terminal;
    private EditText et_remarks;
    private String upload_img;
    private String picture_info_explain;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    /**
     * True from the start of an upload or submit until a failure, an empty upload reply or the
     * submit reply arrives. While it is true, the confirm click does nothing.
     */
    private boolean isUploadImg;
    /**
     * Null until a terminal is chosen in PlatformDialog, and reset to null by clearText. onClick
     * refuses to submit while it is empty.
     */
    private String terminalType;
    private PlatformDialog platformDialog;
    private TextView tv_confirm_apply;
    /**
     * Holds an account passed to setAccount, which may come before the view exists. onViewCreated
     * copies it into et_member_account.
     */
    private String changeLevelAccount = "";
    private TextView text_des2;
    private TextView tv_upload_pic_des;
    private TextView tv_member_account_desc;
    private TextView tv_other_platform_level_desc;
    private TextView tv_other_platform_account_guide_link;
    private TextView tv_other_platform_account_desc;
    private TextView tv_other_platform_pw_desc;
    private TextView tv_terminal_desc;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without being attached, and container only supplies the layout
        // parameters. The fragment manager adds the returned view itself.
        LayoutInflater layoutReInflater = LayoutInflater.from(getContext());
        return layoutReInflater.inflate(R.layout.layout_member_adjustment_level_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        tv_member_account_desc = view.findViewById(R.id.tv_member_account_desc);
        et_member_account = view.findViewById(R.id.et_member_account);
        text_des2 = view.findViewById(R.id.text_des2);
        tv_upload_pic_des = view.findViewById(R.id.tv_upload_pic_des);
        pic_listview = view.findViewById(R.id.pic_listview);
        tv_other_platform_level_desc = view.findViewById(R.id.tv_other_platform_level_desc);
        tv_other_platform_account_guide_link = view.findViewById(R.id.tv_other_platform_account_guide_link);
        tv_other_platform_account_desc = view.findViewById(R.id.tv_other_platform_account_desc);
        tv_other_platform_pw_desc = view.findViewById(R.id.tv_other_platform_pw_desc);
        et_other_platform_level = view.findViewById(R.id.et_other_platform_level);
        et_other_platform_account_guide_link = view.findViewById(R.id.et_other_platform_account_guide_link);
        et_other_platform_account = view.findViewById(R.id.et_other_platform_account);
        tv_other_platform_pw = view.findViewById(R.id.tv_other_platform_pw);
        tv_terminal_desc = view.findViewById(R.id.tv_terminal_desc);
        tv_terminal = view.findViewById(R.id.tv_terminal);
        et_remarks = view.findViewById(R.id.et_remarks);
        tv_confirm_apply = view.findViewById(R.id.tv_confirm_apply);

        et_member_account.setHint(LanguageManager.INSTANCE.getString(R.string.member_account_input));
        et_other_platform_level.setHint(LanguageManager.INSTANCE.getString(R.string.input_other_platform_level));
        et_other_platform_account_guide_link.setHint(LanguageManager.INSTANCE.getString(R.string.input_other_platform_link));
        et_other_platform_account.setHint(LanguageManager.INSTANCE.getString(R.string.input_other_platform_account));
        tv_other_platform_pw.setHint(LanguageManager.INSTANCE.getString(R.string.input_other_platform_password));
        // Shows any account stored by an earlier setAccount call. The default is an empty string,
        // which leaves the field blank.
        et_member_account.setText(changeLevelAccount);
        // Pictures and the placeholder are laid out in a vertical grid of four columns.
        pic_listview.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));
        // A type-1 ImageBean acts as the add placeholder and is created once, starting as the only
        // entry. imageBean keeps a reference to it so onDelete can find it again.
        if (imageBean == null) {
            imageBean = new ImageBean();
            imageBean.setType(1);
            imageBeanList.add(imageBean);
        }
        showImgListAdapter = new ShowImgListAdapter(getContext(), imageBeanList);
        showImgListAdapter.setItemLayoutId(R.layout.layout_show_img_list_item_three);
        showImgListAdapter.setOnDeleteListener(this);
        pic_listview.setAdapter(showImgListAdapter);

        upload_img = LanguageManager.INSTANCE.getString(R.string.upload_img);
        picture_info_explain = LanguageManager.INSTANCE.getString(R.string.picture_info_explain);

        // The grey span covers as many trailing characters as the explanation text has. For
        // example, "Upload(0/5) Tip" makes characters 12 to 15 grey.
        String text = upload_img + "(0/5) " + picture_info_explain;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.color_a5a9b3, null)),
                text.length() - picture_info_explain.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_upload_pic_des.setText(spannableString);


        // Each label gets its first character colored by setText, and the rest of the text keeps
        // the view's own color.
        setText(LanguageManager.INSTANCE.getString(R.string.member_account_tips), tv_member_account_desc);


        setText(LanguageManager.INSTANCE.getString(R.string.others_platform_level), tv_other_platform_level_desc);
        setText(LanguageManager.INSTANCE.getString(R.string.others_platform_link), tv_other_platform_account_guide_link);
        setText(LanguageManager.INSTANCE.getString(R.string.others_platform_account), tv_other_platform_account_desc);
        setText(LanguageManager.INSTANCE.getString(R.string.others_platform_password), tv_other_platform_pw_desc);
        setText(LanguageManager.INSTANCE.getString(R.string.terminal_type_tips), tv_terminal_desc);

        text_des2.setOnClickListener(this);
        tv_confirm_apply.setOnClickListener(this);
        tv_terminal.setOnClickListener(this);
        // The figures load once each time the view is created, and they fill tv_1 to tv_3 when the
        // reply comes back.
        monthchangeLeveRecord();
    }

    /**
     * Colors only the first character, from index 0 to 1, with a fixed color. txt must hold at
     * least one character, because setSpan rejects a span that runs past the end of the text.
     */
    private void setText(String txt, TextView textView) {
        SpannableString textNumStr = new SpannableString(txt);
        textNumStr.setSpan(
                new ForegroundColorSpan(Color.parseColor("#F4926F")
                ), 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        textView.setText(textNumStr);
    }

    /**
     * Builds the same label as onViewCreated with the given count in place of 0. For example, "3"
     * gives "Upload(3/5) Tip" with the explanation part colored. Callers pass the number of real
     * pictures, not counting the placeholder.
     */
    private SpannableString getSpannableString(String num) {
        String text = upload_img + "(" + num + "/5) " + picture_info_explain;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A5A9B3")), text.length() - picture_info_explain.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onDelete(int position) {
        // Drops the entry the adapter reports. If the list was full, with five pictures and no
        // placeholder, it now has four pictures, so the placeholder is appended again and the
        // label shows 5 - 1 = 4.
        imageBeanList.remove(position);
        int find = imageBeanList.indexOf(imageBean);
        if (find < 0) imageBeanList.add(imageBean);
        showImgListAdapter.notifyDataSetChanged();
        SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size() - 1));
        tv_upload_pic_des.setText(spannableString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result for IMAGE_CODE that carries data is handled. A cancelled picker
        // leaves the list unchanged.
        if (requestCode == IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<LocalMedia> mSelectedList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used, so each pick adds at most one picture.
                LocalMedia localMedia = mSelectedList.get(0);
                if (localMedia != null) {
                    if (!TextUtils.isEmpty(localMedia.getPath())) {
                        ImageBean imageBean = new ImageBean();
                        imageBean.setType(2);
                        // The check above uses the original path, but the stored source is the
                        // compressed path. doRequestForImageData reads that stored value.
                        imageBean.setSourceUrl(localMedia.getCompressPath());
                        // Putting the new picture at index 0 keeps the placeholder at the end of
                        // the list.
                        imageBeanList.add(0, imageBean);
                        // With four pictures and the placeholder, the insert makes six entries.
                        // Removing the last one drops the placeholder and leaves five pictures, so
                        // the label shows 5. Below six entries the placeholder stays and the label
                        // shows size - 1.
                        if (imageBeanList.size() > 5) {
                            imageBeanList.remove(imageBeanList.size() - 1);
                            SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size()));
                            tv_upload_pic_des.setText(spannableString);
                        } else {
                            SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size() - 1));
                            tv_upload_pic_des.setText(spannableString);
                        }
                        showImgListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * First of two requests: it uploads the picked files, and on a non-empty reply it calls
     * changeLeve with the returned paths. onClick calls it only when at least one picture is in
     * the list.
     */
    private void doRequestForImageData() {
        isUploadImg = true;
        // The array is sized to the whole list, but only entries with a non-empty source path are
        // added. i1 packs them from index 0 in list order.
        MultipartBody.Part[] parts = new MultipartBody.Part[imageBeanList.size()];
        int i1 = 0;
        for (int i = 0; i < imageBeanList.size(); i++) {
            if (!TextUtils.isEmpty(imageBeanList.get(i).getSourceUrl())) {
                File file = new File(imageBeanList.get(i).getSourceUrl());
                // Each file is sent under the form field name "file" with its own file name.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                parts[i1] = bodyPart;
                i1++;
            }
        }

        // isUploadImg was already set above, so the confirm button stays blocked until onError, an
        // empty reply or the submit finishes.
        ticketControllerLoader.uploadImg(parts)
                .subscribe(new ErrorHandleSubscriber<List<UserPortraitBean>>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isUploadImg = false;
                    }

                    @Override
                    public void onNext(List<UserPortraitBean> list) {
                        if (list != null && !list.isEmpty()) {
                            UserPortraitBean uploadImgResponse = list.get(0);
                            StringBuilder imgs = new StringBuilder();
                            for (int i = 0; i < list.size(); i++) {
                                String src = list.get(i).getSrc();
                                // Keeps each returned src from its last "sport/" onward. For
                                // example, "/a/sport/b.png" becomes "sport/b.png", and several
                                // results are joined with commas, as in "sport/b.png,sport/c.png".
                                imgs.append(src.substring(src.lastIndexOf("sport/")));
                                if (i < list.size() - 1) {
                                    imgs.append(",");
                                }
                            }
                            ChangelineRequestBean changelineRequestBean = new ChangelineRequestBean();
                            // The request is built from the form as it stands when the upload
                            // reply arrives, not as it stood when confirm was pressed.
                            changelineRequestBean.setAccount(et_member_account.getText().toString().trim());
                            changelineRequestBean.setImage_url(imgs.toString());
                            changelineRequestBean.setOther_grade(et_other_platform_level.getText().toString().trim());
                            changelineRequestBean.setOther_url(et_other_platform_account_guide_link.getText().toString().trim());
                            changelineRequestBean.setTerminal_type(terminalType);
                            changelineRequestBean.setOther_account(et_other_platform_account.getText().toString().trim());
                            changelineRequestBean.setOther_password(tv_other_platform_pw.getText().toString().trim());
                            changelineRequestBean.setRemark(et_remarks.getText().toString().trim());
                            changeLeve(changelineRequestBean);
                        } else {
                            isUploadImg = false;
                        }
                    }


                });

    }

    /**
     * Second request, sending the application. It is reached either straight from onClick when
     * there are no pictures or from the upload reply. It sets isUploadImg again so the block holds
     * in both paths.
     */
    private void changeLeve(ChangelineRequestBean changelineRequestBean) {
        isUploadImg = true;
        ticketControllerLoader.changeLeve(changelineRequestBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isUploadImg = false;
                        // On failure the exception message is shown as a toast after the shared
                        // error handler has run, and the form is left as it was.
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseResponse simpleData) {
                        isUploadImg = false;
                        String fail = simpleData.remark;
                        // A remark of "ok" in any case shows the localized success text. Any other
                        // remark is shown as it is. remark must not be null here. Only a success
                        // clears the form, so a refused application keeps what was entered.
                        String ok = Objects.equals(simpleData.remark.toLowerCase(), "ok") ? LanguageManager.INSTANCE.getString(R.string.apply_submit_success) : fail;
                        Toast.makeText(getContext(), ok, Toast.LENGTH_SHORT).show();
                        if (Objects.equals(simpleData.remark.toLowerCase(), "ok")) clearText();
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The record link opens LineRecordActivity with isChangeLine false,
        // confirm validates and submits, and the terminal field opens the terminal picker.
        int i = v.getId();
        if (i == R.id.text_des2) {
            Intent intent = new Intent(getContext(), LineRecordActivity.class);
            intent.putExtra("title", LanguageManager.INSTANCE.getString(R.string.change_level_record));
            intent.putExtra("isChangeLine", false);
            getContext().startActivity(intent);
        } else if (i == R.id.tv_confirm_apply) {
            // Ignores taps while an upload or submit is running, so one application is not sent
            // twice.
            if (isUploadImg) {
                return;
            }
            // The required fields are checked in order: member account, other platform level,
            // link, account, password, then terminal type. The first empty one shows its own hint
            // text as a toast and stops, and remarks are optional.
            if (TextUtils.isEmpty(et_member_account.getText().toString().trim())) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.member_account_input), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(et_other_platform_level.getText().toString().trim())) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.input_other_platform_level), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(et_other_platform_account_guide_link.getText().toString().trim())) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.input_other_platform_link), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(et_other_platform_account.getText().toString().trim())) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.input_other_platform_account), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(tv_other_platform_pw.getText().toString().trim())) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.input_other_platform_password), Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(terminalType)) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.please_choose_terminal_type), Toast.LENGTH_SHORT).show();
                return;
            }


            // The list always holds the placeholder, so a size above 1 means at least one real
            // picture. With five pictures the placeholder is gone but the size is still 5.
            if (imageBeanList.size() > 1) {
                doRequestForImageData();
            } else {
                // Without pictures the request is sent with no image URL set, and every other
                // field is filled the same way as in the upload reply.
                ChangelineRequestBean changelineRequestBean = new ChangelineRequestBean();
                changelineRequestBean.setAccount(et_member_account.getText().toString().trim());
                changelineRequestBean.setOther_grade(et_other_platform_level.getText().toString().trim());
                changelineRequestBean.setOther_url(et_other_platform_account_guide_link.getText().toString().trim());
                changelineRequestBean.setTerminal_type(terminalType);
                changelineRequestBean.setOther_account(et_other_platform_account.getText().toString().trim());
                changelineRequestBean.setOther_password(tv_other_platform_pw.getText().toString().trim());
                changelineRequestBean.setRemark(et_remarks.getText().toString().trim());
                changeLeve(changelineRequestBean);

            }
        } else if (i == R.id.tv_terminal) {
            // The dialog is built once and reused, so later taps show the same instance.
            if (platformDialog == null) {
                platformDialog = new PlatformDialog(getContext(), R.style.BottomPourDialogStyle);
                platformDialog.setOnChoosePortraitListener(this);
            }
            platformDialog.show();
        }
    }

    /**
     * The chosen type is both shown in the terminal field and stored as the value sent to the
     * server. The text turns black once a choice is made.
     */
    @Override
    public void onDialogDismiss(String type) {
        tv_terminal.setTextColor(Color.BLACK);
        tv_terminal.setText(type);
        terminalType = type;

    }

    /**
     * Fetches this month's record figures with an empty Object as the request body. A null reply
     * leaves the three views as they are.
     */
    private void monthchangeLeveRecord() {
        ticketControllerLoader.monthchangeLeveRecord(new Object())
                .subscribe(new ErrorHandleSubscriber<MonthRecordBean>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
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

    /**
     * Can be called before or after the view exists. The value is always stored, and it is written
     * to the field only when the field has been bound.
     */
    public void setAccount(String account) {
        changeLevelAccount = account;
        if (et_member_account != null) {
            et_member_account.setText(account);
        }
    }

    /**
     * Called only after a successful submit. It resets pictures, the label count, the other
     * platform fields, the terminal and remarks, but keeps the member account.
     */
    private void clearText() {
        imageBeanList.clear();
        // A fresh placeholder replaces the old one, and the field is updated so that onDelete
        // compares against the entry that is now in the list.
        imageBean = new ImageBean();
        imageBean.setType(1);
        imageBeanList.add(imageBean);
        showImgListAdapter.notifyDataSetChanged();
        SpannableString spannableString = getSpannableString("0");
        tv_upload_pic_des.setText(spannableString);

        et_other_platform_level.setText("");
        et_other_platform_account_guide_link.setText("");
        et_other_platform_account.setText("");
        tv_other_platform_pw.setText("");
        tv_terminal.setText(LanguageManager.INSTANCE.getString(R.string.choose_terminal_type));
        // Setting this to null makes the next confirm ask for a terminal type again, even though
        // the field now shows the prompt text.
        terminalType = null;
        et_remarks.setText("");
    }
}
