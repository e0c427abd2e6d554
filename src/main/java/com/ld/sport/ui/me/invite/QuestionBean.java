package com.ld.sport.ui.me.invite;

/**
 * A question type of the feedback screen.
 */
public class QuestionBean {
}
