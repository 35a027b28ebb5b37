/*
 * Holds a message's text, its extra data and the sending user.
 */
package com.welmetra.newpackage.bean;

public class ContentBean {

    public String content;
    public MsgExtraBean extra;
    public ChatRecordBean.User user;
  }
