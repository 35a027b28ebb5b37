/*
 * Describes an app release: version strings, download links for each platform, a force-update
 * flag, a content text, and a separate test version and link.
 */
package com.welmetra.newpackage.bean;

public class VersionBean {
    public String id;
    public String version;
    public String apk_url;
    public String ios_url;
    public String version_name;
    public String is_force_update;
    public String content;
    public String updated_at;
    public String ios_version;
    public String test_version;
    public String test_url;

}
