package com.ld.sport.http.bean;

import java.io.Serializable;

/**
 * The withdrawal order still open; part of the Serializable DrawCondition.
 */
public class CashOutOrderBean implements Serializable {
}
