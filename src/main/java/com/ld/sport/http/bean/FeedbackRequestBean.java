package com.ld.sport.http.bean;

/**
 * Body of addMemberFeedback.
 */
public class FeedbackRequestBean {
}
