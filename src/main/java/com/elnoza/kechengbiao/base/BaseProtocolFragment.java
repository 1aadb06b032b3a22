/*
 * Fragment base for screens that make network calls, with one loading dialog shared by a batch of
 * requests. Each outstanding request is a false entry in isControl. Finish callbacks flip the
 * entries to true in order, and the dialog is closed when none are false. A lazily created static
 * Gson serves fromJson and fromListJson.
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

public abstract class BaseProtocolFragment extends BaseFragment implements IBaseHttpCallBack {
    public BaseProtocolFragment() {

    }

    public List<Boolean> isControl = new ArrayList<Boolean>();

    /**
     * The dialog stays while any entry is still false. An empty list closes it.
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
     * Falls back to the default loading text for a null or empty message. Nothing changes while a
     * dialog is already on screen.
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
        // If nothing is being tracked, the finish simply closes the dialog.
        if (isControl.size() == 0) {
            dissDialog();
            return;
        }
        // Trace for three requests [false, false, false]: finishes one and two set entries 0 and 1
        // and move finishIndex to 2, and the dialog stays. Finish three completes the list, and
        // dissDialog clears it and resets finishIndex to 0.
        if (finishIndex < isControl.size()) {
            isControl.set(finishIndex, true);
        }
        if (isControl.size() > finishIndex - 1) {
            finishIndex++;
        }
        isNeedFinished();
    }

    private static Gson mGson;

    /**
     * A single Gson is shared by every instance of this class.
     */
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
        // Builds the type ArrayList of classOfT, so a JSON array of objects parses into that list.
        return getGson().fromJson(jsonStr, $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, classOfT));
    }

}
