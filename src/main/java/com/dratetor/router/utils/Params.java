package com.dratetor.router.utils;

import bjm.fastjson.JSON;
import bjm.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values handed between the game, the router and the components.
 */
public class Params {

    private final Map<String, Object> params = new HashMap<String, Object>();

    public Params() {
    }

    /**
     * Reads a JSON object; null or "" gives empty params.
     */
    public Params(String json) {
        JSONObject object = JSON.parseObject(json);
        if (null != object) {
            params.putAll(object);
        }
    }

    /**
     * Adds the map's entries to these params, replacing values of the same key; null adds none.
     */
    public void setParams(Map<String, ?> map) {
        if (null != map) {
            params.putAll(map);
        }
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public String getString(String key) {
        Object value = params.get(key);
        return null == value ? null : value.toString();
    }

    /**
     * The value of the first key present.
     */
    public String getString(String[] keys) {
        for (String key : keys) {
            if (params.containsKey(key)) {
                return getString(key);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(params);
    }
}
