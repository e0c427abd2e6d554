package com.ld.sport.ui.me.security_center;

import com.ld.sport.R;
import com.ld.sport.http.bean.BankCardInfoBean;
import com.ld.sport.http.bean.UnBindBankCardBean;

import java.util.List;

/**
 * Binds an e-wallet: as AddBankActivity, with the company's wallet list to choose from.
 */
public class AddWallerActivity extends AddBankActivity {

    @Override
    protected int getTitleRes() {
        return R.string.add_wallet;
    }

    @Override
    protected List<UnBindBankCardBean> getChoices(BankCardInfoBean info) {
        return info.getCompanyWalletAccountList();
    }
}
