package com.ld.sport.ui.me.personalinformation;

/**
 * A row of MessageListAdapter.
 */
public class MessageInfoBean {
}
