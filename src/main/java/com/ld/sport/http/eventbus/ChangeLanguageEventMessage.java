package com.ld.sport.http.eventbus;

/**
 * EventBus message. The app language changed; open screens restart or recreate.
 */
public class ChangeLanguageEventMessage {
}
