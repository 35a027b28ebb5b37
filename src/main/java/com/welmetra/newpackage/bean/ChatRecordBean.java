/*
 * Holds one chat record's ids, timestamps and types as strings, with the body kept in a
 * ContentBean.
 */
package com.welmetra.newpackage.bean;

public class ChatRecordBean {

    public String id;
    public String from_user_id;
    public String to_user_id;
    public String objectName;
    public String source;
    public String msg_timestamp;
    public String msgUID;
    public ContentBean content;
    public String channelType;
    public String sensitiveType;
    public int receiveTotal;

    /**
     * A non-static inner class, so creating one directly needs an enclosing ChatRecordBean;
     * ContentBean refers to it as ChatRecordBean.User.
     */
    public class User {

        public String id;
        public String name;
        public String portrait;

     }
}
