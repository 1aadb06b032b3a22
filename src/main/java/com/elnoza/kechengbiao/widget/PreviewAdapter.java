/*
 * Supplies pager pages for a list of DataInfo items. getItemViewType maps each item's type code to
 * image, video or sound; onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * hands the position to that holder's init. Video and sound holders record their VideoView in
 * mViews under their position, and setSelect uses that map to decide which one plays. Taps and
 * drags are passed to an optional OnPreviewCallback, and every use checks it for null.
 */
package com.elnoza.kechengbiao.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.util.ImageUtil;
import com.elnoza.kechengbiao.widget.zoonview.DataInfo;
import com.elnoza.kechengbiao.widget.zoonview.PhotoView;
import com.elnoza.kechengbiao.widget.zoonview.PhotoViewAttacher;
import com.elnoza.kechengbiao.widget.zoonview.ViewHolderRecyclingPagerAdapter;

import java.util.HashMap;
import java.util.List;

public class PreviewAdapter extends ViewHolderRecyclingPagerAdapter<ViewHolderRecyclingPagerAdapter.RCViewHolder, DataInfo> {
    private static final int VIEW_TYPE_IMAGE = 0;
    private static final int VIEW_TYPE_VIDEO = 1;
    private static final int VIEW_TYPE_SOUND = 2;

    /**
     * Maps adapter position to its bound player. It is filled by the init methods of the video and
     * sound holders and read by setSelect.
     */
    private HashMap<Integer, VideoView> mViews = new HashMap<>();
    /**
     * -1 means no page has been selected yet, so no player starts on bind until setSelect is
     * called.
     */
    private int currentPosition = -1;
    private Activity mActivity;
    private List<DataInfo> mItems;

    public PreviewAdapter(Activity activity, List<DataInfo> items) {
        super(activity, items);
        mActivity = activity;
        mItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        // A position at or past the end of the list falls back to the image type instead of
        // reading past the list.
        if (mItems.size() <= position) {
            return VIEW_TYPE_IMAGE;
        } else {
            // Type code 1 gives video and 2 gives sound; any other code, such as 0, is shown as an
            // image.
            switch (mItems.get(position).getType()) {
                case 1:
                    return VIEW_TYPE_VIDEO;
                case 2:
                    return VIEW_TYPE_SOUND;
                default:
                    return VIEW_TYPE_IMAGE;
            }
        }
    }

    @Override
    public RCViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        if (viewType == VIEW_TYPE_IMAGE) {
            return new PhotoPreviewViewHolder(getLayoutInflater().inflate(R.layout.item_preview_img, container, false));
        } else if (VIEW_TYPE_VIDEO == viewType) {
            return new VideoPreviewViewHolder(getLayoutInflater().inflate(R.layout.item_preview_video, container, false));
        } else if (VIEW_TYPE_SOUND == viewType) {
            return new SoundPreviewViewHolder(getLayoutInflater().inflate(R.layout.item_preview_sound, container, false));
        } else {
            // Any unlisted view type gets the video layout.
            return new VideoPreviewViewHolder(getLayoutInflater().inflate(R.layout.item_preview_video, container, false));
        }
    }

    @Override
    public void onBindViewHolder(RCViewHolder holder, int position) {
        if (holder instanceof PhotoPreviewViewHolder) {
            ((PhotoPreviewViewHolder) holder).init(position);
        } else if (holder instanceof VideoPreviewViewHolder) {
            ((VideoPreviewViewHolder) holder).init(position);
        } else if (holder instanceof SoundPreviewViewHolder) {
            ((SoundPreviewViewHolder) holder).init(position);
        }
    }

    /**
     * Pauses every registered player before starting the selected one, so at most one plays. For
     * example, after setSelect(3) then setSelect(5), the player at 3 is paused. If 5 has no player
     * yet, nothing starts here; its init starts it later because currentPosition already equals 5.
     */
    public void setSelect(int position) {
        for (VideoView videoView : mViews.values()) {
            videoView.pause();
        }
        currentPosition = position;
        if (mViews.get(currentPosition) != null)
            mViews.get(currentPosition).start();
    }

    class PhotoPreviewViewHolder extends RCViewHolder {
        PhotoView mImageView;
        ImageView mIvSmall;
        private int mPosition;

        public PhotoPreviewViewHolder(View view) {
            super(view);
            mImageView = (PhotoView) view.findViewById(R.id.iv_pic);
            mIvSmall = (ImageView) view.findViewById(R.id.iv_small);
            // Taps on the page container and on the photo itself both report onItemClick.
            itemView.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onItemClick();
                }
            });
            mImageView.setOnPhotoTapListener((view1, x, y) -> {
                if (mCallback != null) {
                    mCallback.onItemClick();
                }
            });

            mImageView.setOnViewDragListener(new PhotoViewAttacher.OnViewDragListener() {
                @Override
                public void onViewDrag(float dx, float dy) {
                    Log.i("JccTest", dx + " " + dy + "  " + mImageView.getScale());
                    // A drag is forwarded only while the photo is not zoomed and the vertical move
                    // is large. The 1.01 limit leaves a little room for float error. With dy=40 at
                    // scale 1.0 it is forwarded; at scale 2.0, or with dy=20, it is not.
                    if (mCallback != null && mImageView.getScale() <= 1.01f && Math.abs(dy) > 30) {
                        mCallback.onDrag(dx, dy);
                    }
                }

                @Override
                public void onDragFinish() {
                    // Drag end is forwarded whatever the scale, so the callback also hears a
                    // finish for drags it never saw.
                    Log.i("JccTest", "onDragFinish");
                    if (mCallback != null) {
                        mCallback.onDragFinish();
                    }
                }
            });
        }

        public void init(int position) {
            mPosition = position;
            ImageUtil.loadImage(mActivity, mItems.get(position).getPath(), mImageView);
        }
    }

    class VideoPreviewViewHolder extends RCViewHolder {
        VideoView mVvData;
        private int mPosition;
        private MediaController mediaController;

        public VideoPreviewViewHolder(View view) {
            super(view);
            mVvData = (VideoView) view.findViewById(R.id.vv_data);
            mVvData.setVisibility(View.VISIBLE);
            mVvData.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onItemClick();
                }
            });
            // Each holder owns its own MediaController, anchored to its own VideoView.
            mediaController = new MediaController(mActivity);
            mediaController.setAnchorView(mVvData);
            mVvData.setMediaController(mediaController);
        }

        public void init(int position) {
            mPosition = position;
            // Registers the player before playback, so a later setSelect can pause or start it.
            mViews.put(position, mVvData);
            mVvData.setVideoPath(mItems.get(position).getPath());
            // Starts at once when this page is already the selected one, which covers a page bound
            // after setSelect chose it.
            if (currentPosition == mPosition) {
                mVvData.start();
            }
        }
    }

    class SoundPreviewViewHolder extends RCViewHolder {
        VideoView mVvData;
        private MediaController mediaController;
        private int mPosition;

        public SoundPreviewViewHolder(View view) {
            super(view);
            mVvData = (VideoView) view.findViewById(R.id.vv_data);
            mVvData.setVisibility(View.VISIBLE);
            mVvData.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onItemClick();
                }
            });
            mediaController = new MediaController(mActivity);
            mediaController.setAnchorView(mVvData);
            mVvData.setMediaController(mediaController);
        }

        /**
         * Binds the same way as the video holder: it registers the player, loads the path and
         * starts only on the selected page.
         */
        public void init(int position) {
            mPosition = position;
            mViews.put(position, mVvData);
            mVvData.setVideoPath(mItems.get(position).getPath());
            if (currentPosition == mPosition) {
                mVvData.start();
            }
        }
    }

    public interface OnPreviewCallback {
        void onItemClick();
        void onDrag(float xOffset, float yOffset);
        void onDragFinish();
    }

    /**
     * May be null, and every use checks for that; it is set through setPreviewCallback.
     */
    private OnPreviewCallback mCallback;

    public OnPreviewCallback getPreviewCallback()
    {
        return mCallback;
    }

    public void setPreviewCallback(OnPreviewCallback callback) {
        mCallback = callback;
    }

}
