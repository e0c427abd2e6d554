/*
 * Renders two kinds of rows from BoundBankCardBean items: account rows (type 111111) and a single
 * add row (type 222222 or any other type). The mode string given to the constructor ("1", "2" or
 * "3") drives every mode-dependent choice in convert. It picks the confirmation-dialog wording and
 * the "isUnBindBankCard" value sent to UnbindBankCardActivity when a row's delete icon is tapped.
 * It also picks the label on the add row and the screen that row opens. The add screens receive
 * currencyType as an extra.
 */
package com.ld.sport.ui.me.security_center;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ld.sport.R;
import com.ld.sport.http.bean.BoundBankCardBean;
import com.ld.sport.ui.language.LanguageManager;

import java.util.Objects;

public class BankCardManagerListAdapter extends BaseMultiItemQuickAdapter<BoundBankCardBean, BaseViewHolder> {
    /**
     * Forwarded unchanged as the "currencyType" extra to whichever add screen the add row opens;
     * it is an empty string unless assigned from outside.
     */
    public String currencyType = "";
    /**
     * Mode string compared against "1", "2" and "3"; any other value falls to the delete-address
     * wording and the add-wallet label.
     */
    private String isBankManage;

    /**
     * Binds the two view types to their layouts; the item types themselves must be set on each
     * bean by the caller before the data is submitted.
     */
    public BankCardManagerListAdapter(String isBankManage) {
        this.isBankManage = isBankManage;
        addItemType(111111, R.layout.bank_card_list_item);
        addItemType(222222, R.layout.layout_add_bank_card_btn);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, BoundBankCardBean bankCardInfoBean) {
        // The view type is read at the index that indexOf returns for this bean, so the row is
        // drawn according to the first list element equal to it.
        switch (getDefItemViewType(getData().indexOf(bankCardInfoBean))) {
            case 111111:
                holder.setText(R.id.bank_name, bankCardInfoBean.getBankName());
                holder.setText(com.kcaacdd.gcvc.R.id.tv_bank_no, bankCardInfoBean.getBankAccount());
                Glide.with(getContext()).load(bankCardInfoBean.getLogoImgPath()).into((ImageView) holder.getView(R.id.bank_img));
                // Mode "1" shows the delete icon instead of the unbind text and uses the dialog
                // layout's default wording.
                if (Objects.equals("1", isBankManage)) {
                    holder.getView(com.kcaacdd.gcvc.R.id.iv_delete).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_unbind).setVisibility(View.GONE);
                    holder.getView(com.kcaacdd.gcvc.R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A new bottom sheet is inflated on each tap. btn_1 only dismisses it,
                            // and btn_2 opens the unbind screen and then dismisses.
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
                            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_whether_unbind_tips_dialog, null);
                            TextView btn_1 = view1.findViewById(R.id.btn_1);
                            TextView btn_2 = view1.findViewById(R.id.btn_2);

                            btn_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomSheetDialog.dismiss();
                                }
                            });
                            btn_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getContext(), UnbindBankCardActivity.class);
                                    intent.putExtra("BankId", bankCardInfoBean.getMemberBankAccountId());
                                    // Tells UnbindBankCardActivity it was opened from bank-card
                                    // mode; the other branches send "3" and "2".
                                    intent.putExtra("isUnBindBankCard", "1");
                                    getContext().startActivity(intent);
                                    bottomSheetDialog.dismiss();
                                }
                            });
                            bottomSheetDialog.setContentView(view1);
                            bottomSheetDialog.show();
                        }
                    });

                } else if (Objects.equals("3", isBankManage)) {
                    holder.getView(com.kcaacdd.gcvc.R.id.iv_delete).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_unbind).setVisibility(View.GONE);
                    holder.getView(com.kcaacdd.gcvc.R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
                            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_whether_unbind_tips_dialog, null);
                            TextView btn_1 = view1.findViewById(R.id.btn_1);
                            TextView btn_2 = view1.findViewById(R.id.btn_2);
                            TextView tv_content = view1.findViewById(com.kcaacdd.gcvc.R.id.tv_content);
                            // Only the body text is overridden here, so both buttons keep the
                            // layout's default labels.
                            tv_content.setText(LanguageManager.INSTANCE.getString(R.string.unbind_your_current_waller));
                            btn_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomSheetDialog.dismiss();
                                }
                            });
                            btn_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getContext(), UnbindBankCardActivity.class);
                                    intent.putExtra("BankId", bankCardInfoBean.getMemberBankAccountId());
                                    intent.putExtra("isUnBindBankCard", "3");
                                    getContext().startActivity(intent);
                                    bottomSheetDialog.dismiss();
                                }
                            });
                            bottomSheetDialog.setContentView(view1);
                            bottomSheetDialog.show();
                        }
                    });

                } else {
                    holder.getView(com.kcaacdd.gcvc.R.id.iv_delete).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_unbind).setVisibility(View.GONE);
                    holder.getView(com.kcaacdd.gcvc.R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
                            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_whether_unbind_tips_dialog, null);
                            TextView tv_content = view1.findViewById(com.kcaacdd.gcvc.R.id.tv_content);
                            TextView btn_1 = view1.findViewById(R.id.btn_1);
                            TextView btn_2 = view1.findViewById(R.id.btn_2);
                            tv_content.setText(LanguageManager.INSTANCE.getString(R.string.whether_to_delete_the_current_address));
                            btn_1.setText(LanguageManager.INSTANCE.getString(R.string.do_not_delete_ie_yet));
                            btn_2.setText(LanguageManager.INSTANCE.getString(R.string.confirm_to_delete));
                            btn_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomSheetDialog.dismiss();
                                }
                            });
                            btn_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getContext(), UnbindBankCardActivity.class);
                                    // All three branches pass the bean's member bank account id as
                                    // "BankId", whether the row is a card, a wallet or an address.
                                    intent.putExtra("BankId", bankCardInfoBean.getMemberBankAccountId());
                                    intent.putExtra("isUnBindBankCard", "2");
                                    getContext().startActivity(intent);
                                    bottomSheetDialog.dismiss();
                                }
                            });
                            bottomSheetDialog.setContentView(view1);
                            bottomSheetDialog.show();
                        }
                    });
                }
                break;
            // Any type other than 111111 is drawn as the add row, which reads nothing from its
            // bean.
            default:
                TextView tv_name = holder.getView(com.kcaacdd.gcvc.R.id.tv_name);
                // The label follows the mode: "1" gives add-bank, "2" gives add-link-address, and
                // anything else gives add-wallet.
                tv_name.setText(Objects.equals("1", isBankManage) ? LanguageManager.INSTANCE.getString(R.string.add_bank) : Objects.equals("2", isBankManage) ? LanguageManager.INSTANCE.getString(R.string.add_link_address) : LanguageManager.INSTANCE.getString(R.string.add_wallet));
                holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // A mode outside "1", "2" and "3" matches no case, so tapping the row does
                        // nothing; a null mode would throw here because this is a switch on a
                        // String.
                        switch (isBankManage) {
                            case "1":
                                Intent intent = new Intent(getContext(), AddBankActivity.class);
                                intent.putExtra("currencyType", currencyType);
                                getContext().startActivity(intent);
                                break;
                            case "2":
                                Intent intentone = new Intent(getContext(), BindDCLinkActivity.class);
                                intentone.putExtra("currencyType", currencyType);
                                getContext().startActivity(intentone);
                                break;
                            case "3":
                                Intent intentthree = new Intent(getContext(), AddWallerActivity.class);
                                intentthree.putExtra("currencyType", currencyType);
                                getContext().startActivity(intentthree);
                                break;
                        }


                    }
                });


                break;

        }
    }

}
