/*
 * Holds a token response: a request id, the assumed role user and a set of temporary credentials.
 */
package com.welmetra.newpackage.bean;

public class OssTokenBean {

    /**
     * These capitalised fields share names with their types, so AssumedRoleUser here can mean the
     * field or the type depending on context.
     */
    public String RequestId;
    public AssumedRoleUser AssumedRoleUser;
    public Credentials Credentials;

    public class AssumedRoleUser {

        public String Arn;
        public String AssumedRoleId;

      }

    /**
     * Expiration is kept as a string; nothing in this class parses or checks it.
     */
    public class Credentials {

        public String SecurityToken;
        public String AccessKeySecret;
        public String Expiration;
        public String AccessKeyId;

    }
}
