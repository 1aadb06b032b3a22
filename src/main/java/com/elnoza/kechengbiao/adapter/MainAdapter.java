/*
 * Fills the home screen list as one RecyclerView with five kinds of row in a fixed order: a header
 * with a banner and menu shortcuts, a course section title, one row per entry in dataTable, a note
 * section title, then one row per entry in dataNote. getItemCount and getItemViewType derive every
 * position from the current list sizes, and each holder's init maps its adapter position back to a
 * list index with the same offsets. The setters swap lists without notifying, so the caller must
 * refresh after any change in size. Clicks start activities through the hosting BaseActivity.
 */
package com.elnoza.kechengbiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.ActivityUtils;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.note.NoteInfoActivity;
import com.elnoza.kechengbiao.activity.note.NoteListActivity;
import com.elnoza.kechengbiao.activity.schedule.MyScheduleDataManager;
import com.elnoza.kechengbiao.activity.schedule.coursedetails.CourseDetailsActivity1;
import com.elnoza.kechengbiao.activity.user.MembersActivity;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.db.bean.NoteBean;
import com.elnoza.kechengbiao.intf.OnRecyclerViewItemClickListener;
import com.elnoza.kechengbiao.model.FissionActivitiesModel;
import com.elnoza.kechengbiao.model.WebMessageModel;
import com.elnoza.kechengbiao.util.ImageUtil;
import com.elnoza.kechengbiao.util.MyOcrManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_HEAD = 0x0000;
    private static final int VIEW_TYPE_TABLE_TITLE = 0x0001;
    private static final int VIEW_TYPE_TABLE = 0x0002;
    private static final int VIEW_TYPE_NOTE_TITLE = 0x0003;
    private static final int VIEW_TYPE_NOTE = 0x0004;
    /**
     * Host activity, used for inflation, strings, login checks and starting activities.
     */
    private BaseActivity mContext;
    /**
     * Each list starts empty, so a new adapter shows only the header and the two section titles:
     * getItemCount returns 3.
     */
    private List<WebMessageModel> banners = new ArrayList<>();
    private List<CourseInfoBean> dataTable = new ArrayList<>();
    private List<NoteBean> dataNote = new ArrayList<>();

    private MyScheduleDataManager dataManager;


    public MainAdapter(BaseActivity context) {
        mContext = context;
        dataManager = MyScheduleDataManager.getInstance(mContext);
    }

    /**
     * Optional; called only for banner clicks on the header, and skipped while null.
     */
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = mOnRecyclerViewItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout without attaching it to parent, since RecyclerView
        // attaches the row itself; an unknown code falls back to a header row.
        if (viewType == VIEW_TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_main_head, parent, false));
        } else if (VIEW_TYPE_TABLE_TITLE == viewType) {
            return new TableTitleViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_main_table, parent, false));
        } else if (VIEW_TYPE_TABLE == viewType) {
            return new TableViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_table, parent, false));
        } else if (VIEW_TYPE_NOTE_TITLE == viewType) {
            return new NoteTitileViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_main_note, parent, false));
        } else if (VIEW_TYPE_NOTE == viewType) {
            return new NoteViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_note, parent, false));
        } else {
            return new HeadViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_main_head, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type; each init reads the
        // adapter's current lists at bind time.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).init(position);
        } else if (holder instanceof TableTitleViewHolder) {
            ((TableTitleViewHolder) holder).init(position);
        } else if (holder instanceof TableViewHolder) {
            ((TableViewHolder) holder).init(position);
        } else if (holder instanceof NoteTitileViewHolder) {
            ((NoteTitileViewHolder) holder).init(position);
        } else if (holder instanceof NoteViewHolder) {
            ((NoteViewHolder) holder).init(position);
        }
    }

    @Override
    public int getItemCount() {
        // The header, course title and note title always take one row each around the two lists.
        // Example: 3 courses and 2 notes give 1 + 1 + 3 + 1 + 2 = 8 rows.
        return 1 + 1 + dataTable.size() + 1 + dataNote.size();
    }

    public List<WebMessageModel> getBanners() {
        return banners;
    }

    /**
     * Clears the list held until now, which may be the caller's earlier list, unless it is the new
     * one, then keeps the new list by reference. Later changes the caller makes to it show up
     * here. This method does not notify, so the caller must refresh the view.
     */
    public void setBanners(List<WebMessageModel> banners) {
        if (this.banners != banners) {
            this.banners.clear();
        }
        this.banners = banners;
    }

    /**
     * Model behind the header's extra image; while it is null, the image is hidden.
     */
    private FissionActivitiesModel fam;

    public void setFam(FissionActivitiesModel fam) {
        this.fam = fam;
    }

    public List<CourseInfoBean> getDataTable() {
        return dataTable;
    }

    /**
     * Uses the same clearing rule as setBanners. The row count and every note row's offset depend
     * on this list's size, so the whole list needs a refresh afterwards.
     */
    public void setDataTable(List<CourseInfoBean> dataTable) {
        if (this.dataTable != dataTable) {
            this.dataTable.clear();
        }
        this.dataTable = dataTable;
    }

    public List<NoteBean> getDataNote() {
        return dataNote;
    }

    /**
     * Uses the same clearing rule as setBanners; the note rows, the row count and the note title's
     * empty view depend on it.
     */
    public void setDataNote(List<NoteBean> dataNote) {
        if (this.dataNote != dataNote) {
            this.dataNote.clear();
        }
        this.dataNote = dataNote;
    }

    @Override
    public int getItemViewType(int position) {
        // The equality test must come before the less-than test, or the note title would be read
        // as a course row. With 3 courses, position 5 is the note title, 2 to 4 are course rows
        // and 6 onward are notes; with no courses, position 2 is the note title.
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        } else if (position == 1) {
            return VIEW_TYPE_TABLE_TITLE;
        } else if (position == 2 + dataTable.size()) {
            return VIEW_TYPE_NOTE_TITLE;
        } else if (position < 2 + dataTable.size()) {
            return VIEW_TYPE_TABLE;
        } else {
            return VIEW_TYPE_NOTE;
        }
    }

    /**
     * Header row showing the banner carousel and the extra image, and handling the banner and four
     * menu shortcuts.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.banner_head)
        BGABanner banner;
        @BindView(R.id.iv_fission_activities)
        ImageView ivFissionActivities;
        /**
         * Set on each bind; getItemViewType returns the header type only for position 0.
         */
        private int mPosition = 0;

        public HeadViewHolder(View view) {
            super(view);
            // Binding must come first, since it fills ivFissionActivities used just below; it also
            // attaches the banner and menu clicks to onClick.
            ButterKnife.bind(this, view);
            ivFissionActivities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        public void init(int position) {
            mPosition = position;
            // The carousel is set up only when there is at least one banner.
            if (banners.size() > 0) {
                //自定义增加文字
                List<String> addTitles = new ArrayList<>();
                // Titles are collected in the banner order, so each index matches its banner.
                for (int i = 0; i < banners.size(); i++) {
                    addTitles.add(banners.get(i).getMsgTitle());
                }
                banner.setData(banners, addTitles);
                banner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
                        ImageView img = (ImageView) itemView;
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                        img.setImageDrawable(null);
                        ImageUtil.loadImage(mContext, null, R.color.colorBlue, img);

                    }
                });
                banner.setDelegate(new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                        // The carousel's page index is used directly on banners; a banner without
                        // a URL ignores the click.
                        if (!TextUtils.isEmpty(banners.get(position).getUrl())) {
                            HashMap map = new HashMap();
                            map.put("title+url", banners.get(position).getMsgTitle() + "+" + banners.get(position).getUrl());
                            map.put("title", banners.get(position).getMsgTitle());
                            map.put("url", banners.get(position).getUrl());
                            mContext.openWeb( banners.get(position).getMsgTitle(), banners.get(position).getUrl());
                        }
                    }
                });
            }
            ivFissionActivities.setVisibility(fam == null ? View.GONE : View.VISIBLE);
            if (null != fam) {
                ImageUtil.loadImage(mContext, fam.getUrl(), ivFissionActivities);
            }
        }

        @OnClick({R.id.banner_head, R.id.ll_menu1, R.id.ll_menu2, R.id.ll_menu3, R.id.ll_menu4})
        public void onClick(View view) {
            // The banner goes to the item listener. The member screen always opens. The two OCR
            // entries start only when hasLoginMember is true. The note list opens for a result
            // with request code 0.
            switch (view.getId()) {
                case R.id.banner_head:
                    if (null != mOnRecyclerViewItemClickListener) {
                        mOnRecyclerViewItemClickListener.onRecyclerViewItemClick(view, mPosition);
                    }
                    break;
                case R.id.ll_menu1:
                    ActivityUtils.startActivity(mContext, MembersActivity.class);
                    break;
                case R.id.ll_menu2:
                    if (mContext.hasLoginMember()) {
                        MyOcrManager.getInstance(mContext)
                                .startGeneralBasicOcr4Translation(mContext);
                    }
                    break;
                case R.id.ll_menu3:
                    if (mContext.hasLoginMember()) {
                        MyOcrManager.getInstance(mContext)
                                .startGeneralBasicOcr(mContext);
                    }
                    break;
                case R.id.ll_menu4:
                    ActivityUtils.startActivityForResult(mContext, NoteListActivity.class, 0);
                    break;
            }
        }
    }

    /**
     * Course section title: shows today's weekday label, the current week and a course count, and
     * switches the host's pager when the count is tapped.
     */
    class TableTitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ll_table_title)
        LinearLayout llTableTitle;
        @BindView(R.id.tv_cur_week)
        TextView tvCurWeek;
        @BindView(R.id.tv_weeks)
        TextView tvWeeks;
        @BindView(R.id.tv_show_class)
        TextView tvShowClass;
        @BindView(R.id.tv_empty)
        TextView tvEmpty;

        public TableTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * getDayOfWeek() is shifted by one to index the week item list. A return of 0 would index
         * -1.
         */
        public void init(int position) {
            tvCurWeek.setText(dataManager.getWeekItems().get(MyScheduleDataManager.getDayOfWeek() - 1));
            tvWeeks.setText(String.format(mContext.getString(R.string.day_of_week), dataManager.getCurrentWeek()));
            // The label and the empty view both follow dataTable's size: 0 gives the fixed
            // no-course text and shows tvEmpty, while 2 courses give a label containing 2 and hide
            // it.
            tvShowClass.setText(dataTable.size() == 0 ? "今日无课" : "今日有" + dataTable.size() + "门课");
            tvEmpty.setVisibility(dataTable.size() == 0 ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.tv_show_class)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_show_class:
                    // Only a MainActivity host has the pager; with any other host the tap does
                    // nothing.
                    if (mContext instanceof MainActivity) {
                        ((MainActivity) mContext).viewPager.setCurrentItem(1);
                    }
                    break;
            }
        }
    }

    /**
     * Course row: fills one course's hours, name and room, and opens its details when tapped.
     */
    class TableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_class_hours)
        TextView tvClassHours;
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_class_address)
        TextView tvClassAddress;
        @BindView(R.id.v_class_line)
        View vClassLine;
        /**
         * Set by the last init; the click handler reads its id, so a click relies on init having
         * run.
         */
        private CourseInfoBean course;
        private int mPosition = 0;

        public TableViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(this);
        }

        public void init(int position) {
            // Course rows start after the header and the course title, hence the offset of 2:
            // position 2 is course 0.
            mPosition = position - 2;
            course = dataTable.get(mPosition);
            tvClassHours.setText(course.getClassHours());
            tvClassName.setText(course.getContent());
            tvClassAddress.setText(course.getClassRoom());
            // The divider is hidden only under the last course: with 3 courses, position 4 maps to
            // index 2 and hides it.
            vClassLine.setVisibility(mPosition == dataTable.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            // Details open for a result with request code 0, keyed by the course id under "id".
            Intent intent = new Intent(mContext, CourseDetailsActivity1.class);
            intent.putExtra("id", course.getId());
            ActivityUtils.startActivityForResult(mContext, intent, 0);
        }
    }

    /**
     * Note section title: shows an empty-state view while there are no notes, and both that view
     * and the show-note text open the note list.
     */
    class NoteTitileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ll_note_title)
        LinearLayout llNoteTitle;
        @BindView(R.id.tv_note_num)
        TextView tvNoteNum;
        @BindView(R.id.tv_show_note)
        TextView tvShowNote;
        @BindView(R.id.tv_empty)
        TextView tvEmpty;

        public NoteTitileViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // tvEmpty has no ButterKnife click binding, so its listener is set here; onClick
            // treats both ids the same.
            tvEmpty.setOnClickListener(this);
        }

        public void init(int position) {
            tvEmpty.setVisibility(dataNote.size() == 0 ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.tv_show_note)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_empty:
                case R.id.tv_show_note:
                    ActivityUtils.startActivityForResult(mContext, NoteListActivity.class, 0);
                    break;
            }
        }
    }

    /**
     * Note row: shows one note's year and content, and opens its detail screen when tapped.
     */
    class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_note_year)
        TextView tvNoteYear;
        @BindView(R.id.tv_note_name)
        TextView tvNoteName;
        @BindView(R.id.tv_note_text)
        TextView tvNoteText;

        private NoteBean note;
        private int mPosition = 0;

        public NoteViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(this);
        }

        public void init(int position) {
            // Note rows follow the header, the course title, every course row and the note title.
            // Example: with 3 courses, position 6 gives 6 - 2 - 1 - 3 = 0, the first note.
            mPosition = position - 2 - 1 - dataTable.size();
            note = dataNote.get(mPosition);
            tvNoteYear.setText(note.getYear());
            tvNoteText.setText(note.getContent());
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, NoteInfoActivity.class);
            // The note id travels under the "data" key, unlike the course row's "id".
            intent.putExtra("data", note.getId());
            ActivityUtils.startActivityForResult(mContext, intent, 0);
        }
    }
}
