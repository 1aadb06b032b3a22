/*
 * Shows a list of image file paths, loading each path into the row's ImageView. A long press
 * offers to delete that image from both storage and the list. Each row holder records its position
 * in init. A long press copies that position into the adapter-wide delPosition and opens one
 * shared confirmation dialog. Its confirm handler deletes the file at that path, removes the entry
 * and refreshes every row.
 */
package com.elnoza.kechengbiao.adapter.note;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.base.BaseListAdapter;
import com.elnoza.kechengbiao.base.BaseViewHolder;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.util.ImageUtil;

import java.util.List;

public class NoteImageListAdapter extends BaseListAdapter {
    /**
     * Built on the first long press and reused for every row afterwards. Its confirm handler reads
     * delPosition when clicked, so it never keeps the position of the row that first created it.
     */
    private Dialog delDialog;
    // Position of the image the shared delete dialog was last opened for
    private int delPosition;


    public NoteImageListAdapter(BaseActivity context, List items) {
        super(context, items);

    }

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_note_image;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;

        public ViewHolder(View view) {
            super(view);
            ivImg.setOnClickListener(this);
            ivImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (delDialog == null) {
                        delDialog = MyCustomDialog.getDialog(mContext, "删除", "确定删除该图片么？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delDialog.dismiss();
                                // The path is read before the entry is removed, because after
                                // removal delPosition would point at the following item. Example:
                                // with three paths and delPosition 1, the second file is deleted
                                // and the list shrinks to two.
                                FileUtils.delete(mItems.get(delPosition).toString());
                                mItems.remove(delPosition);
                                notifyDataSetChanged();

                            }
                        });
                    }
                    // Must be set on every long press, because the reused dialog has no other way
                    // to know which row opened it.
                    delPosition = mPosition;
                    delDialog.show();
                    // Returning true consumes the long press, so the row's plain click handling
                    // does not also run.
                    return true;
                }
            });


        }

        @Override
        public void init(int position) {
            // Stored so the long-press handler above knows which item this row currently shows
            // after recycling.
            this.mPosition = position;
            ImageUtil.loadImage(mContext, mItems.get(position).toString(), ivImg);

        }


    }

}
