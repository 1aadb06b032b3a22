/*
 * Adapts a Reactive Streams Subscriber to two callbacks. Each item goes to onSuccess, an error is
 * printed and passed to onFailure, and completion does nothing.
 */
package com.elnoza.kechengbiao.net;

import com.elnoza.kechengbiao.model.BaseModel;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class ApiSubscriberCallBack<T extends BaseModel> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        // Long.MAX_VALUE asks for unbounded demand, so the Flowable never holds items back.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        onFailure(t);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable t);
}
