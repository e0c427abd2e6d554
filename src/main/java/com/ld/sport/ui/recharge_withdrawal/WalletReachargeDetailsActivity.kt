package com.ld.sport.ui.recharge_withdrawal

/**
 * A saved e-wallet deposit order; it shows the same order fields as a bank transfer.
 */
class WalletReachargeDetailsActivity : BankReachargeDetailsActivity()
