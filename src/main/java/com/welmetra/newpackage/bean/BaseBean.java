/*
 * Declares an empty class with no fields or methods beyond those of Object.
 */
package com.welmetra.newpackage.bean;

public class BaseBean {

   }
