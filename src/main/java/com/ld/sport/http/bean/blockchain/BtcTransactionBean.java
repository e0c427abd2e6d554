package com.ld.sport.http.bean.blockchain;

/**
 * One point of the chain-game chart (queryUsdtKChart). No caller reads a member of it yet.
 */
public class BtcTransactionBean {
}
