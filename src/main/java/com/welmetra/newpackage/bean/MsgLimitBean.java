/*
 * Tracks chat record ids with received and sent totals; both totals default to zero.
 */
package com.welmetra.newpackage.bean;

public class MsgLimitBean {

    public String chatRecordId;
    public String sendChatRecordId;
    public int receiveTotal;
    public int sendTotal;

 }
