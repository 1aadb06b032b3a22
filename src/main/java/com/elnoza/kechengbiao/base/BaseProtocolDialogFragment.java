/*
 * Dialog fragment that makes network calls and keeps one loading dialog across them. isControl
 * holds one false entry per outstanding request. Each onFinish marks the next entry true, and once
 * all are true the dialog closes and tracking resets. A shared Gson parses plain and list
 * responses.
 */
package com.elnoza.kechengbiao.base;

import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.elnoza.kechengbiao.dialog.MyProgressDialog;
import com.elnoza.kechengbiao.model.BaseModel;
import com.elnoza.kechengbiao.net.IBaseHttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseProtocolDialogFragment extends BaseDialogFragment implements IBaseHttpCallBack {
    public BaseProtocolDialogFragment() {

    }

    public List<Boolean> isControl = new ArrayList<Boolean>();

    /**
     * Returns at the first false entry, otherwise closes the dialog. An empty list also closes it.
     */
    public void isNeedFinished() {
        for (Boolean s : isControl) {
            if (!s) {
                return;
            }
        }
        dissDialog();
    }

    private int finishIndex = 0;


    @Override
    public void onSucess(String type, BaseModel mode) {
    }

    protected Dialog loadingDialog;

    /**
     * A null or empty message falls back to the default text. If a dialog is already showing,
     * neither overload replaces it or changes its message.
     */
    public void showDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            showDialog();
        } else if (loadingDialog == null) {
            loadingDialog = MyProgressDialog.getDialog(getContext(), msg);
            loadingDialog.show();
        }
    }

    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = MyProgressDialog.getDialog(getContext(), "正在加载...");
            loadingDialog.show();
        }
    }

    public void dissDialog() {
        isControl.clear();
        finishIndex = 0;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onFinish() {
        // With no tracked requests, any finish closes the dialog at once.
        if (isControl.size() == 0) {
            dissDialog();
            return;
        }
        // For example, with [false, false], the first finish gives [true, false] and finishIndex
        // 1, so the dialog stays. The second gives [true, true], so isNeedFinished closes the
        // dialog, and dissDialog empties the list and resets finishIndex to 0.
        if (finishIndex < isControl.size()) {
            isControl.set(finishIndex, true);
        }
        if (isControl.size() > finishIndex - 1) {
            finishIndex++;
        }
        isNeedFinished();
    }

    private static Gson mGson;

    private Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    public <T> T fromJson(String jsonStr, Type type) {
        return getGson().fromJson(jsonStr, type);
    }

    public <T> T fromListJson(String jsonStr, Class<?> classOfT) {
        // For example, a classOfT of MemberTypeModel turns a JSON array into an
        // ArrayList<MemberTypeModel>.
        return getGson().fromJson(jsonStr, $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, classOfT));
    }

}
