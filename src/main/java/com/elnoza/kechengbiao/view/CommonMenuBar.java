/*
 * Builds a tappable menu inside a given RecyclerView. The constructor picks a grid or a
 * single-column list and attaches an adapter, and addMenu appends entries and refreshes the list.
 * Each row shows an optional icon and optional text and forwards taps to its own entry's listener.
 * The entry list is shared by the outer class and the adapter, so row positions are indexes into
 * it. The two-argument constructor gives a grid of four columns.
 */
package com.elnoza.kechengbiao.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnoza.kechengbiao.R;

import java.util.ArrayList;

/**
 * 公共的MenuBar
 */
public class CommonMenuBar {

    private RecyclerView mRecyclerview;
    private Activity mActivity;
    private MenuAdapter adapter;
    /**
     * Set only in the constructor; it decides both the layout manager and which row layout the
     * adapter inflates.
     */
    private boolean isGrid = false;//RecycelerView是GridLayout还是LinearLayout
    private ArrayList<MenuModel> list = new ArrayList<>();

    public CommonMenuBar(Activity activity, RecyclerView recyclerview) {
        // Defaults to a grid, and the next constructor defaults that grid to four columns.
        this(activity, recyclerview, true);
    }

    public CommonMenuBar(Activity activity, RecyclerView recyclerview, boolean isGrid) {
        this(activity, recyclerview, isGrid, 4);
    }

    public CommonMenuBar(Activity activity, RecyclerView recyclerview, boolean isGrid, int spanCount) {
        mActivity = activity;
        mRecyclerview = recyclerview;
        this.isGrid = isGrid;
        // A grid puts spanCount entries on each row; with the default 4, eight entries fill two
        // rows, while the list layout puts one entry on each row.
        if (isGrid)
            mRecyclerview.setLayoutManager(new GridLayoutManager(activity, spanCount));
        else
            mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MenuAdapter();
        mRecyclerview.setAdapter(adapter);
    }


    public void addMenu(String txt, View.OnClickListener listener) {
        // An image id of -1 marks an entry without an icon, and init hides the image view for any
        // id of -1 or less.
        addMenu(-1, txt, listener);
    }

    public void addMenu(int imgResId, String txt, View.OnClickListener listener) {
        list.add(new MenuModel(imgResId, txt, listener));
        // notifyDataSetChanged rebinds every visible row, not just the new one, so each add
        // refreshes the whole list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds one entry; the view holder reads it through the getters each time a row is bound.
     */
    static class MenuModel {

        private int imgResId;
        private String menuText;
        private View.OnClickListener menuClickListener;

        public MenuModel(int imgResId, String menuText, View.OnClickListener menuClickListener) {
            this.imgResId = imgResId;
            this.menuText = menuText;
            this.menuClickListener = menuClickListener;
        }

        public int getImgResId() {
            return imgResId;
        }

        public void setImgResId(int imgResId) {
            this.imgResId = imgResId;
        }

        public String getMenuText() {
            return menuText;
        }

        public void setMenuText(String menuText) {
            this.menuText = menuText;
        }

        public View.OnClickListener getMenuClickListener() {
            return menuClickListener;
        }

        public void setMenuClickListener(View.OnClickListener menuClickListener) {
            this.menuClickListener = menuClickListener;
        }
    }

    class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false so the row gets the parent's layout params while the
            // RecyclerView itself adds the view.
            return new ViewHolder(
                    LayoutInflater.from(mActivity).inflate(isGrid ? R.layout.item_menu_btn : R.layout.item_menu_btn2, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).init(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.iv_menu)
            ImageView ivMenu;
            @BindView(R.id.tv_menu)
            TextView tvMenu;

            private int mPosition = 0;
            private MenuModel m;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The whole row is the click target, not only the icon or the text.
                itemView.setOnClickListener(this);
            }

            public void init(int position) {
                mPosition = position;
                // The bound entry is kept in m because holders are recycled, so onClick must use
                // the entry bound most recently, not the holder's first position.
                m = list.get(mPosition);
                if (m.getImgResId() > -1) {
                    ivMenu.setVisibility(View.VISIBLE);
                    ivMenu.setImageResource(m.getImgResId());
                } else {
                    ivMenu.setVisibility(View.GONE);
                }
                // A null text sets the label to GONE, so an icon-only entry takes no space for
                // text.
                if (m.getMenuText() != null) {
                    tvMenu.setVisibility(View.VISIBLE);
                    tvMenu.setText(m.getMenuText());
                } else {
                    tvMenu.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View v) {
                // m is null until the first bind, and an entry without a listener turns the tap
                // into a no-op.
                if (m != null && m.getMenuClickListener() != null) {
                    m.getMenuClickListener().onClick(v);
                }
            }
        }

    }

}
