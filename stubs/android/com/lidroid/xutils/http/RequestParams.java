// A small working replacement for xUtils 2's RequestParams: query-string parameters and body parameters
// (text, or a File that makes the body multipart/form-data), encoded in the given charset.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    final String mCharset;
    final List<String[]> mQueryParams = new ArrayList<String[]>();
    final List<Object[]> mBodyParams = new ArrayList<Object[]>();

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        mCharset = charset;
    }

    public void addQueryStringParameter(String name, String value) {
        mQueryParams.add(new String[] { name, value });
    }

    public void addBodyParameter(String name, String value) {
        mBodyParams.add(new Object[] { name, value });
    }

    public void addBodyParameter(String name, File file) {
        mBodyParams.add(new Object[] { name, file });
    }

    boolean hasFile() {
        for (Object[] p : mBodyParams) {
            if (p[1] instanceof File) {
                return true;
            }
        }
        return false;
    }
}
