/*
 * Pairs a chat record id with the content saved under it.
 */
package com.welmetra.newpackage.bean;

public class SaveChatRecordBean {

    public String chatRecordId;
    public String content;

  }
