/*
 * Pairs an upload key with the file to send.
 */
package com.welmetra.newpackage.bean;

import java.io.File;

public class UpFileBean {

    /**
     * key : (String类型)
     * file : (file类型)
     */

    public String key="";
    public File file;

    public UpFileBean() {
    }

    /**
     * Sets both fields directly, so a null key passed here replaces the empty-string default.
     */
    public UpFileBean(String key, File file) {
        this.key = key;
        this.file = file;
    }

}
