package com.getcapacitor;

import com.getcapacitor.util.JSONUtils;

import org.json.JSONObject;

/**
 * Read-only typed lookups over the wrapped JSONObject. The object is held, not copied, so d()
 * hands out the same instance and changes through it show here.
 */
public class w0_2 {

    private final JSONObject a;

    w0_2(JSONObject data) {
        this.a = data;
    }

    /**
     * Absent or unreadable key yields null.
     */
    public String[] a(String key) {
        return b(key, null);
    }

    public String[] b(String key, String[] defaultValue) {
        return JSONUtils.getArray(this.a, key, defaultValue);
    }

    public boolean c(String key, boolean defaultValue) {
        return JSONUtils.getBoolean(this.a, key, defaultValue);
    }

    public JSONObject d() {
        return this.a;
    }

    public int e(String key, int defaultValue) {
        return JSONUtils.getInt(this.a, key, defaultValue);
    }

    public String f(String key) {
         return g(key, null);
    }

    public String g(String key, String defaultValue) {
        return JSONUtils.getString(this.a, key, defaultValue);
    }

}
