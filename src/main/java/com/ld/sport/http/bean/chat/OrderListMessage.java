package com.ld.sport.http.bean.chat;

/**
 * One shown-off order in the chat room list (Beans.ShowOrderParentBean.orderList,
 * queryOrderIsBask). No caller reads a member of it yet.
 */
public class OrderListMessage {
}
