/*
 * Carries one piece of text as an event; the final field fixes the text at construction.
 */
package com.rallevel.duduhelper.Eventbus;

/**
 * EventBus消息：一段文字
 */
public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
