package com.ld.sport.http.bean.blockchain;

/**
 * Chain-game period info (usdtDelivery). No caller reads a member of it yet.
 */
public class BtcGameInfoBean {
}
