/*
 * Holds configuration strings plus an optional nested block of auto-send message settings.
 */
package com.welmetra.newpackage.bean;

public class ConfigBean {

    public String android_version;
    public String version;
    public String wx_appid;
    public String cankaimai_sex;
    public AutoSendMessageInfo autoSendMessageInfo;

    /**
     * A non-static inner class, so constructing it needs an outer ConfigBean; content may hold
     * several message strings.
     */
    public class AutoSendMessageInfo {

        public String send_interval;
        public String send_switch;
        public String user_id;
        public String register_delay;
        public String[] content;
     }
}
