/*
 * Carries the app update details returned by the server. They are filled partly by jsonToBean and
 * partly through setters. jsonToBean reads only desc, downUrl, versionCode and versionName, so the
 * remaining fields stay null until their setters are called. getDownUrl works out the download
 * address from fileUrl when one is set, so setFileUrl has to run before it for that value to take
 * effect.
 */
package com.wp.common.net.beans;

import android.text.TextUtils;

import com.wp.common.net.BaseResponseBean;

import org.json.JSONObject;

public class AppInfo extends BaseResponseBean {

    private String updateDescription;
    private String versionID;
    private Integer versionCode;
    private String versionName;
    private String desc;
    private String downUrl;
    private String fileUrl;
    private String updateType;



    public String getDesc() {
        return desc;
    }

    public String getDownUrl() {
        // A non-empty fileUrl overrides any downUrl read from JSON and is written back into it. A
        // value starting with http (which includes https) is used as is, while a relative path
        // such as /app.apk is appended to the fixed server prefix. With fileUrl empty, downUrl is
        // returned unchanged and may be null.
        if (!TextUtils.isEmpty(fileUrl)){
            if (fileUrl.startsWith("http")){
                downUrl = fileUrl;
            }else {
                downUrl = "https://www.update-host.example:8443/SYS_S"+fileUrl;
            }
        }
        return downUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public String getUpdateType() {
        return updateType;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionID() {
        return versionID;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public void jsonToBean(JSONObject json) {
        setDesc(jsonGetString(json, "desc"));
        setDownUrl(jsonGetString(json, "downUrl"));
        setVersionCode(jsonGetInteger(json, "versionCode"));
        setVersionName(jsonGetString(json, "versionName"));
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setUpdateDescription(String update_description) {
        this.updateDescription = update_description;
    }

    public void setUpdateType(String update_type) {
        this.updateType = update_type;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionID(String version_id) {
        this.versionID = version_id;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }



}
