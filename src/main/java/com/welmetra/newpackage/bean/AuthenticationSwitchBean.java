/*
 * Wraps a single string switch value, which stays null unless assigned.
 */
package com.welmetra.newpackage.bean;

public class AuthenticationSwitchBean {

    public String authentication_switch;

   }
