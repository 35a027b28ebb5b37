/*
 * Pairs one help question with its answer, both as strings.
 */
package com.welmetra.newpackage.bean;

public class HelpListBean {

    public String question;
    public String answer;
 }
