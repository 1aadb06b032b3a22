/*
 * Shows one note's date, text and images, and lets the user edit, save or delete it. getIntentData
 * loads the note by the id passed as the "data" extra, or starts a new one, and derives the note's
 * image folder from its creation time. initImages lists that folder on a worker thread and fills
 * the shared data list on the UI thread, where the horizontal image strip reads it. Picked or
 * captured pictures are saved into the folder and the list is reloaded. The back icon saves and
 * the delete text removes the note, each returning RESULT_OK so the caller refreshes.
 */
package com.elnoza.kechengbiao.activity.note;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.JBrowseImgActivity;
import com.elnoza.kechengbiao.adapter.note.NoteImageListAdapter;
import com.elnoza.kechengbiao.base.BaseProtocolActivity;
import com.elnoza.kechengbiao.db.BaseDao;
import com.elnoza.kechengbiao.db.bean.NoteBean;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.intf.OnRecyclerViewItemClickListener;
import com.elnoza.kechengbiao.intf.SelectImageListener;
import com.elnoza.kechengbiao.util.BitmapUtil;
import com.elnoza.kechengbiao.util.ImageUtil;
import com.elnoza.kechengbiao.view.CommonTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 笔记详情
 */
public class NoteInfoActivity extends BaseProtocolActivity implements View.OnClickListener {

    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.btn_show_keyboard)
    ImageView btnShowKeyboard;
    @BindView(R.id.btn_add_pic)
    ImageView btnAddPic;
    @BindView(R.id.rl_input)
    RelativeLayout rlInput;

    /**
     * 适配器
     */
    private NoteImageListAdapter adapter;
    /**
     * 笔记id
     */
    private String id;
    /**
     * 笔记
     */
    private NoteBean note;
    /**
     * 数据库
     */
    private BaseDao<NoteBean> dao;
    /**
     * 图片数据
     */
    private ArrayList<String> data = new ArrayList<>();
    /**
     * 基本路径
     */
    private String basePath;
    /**
     * 键盘是否显示
     */
    private boolean isShow = false;
    /**
     * 是否正在加载图片列表
     */
    private boolean isLoad = false;
    /**
     * 删除框
     */
    private Dialog delDialog;

    public NoteInfoActivity() {
        super(R.layout.act_note_info);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // The dao must exist before the next lines, because loading an existing note goes through
        // it; "note" is the same table the list screen reads.
        dao = new BaseDao<>(this, "note");
        id = (String) getIntent().getSerializableExtra("data");
        // With no "data" extra the id stays null and a fresh NoteBean is used instead of a
        // database row.
        note = id == null ? new NoteBean() : dao.queryById(id);
        // Each note's images live in a folder named by its creation time in millis, e.g. a
        // createDate of 1234 gives DIR_IMG/1234. initImages and onActivityResult both read this
        // path, so note and basePath are set here.
        basePath = AppConfig.DIR_IMG + File.separator + note.getCreateDate();
    }

    @Override
    public void initViews() {
        // Shows month and day only, e.g. the fifth of March becomes "03月05日".
        tvDay.setText(TimeUtils.millis2String(note.getCreateDate(), "MM月dd日"));
        etNote.setText(note.getContent());

        mTitle = new CommonTitleBar(this);
        mTitle.setTitle("笔记详情");
        mTitle.showLeftIcon();
        mTitle.setLeftIcon(R.drawable.header_back_btn_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving happens only when there is text or at least one image. A note with images
                // but no text gets the title "新建笔记". The same insert call is used whether the note
                // came from the database or was just created. Otherwise the screen closes with no
                // result set.
                if (etNote.length() > 0 || data.size() > 0) {
                    note.setContent(etNote.getText().toString().isEmpty() ? "新建笔记" : etNote.getText().toString());
                    dao.insert(note);
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        mTitle.setRightText("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is built on first use and reused on later taps.
                if (delDialog == null) {
                    delDialog = MyCustomDialog.getDialog(NoteInfoActivity.this, "删除", "确定删除该笔记么？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delDialog.dismiss();
                                    isControl.add(false);
                                    showDialog();
                                    // The delete runs off the UI thread. setResult and finish are
                                    // posted back to it, so the list screen sees RESULT_OK and
                                    // reloads.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dao.delete(id);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            });
                                        }
                                    }).start();
                                }
                            });
                }
                delDialog.show();
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(adapter = new NoteImageListAdapter(this, data));
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int position) {
                // The browser gets one bound per image, and every entry is the clicked view's
                // bounds, so the list size always matches data.
                List<Rect> bounds = new ArrayList<>();
                Rect bound = JBrowseImgActivity.getDrawableBoundsInView((ImageView) view);
                for (Object o : data) {
                    bounds.add(bound);
                }
                JBrowseImgActivity.start(NoteInfoActivity.this, data, position, bounds);
            }
        });

        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height above zero means the keyboard is up. isShow is what onClick uses to
                // choose between hiding and showing it.
                isShow = height > 0;
                btnShowKeyboard.setImageResource(isShow ? R.drawable.ic_down : R.drawable.ic_keyboard);
                // Bottom padding equal to the keyboard height keeps the input row above the
                // keyboard, and returns to zero when it closes.
                rlInput.setPadding(0, 0, 0, height);
            }
        });
        // data is still empty here, so the strip starts hidden until initImages finishes.
        recyclerview.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
        initImages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Walking backwards keeps unvisited indices valid after a removal. With five paths,
        // removing index 3 leaves 0 to 2 where they were. This drops entries whose file no longer
        // exists on disk.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (!new File("" + data.get(i)).exists()) {
                data.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载所有图片
     */
    private void initImages() {
        // While a load is running, a further call returns without doing anything. isLoad is
        // cleared only in the UI-thread block at the end.
        if (!isLoad) {
            isLoad = true;
            isControl.add(false);
            showDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File f = new File(basePath);
                    // If the folder is missing, data is left as it was. list() can return null,
                    // which is treated the same as an empty folder. The paths are gathered here
                    // and go into data on the UI thread, where the adapter reads it.
                    final boolean exists = f.exists();
                    final List<String> found = new ArrayList<>();
                    if (exists) {
                        String[] files = f.list();
                        if (files != null && files.length > 0)
                            for (String file : files) {
                                found.add(basePath + File.separator + file);
                                LogUtils.e(found.get(found.size() - 1));
                            }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (exists) {
                                data.clear();
                                data.addAll(found);
                            }
                            // Visibility is recomputed after each load, so the strip hides again
                            // when the folder is empty.
                            recyclerview.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            // onFinish runs before isLoad is cleared, so the progress started
                            // above is closed before another load can begin.
                            onFinish();
                            isLoad = false;
                        }
                    });
                }
            }).start();
        }
    }

    @OnClick({R.id.btn_add_pic, R.id.btn_add_camera, R.id.btn_show_keyboard})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_keyboard:
                // isShow is kept current by the soft-input listener, so this button toggles the
                // keyboard.
                if (isShow) {
                    KeyboardUtils.hideSoftInput(etNote);
                } else {
                    KeyboardUtils.showSoftInput(etNote);
                }
                break;
            case R.id.btn_add_pic:
                ImageUtil.selectFromAlbum(this, false);
                break;
            case R.id.btn_add_camera:
                // The camera result is written to "temp.jpg". onActivityResult later reads the
                // chosen file through ImageUtil.getFileName.
                ImageUtil.takePhoto(this, "temp.jpg", false);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or capture leaves the folder and list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        ImageUtil.onActivityResult(this, requestCode, resultCode, data, new SelectImageListener() {
            @Override
            public void selectPic() {
                // The new file is named with the current millis plus the source's extension, taken
                // from its last dot. For example, a source "a/b.png" at millis 1234 becomes
                // basePath/1234.png. initImages then re-lists the folder to include it.
                BitmapUtil.save(basePath + File.separator + System.currentTimeMillis() + ImageUtil.getFileName().substring(ImageUtil.getFileName().lastIndexOf(".")), BitmapUtil.getimage(ImageUtil.getFileName()), 100);
                initImages();
            }
        });
    }
}
