/*
 * Holds a key, a values string and a selection flag, with equality and hashing built from key and
 * values.
 */
package com.melvonia.onejobs.bean.common;

public class StringKey {
    private String  key;
    private String  values;
    private boolean isSelect;

    public String getKey() {
        return key;
    }

    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        // Key is mixed in first and values second, using the usual multiplier of 31. A null field
        // adds 0.
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return prime * result + ((values == null) ? 0 : values.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        StringKey sk = (StringKey) obj;
        // Values are compared first, then keys. For example, key "a" with values "x" equals key
        // "b" with values "x".
        return sk.values != null && sk.values.equals(values) || sk.key != null && sk.key.equals(key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
