/*
 * Lists saved notes, newest first, and supports opening, adding and batch-deleting them.
 * getListData queries the "note" table on a worker thread and hands the rows to a Handler. The
 * Handler swaps them into the list the adapter reads, on the UI thread. Tapping a row opens
 * NoteInfoActivity with that note's id, and the add button opens it with none. Any RESULT_OK from
 * that screen, or a finished delete, triggers a reload and is passed on to this screen's own
 * caller.
 */
package com.elnoza.kechengbiao.activity.note;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.adapter.note.NoteListAdapter;
import com.elnoza.kechengbiao.base.BaseProtocolActivity;
import com.elnoza.kechengbiao.db.BaseDao;
import com.elnoza.kechengbiao.db.bean.NoteBean;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.intf.OnRecyclerViewItemClickListener;
import com.elnoza.kechengbiao.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记列表
 */
public class NoteListActivity extends BaseProtocolActivity implements View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * 数据
     */
    private List<Object> data = new ArrayList<>();
    /**
     * 适配器
     */
    private NoteListAdapter adapter;
    /**
     * 数据库
     */
    private BaseDao dao;
    /**
     * 删除框
     */
    private Dialog delDialog;

    public NoteListActivity() {
        super(R.layout.act_note_list);
    }

    @Override
    public void initViews() {
        dao = new BaseDao<>(this, "note");

        mTitle = new CommonTitleBar(this);
        mTitle.setTitle("笔记列表");
        mTitle.showLeftIcon();

        // Deleting needs at least one note whose isSel flag is set; otherwise a toast asks for a
        // selection.
        mTitle.setRightText("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasSel()) {
                    ToastUtils.showShort("请先选中要删除的笔记");
                    return;
                }
                if (delDialog == null) {
                    delDialog = MyCustomDialog.getDialog(NoteListActivity.this, "删除", "确定删除选择笔记么？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isControl.add(false);
                                    showDialog();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The result is set before the deletions, so the
                                            // caller is told to refresh whatever the loop does.
                                            setResult(RESULT_OK);
                                            // The raw cast relies on every item in data being a
                                            // NoteBean.
                                            for (NoteBean note : (List<NoteBean>) (List) data) {
                                                if (note.isSel) {
                                                    dao.delete(note.getId());
                                                }
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // refreshView reloads the list through getListData.
                                                    // The Handler then replaces data and calls onFinish.
                                                    refreshView();
                                                }
                                            });
                                        }
                                    }).start();
                                    // The dialog closes at once. It does not wait for the worker
                                    // thread.
                                    delDialog.dismiss();
                                }
                            });
                }
                delDialog.show();
            }
        });

        // The delete text starts hidden. A long press passes the adapter's isShowDel flag to
        // hideRightText.
        mTitle.hideRightText();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoteListAdapter(this, data);
        recyclerview.setAdapter(adapter);
        recyclerview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mTitle.hideRightText(adapter.isShowDel);
                return true;
            }
        });

        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int position) {
                Intent intent = new Intent(NoteListActivity.this, NoteInfoActivity.class);
                // The note id goes out under the "data" key that NoteInfoActivity reads. Request
                // code 0 returns its result to onActivityResult.
                intent.putExtra("data", ((NoteBean) data.get(position)).getId());
                ActivityUtils.startActivityForResult(NoteListActivity.this, intent, 0);
            }
        });
    }

    /**
     * 有无选中项
     */
    private boolean hasSel() {
        // Stops at the first selected note.
        for (NoteBean note : (List<NoteBean>) (List) data) {
            if (note.isSel) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        getListData();
    }

    /**
     * 是否正在查询数据
     */
    private boolean isQuery = false;
    /**
     * 查询完成后刷新列表
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 0 is the only message code sent, from getListData.
            if (msg.what == 0) {
                // The list the adapter reads changes here, on the UI thread.
                data.clear();
                data.addAll((List<?>) msg.obj);
                adapter.notifyDataSetChanged();
                onFinish();
                // The flag is cleared only after the new rows are shown, which lets the next
                // getListData run.
                isQuery = false;
            }
            return true;
        }
    });

    /**
     * 获取笔记列表信息
     */
    public void getListData() {
        // A call made while a query is running is ignored.
        if (!isQuery) {
            isQuery = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The rows are ordered by create_date, newest first, and travel as msg.obj to
                    // mHandler, which runs on the UI thread.
                    mHandler.obtainMessage(0, dao.query(null, -1, "create_date DESC")).sendToTarget();
                }
            }).start();
        }
    }

    @OnClick(R.id.iv_add)
    @Override
    public void onClick(View v) {
        LogUtils.e("ivadd", "NoteInfoActivity");
        // With no "data" extra, NoteInfoActivity starts a new note.
        ActivityUtils.startActivityForResult(this, NoteInfoActivity.class, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves delete mode and redraws the rows. It closes the screen only when that
        // mode is off.
        if (adapter.isShowDel) {
            adapter.isShowDel = false;
            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A change in the detail screen reloads this list and also passes RESULT_OK on to this
        // screen's caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            refreshView();
        }
    }
}
