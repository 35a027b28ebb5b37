/*
 * Stand-in for the RongCloud IM SDK: the common type of message bodies (TextMessage,
 * CommandMessage).
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
