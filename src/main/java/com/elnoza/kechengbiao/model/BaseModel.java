/*
 * Generic, serializable wrapper for a network reply: error code and message, a typed result,
 * request code, total count, and a return code that decides success.
 */
package com.elnoza.kechengbiao.model;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

/**
 * 网络请求基类
 *
 */
public class BaseModel<T> implements Serializable {

    // 错误码
    private String errorCode;
    // 信息
    private String errorMsg;
    // 数据
    private T result;


    private String requestcode;



    // 总数量
    private String totalCount;


    /**
     * 错误码，为空时返回空字符串
     *
     * @return
     */
    public String getErrorCode() {
        return errorCode == null ? "" : errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }


    /**
     * 错误信息
     *
     * @return
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Alias of getErrorMsg; both return the same field.
     */
    public String getMessage() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 返回数据
     *
     * @return
     */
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

    private  String returnCode;

    private Class<T> clz;

    // 从子类声明的泛型参数中取出结果类型
    public Class<T> getClz() {
        if (clz == null) {
            // Works only on an instance of a subclass that fixes T, such as one extending
            // BaseModel<Foo>, giving Foo.class; on a plain BaseModel the superclass is Object, so
            // the cast fails. The class found is cached in clz.
            clz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return clz;
    }

    public boolean isSuccess() {
        // Null or exactly "200" counts as success, so a reply without a return code passes while
        // "500" fails; errorCode is not consulted.
        if (returnCode == null) {
            return true;
        }
        else if ("200".equals(returnCode)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 获取“总数量”状态
     *
     * @return
     */
    public String getTotalCount() {
        return totalCount;
    }


    /**
     * 设置“总数量”状态
     *
     */
    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
