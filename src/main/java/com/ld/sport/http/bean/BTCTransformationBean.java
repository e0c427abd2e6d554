package com.ld.sport.http.bean;

/**
 * USDT balance entry of queryUSDTBalance.
 */
public class BTCTransformationBean {
}
