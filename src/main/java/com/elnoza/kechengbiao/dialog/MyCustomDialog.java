/*
 * Static factories that inflate a layout, wrap it in an AppCompat AlertDialog and wire its
 * buttons, then return the dialog unshown for the caller to show. Cancel and close buttons dismiss
 * the dialog. The pay, logout and generic variants pass confirm straight to the caller's listener
 * and leave closing to it, while the exit-app and agreement variants run the listener and then
 * dismiss. The agreement dialog opens the exit-app dialog when declined, and the list dialog
 * refreshes its adapter each time it is shown.
 */
package com.elnoza.kechengbiao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.user.MembersActivity;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.base.BaseListAdapter;

public class MyCustomDialog {

    /**
     * 充值确认弹窗
     */
    public static Dialog getPayDialog(Context context, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setView(view)
                .create();
        // The caller's listener is installed as is, so the dialog stays open after confirm unless
        // that listener dismisses it.
        view.findViewById(R.id.btn_ok).setOnClickListener(onClickListener);
        // The lambda captures the dialog built above, so the dialog must be created before any
        // button is wired.
        view.findViewById(R.id.btn_cancel).setOnClickListener((v) -> dialog.dismiss());
        return dialog;
    }

    /**
     * 注销弹窗
     */
    public static Dialog getLogoutDialog(Context context, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setView(view)
                .create();
        view.findViewById(R.id.btn_ok).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener((v) -> dialog.dismiss());
        return dialog;
    }

    /**
     * 退出应用弹窗
     */
    public static Dialog getExitAppDialog(Context context, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exit_app, null);
        Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setView(view)
                .create();
        // The listener is optional here: with null, confirm only closes the dialog. The listener
        // runs before dismissal, so it still sees the dialog open.
        view.findViewById(R.id.btn_ok).setOnClickListener((v) -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener((v) -> dialog.dismiss());
        return dialog;
    }

    /**
     * 用户协议弹窗
     */
    public static Dialog getUserAgreementDialog(final Context mContext, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_agreement, null);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        // Link ranges are found by searching this text rather than by fixed offsets, so the
        // wording can change as long as both bracketed titles stay.
        SpannableString spannableString = new SpannableString("亲爱的用户： \n" +
                "\t\t\t\t您好，在您使用本应用前，请您认真阅读并了解《用户协议》和《隐私政策》。点击“同意”即表示已阅读并同意全部条款。");
        // Each bracketed title is 6 characters (two brackets around four characters), so the span
        // covers [indexOf, indexOf + 6).
        int indexOf = spannableString.toString().indexOf("《用户协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The link opens a bundled asset page only when the context is a BaseActivity;
                // with any other context the click does nothing.
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).openWebUrl("用户协议", "file:///android_asset/network.html");
                }
            }
        }, indexOf, indexOf + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // setSpan第一个参数是ClickableSpan类的对象，第2 3个参数是超链接文字的开始和结束位置，第四个参数是flag
        // The colour span covers the same range as the clickable span, so exactly the tappable
        // text is marked.
        spannableString.setSpan(new ForegroundColorSpan(0xFF1185F8), indexOf, indexOf + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置为蓝色

        int indexOf2 = spannableString.toString().indexOf("《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {//ClickableSpan需要重写onClick方法，实现点击事件跳转处理

            @Override
            public void onClick(View widget) {
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).openWebUrl("隐私政策", "file:///android_asset/privacy.html");
                }
            }
        }, indexOf2, indexOf2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(0xFF1185F8), indexOf2, indexOf2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, touches are not passed to the ClickableSpans and the titles
        // would not respond.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(spannableString);

        // Not cancelable, so back and outside taps are ignored and the user must press one of the
        // two buttons.
        Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(mContext)
                .setView(view)
                .setCancelable(false)
                .create();
        view.findViewById(R.id.btn_ok).setOnClickListener((v) -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            dialog.dismiss();
        });
        // Declining leaves the agreement open and stacks an exit confirmation on top. Its confirm
        // quits through AppUtils.exitApp, and its cancel returns to the agreement still waiting
        // for an answer.
        view.findViewById(R.id.btn_cancel).setOnClickListener((v) -> getExitAppDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.exitApp();
            }
        }).show());
        return dialog;
    }

    /**
     * Bottom-styled contact sheet; each option copies an ID to the clipboard, then tries to open
     * the matching app.
     */
    public static Dialog getContactDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_feedback_contact, null);
        Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.BottomDialogStyle)
                .setView(view)
                .create();
        //微信
        view.findViewById(R.id.ll_content_wx).setOnClickListener((v) -> {
            // The copy happens before the install check, so the ID is on the clipboard in both
            // branches, as both toasts say.
            ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            mClipboardManager.setPrimaryClip(ClipData.newPlainText("Label", "example_wx01"));
            if (AppUtils.isAppInstalled("com.tencent.mm")) {
                // Starts the app's launcher activity by explicit component; FLAG_ACTIVITY_NEW_TASK
                // lets it start outside the caller's task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cn);
                ActivityUtils.startActivity(intent);
                ToastUtils.showShort("已复制");
            } else {
                ToastUtils.showShort("已复制，请下载微信");
            }
            dialog.dismiss();
        });
        // QQ
        view.findViewById(R.id.ll_content_qq).setOnClickListener((v) -> {
            ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            mClipboardManager.setPrimaryClip(ClipData.newPlainText("Label", "123456789"));
            if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                // Opens a chat through a custom URI scheme handled by the installed app; this
                // branch starts through the context directly and shows no toast.
                Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789");
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                ToastUtils.showShort("已复制，请下载QQ");
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener((v) -> dialog.dismiss());
        return dialog;
    }

    /**
     * 提示购买会员弹窗
     */
    public static Dialog getOpenManagerDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_open_member, null);
        Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setView(view)
                .create();
        // 开通VIP
        view.findViewById(R.id.bt_open_manager).setOnClickListener((v) -> {
            // The context is cast to Activity so a result can return with request code 0, which
            // means callers must pass an Activity.
            ActivityUtils.startActivityForResult((Activity) context, MembersActivity.class, 0);
            dialog.dismiss();
        });
        // 看视频
        view.findViewById(R.id.bt_watch_video).setOnClickListener((v) ->
        {
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener((v) -> dialog.dismiss());
        return dialog;
    }

    /**
     * 切换课表弹窗
     */
    public static Dialog getSelectScheduleDialog(Context context, BaseListAdapter adapter) {
        // Same list dialog with a fixed default title.
        return getSelectScheduleDialog(context, "切换课表", adapter);
    }

    /**
     * 选择弹窗
     */
    public static Dialog getSelectScheduleDialog(Context context, String title, BaseListAdapter adapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_schedule, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        RecyclerView recyclerView = view.findViewById(R.id.rv_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(mDividerItemDecoration);

        // The adapter is supplied and filled by the caller, who also handles item clicks; the
        // dialog only hosts it in a vertical list with dividers.
        Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomDialog)
                .setView(view)
                .create();
        // Refreshing on every show lets a dialog built once and reused display the adapter's
        // current data.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                adapter.notifyDataSetChanged();
            }
        });
        return dialog;
    }

    public static Dialog getDialog(Context context, String title, String message, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.BottomDialogStyle)
                .setView(view)
                .create();
        // A null title or message hides that view with GONE so the layout closes up; an empty
        // string still leaves the view in place.
        if (title != null) {
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
        } else {
            view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        }
        if (message != null) {
            TextView tvMessage = view.findViewById(R.id.tv_message);
            tvMessage.setText(message);
        } else {
            view.findViewById(R.id.tv_message).setVisibility(View.GONE);
        }
        // Set directly and possibly null; confirm does not dismiss, so the listener decides when
        // the dialog closes.
        view.findViewById(R.id.btn_ok).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
