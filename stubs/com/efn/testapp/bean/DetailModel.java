// Stand-in for the report entry of the maker's in-house test/report tool (see LogUtil): one keyed
// report with its JSON remark.
package com.efn.testapp.bean;

public class DetailModel {

    private String key;
    private String remarkJson;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRemarkJson() {
        return remarkJson;
    }

    public void setRemarkJson(String remarkJson) {
        this.remarkJson = remarkJson;
    }

    // Set by the SDK facade and the track wrapper (com.talnora.sdk / interfaces): the report's
    // description, result, result text and value.
    private String description;
    private String result;
    private String resultInfo;
    private String value;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
