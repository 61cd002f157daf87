/*
 * Holds customer-service contact fields read from a JSON object; each field is "" when its key is
 * missing.
 */
package com.lorvozo.bean;

import org.json.JSONObject;

/*
 * 客服信息
 */
public class ServiceInfo {
    private String qq;
    private String phone;
    private String qqGroup;
    private String webSite;

    public ServiceInfo(JSONObject json) {
        qq = json.optString("qq");
        phone = json.optString("phone");
        // The keys are lower case: "qqgroup" and "website".
        qqGroup = json.optString("qqgroup");
        webSite = json.optString("website");
    }

    public String getQQ() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }

    public String getQQGroup() {
        return qqGroup;
    }

    public String getWebSite() {
        return webSite;
    }
}
