/*
 * Serializable envelope for a JSON response. It holds a return code, an error code and message, a
 * request code and a total count as strings, plus a generic result payload. isSuccess counts a
 * missing or "200" return code as success. getClz recovers the payload class by reflection from a
 * subclass's generic superclass and caches it.
 */
package com.baidu.ocr.ui.selectlanguage;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

/**
 * Json数据对象封装类
 */
public class BaseModel<T> implements Serializable {

    /**
     * Filled lazily by getClz on its first call.
     */
    private Class<T> clz;

    private String returnCode;

    private String errorCode;

    private String errorMsg;

    private T result;

    private String requestcode;


    public String getErrorCode() {
        // A null error code comes back as an empty string, so callers can compare it without a
        // null check.
        return errorCode == null ? "" : errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMessage() {
        // Returns the same field as getErrorMsg.
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getRequestcode() {
        return requestcode;
    }

    public void setRequestcode(String requestcode) {
        this.requestcode = requestcode;
    }


    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    private String totalCount;

    public Class<T> getClz() {
        if (clz == null) {
            // This needs a subclass that declares a concrete argument: for class X extends
            // BaseModel<Foo> it yields Foo.class. On a plain BaseModel instance the superclass is
            // Object, not a ParameterizedType, so the cast throws ClassCastException.
            ParameterizedType type = ((ParameterizedType) this.getClass()
                    .getGenericSuperclass());
            clz = (Class<T>) type.getActualTypeArguments()[0];
        }
        return clz;
    }

    public boolean isSuccess() {
        // For example, "500" gives false, while a response without a return code gives true.
        if (returnCode == null || "200".equals(returnCode)) {
            return true;
        }
        return false;
    }

}
