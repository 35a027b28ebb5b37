/*
 * Holds the extra part of a message: a user id and a type.
 */
package com.welmetra.newpackage.bean;

public class MsgExtraBean {

    public String user_id;
    public String type;

   }
