/*
 * Category tab built from one JSON object; check is UI state only, set by TabAdapter and never
 * read from the JSON.
 */
package com.talnoria.tapRead.model;

import org.json.JSONObject;

/**
 * A category tab of the meta form, read from one item of the server's "category" list.
 */
public class FYCategoryBean {
    private String id;
    private String name;
    private boolean check;

    public FYCategoryBean(JSONObject json) {
        // optString gives an empty string, not null, for a missing key.
        id = json.optString("id");
        name = json.optString("name");
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public boolean isCheck() { return check; }

    public void setCheck(boolean check) { this.check = check; }
}
