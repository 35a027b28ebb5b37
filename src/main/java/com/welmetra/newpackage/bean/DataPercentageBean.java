/*
 * Carries one percentage value, kept as a string rather than a number.
 */
package com.welmetra.newpackage.bean;

public class DataPercentageBean {

    public String percentage;
  }
