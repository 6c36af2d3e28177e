/*
 * Holds one exhibition pavilion's id, name, image URL, h5 value and switchType as plain strings,
 * with a getter and setter per field and no other logic. YXUserBean.getPavilionsBean parses cached
 * JSON into a list of these, and falls back to a new instance whose id and name are both the raw
 * id.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

/**
 * 经销商的展馆bean
 */

public class YXPavilion extends BaseResponseBean{
    private static final long serialVersionUID = 3638108455997366702L;
    private String h5;
    private String pavilionId;
    private String pavilionImgUrl;
    private String pavilionName;
    private String switchType;

    public String getH5() {
        return h5;
    }

    public String getPavilionId() {
        return pavilionId;
    }

    public String getPavilionImgUrl() {
        return pavilionImgUrl;
    }

    public String getPavilionName() {
        return pavilionName;
    }

    public String getSwitchType() {
        return switchType;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public void setPavilionId(String pavilionId) {
        this.pavilionId = pavilionId;
    }

    public void setPavilionImgUrl(String pavilionImgUrl) {
        this.pavilionImgUrl = pavilionImgUrl;
    }

    public void setPavilionName(String pavilionName) {
        this.pavilionName = pavilionName;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }
}
