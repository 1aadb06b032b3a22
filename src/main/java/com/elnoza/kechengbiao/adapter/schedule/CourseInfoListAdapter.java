/*
 * Shows an editable list of course time-slot entries. Each CourseInfoBean in the items list gets
 * an editable row, and one extra row at the end has a button that appends a copy of the first
 * entry. Each row writes edits directly into its bound bean: text watchers for teacher and room, a
 * weeks dialog, and a three-column picker for day and section range. Deleting an entry removes it
 * from the list and, if it has an id, from the course-info DAO. The adapter keeps the list
 * reference it was given, so the caller sees every change, and after each click the optional
 * item-click listener receives the row position.
 */
package com.elnoza.kechengbiao.adapter.schedule;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.MyScheduleDataManager;
import com.elnoza.kechengbiao.activity.schedule.editcourse.WeekOfTermSelectDialog;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.intf.OnRecyclerViewItemClickListener;
import com.elnoza.kechengbiao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The activity is used for inflating layouts, building dialogs, reading strings and reaching
     * the window in hideInput.
     */
    private BaseActivity mContext;
    /**
     * Every element is cast to CourseInfoBean, so only those beans may be put in this list.
     */
    private ArrayList<Object> mItems;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
    /**
     * All rows share this field, which holds the latest delete confirmation so that its confirm
     * handler can dismiss it.
     */
    private Dialog delDialog;
    private static final int VIEW_TYPE_DATA = 0;
    private static final int VIEW_TYPE_ADD = 1;
    private MyScheduleDataManager dataManager;
    /**
     * All rows share this field, and it is rebuilt on every section tap. The change listener reads
     * the field, so it always refers to the most recently built picker.
     */
    private OptionsPickerView<String> pvOptions;
    /**
     * These are the labels for the start and end picker columns; a selected index plus one becomes
     * the section number.
     */
    private List<String> sStartItems;
    private List<String> sEndItems;

    public CourseInfoListAdapter(BaseActivity context, List<String> sStartItems, List<String> sEndItems, ArrayList<Object> items) {
        this.mContext = context;
        this.mItems = items;
        this.dataManager = MyScheduleDataManager.getInstance(context);
        this.sStartItems = sStartItems;
        this.sEndItems = sEndItems;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType comes from getItemViewType, so only the last position is inflated as the add
        // row.
        if (VIEW_TYPE_ADD == viewType) {
            return new AddViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_course_bottom, viewGroup, false));
        }
        return new CourseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_course, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CourseViewHolder) {
            ((CourseViewHolder) viewHolder).init(i);
        } else if (viewHolder instanceof AddViewHolder) {
            ((AddViewHolder) viewHolder).init(i);
        }
    }

    @Override
    public int getItemCount() {
        // The extra position is for the add row. For example, two beans give a count of 3:
        // positions 0 and 1 are beans and position 2 is the button.
        return mItems.size() + 1;
    }

    /**
     * Represents one entry row. The bean bound by init is edited in place, so changes reach mItems
     * without any explicit save.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.rl_time)
        RelativeLayout rlTime;
        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.et_teacher)
        EditText mTeacherEditText;
        @BindView(R.id.tv_week_of_term)
        TextView mWeekOfTermTextView;
        @BindView(R.id.tv_class_num)
        TextView mClassNumTextView;
        @BindView(R.id.et_class_room)
        EditText mClassRoomEditText;
        /**
         * This is the bean bound by the latest init. Watchers and dialogs read it only when they
         * fire, so they always edit the current bean.
         */
        private CourseInfoBean m;
        /**
         * The position from the last bind is used for the label, as the removal index, and for the
         * click listener.
         */
        private int mPosition = 0;

        public CourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //监听教师的改变
            mTeacherEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    m.setTeacher(mTeacherEditText.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            //监听教室的改变
            mClassRoomEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    m.setClassRoom(mClassRoomEditText.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        public void init(int position) {
            mPosition = position;
            m = (CourseInfoBean) mItems.get(position);
            // The weeks dialog shows the bean it was built for, so a new bean needs a new one.
            dialog = null;
            // The time header is shown only when more than one entry exists.
            rlTime.setVisibility(mItems.size() > 1 ? View.VISIBLE : View.GONE);
            // The label number is position + 1, so position 0 gets number 1.
            tvTime.setText(String.format("时段%d", position + 1));
            mTeacherEditText.setText(m.getTeacher());
            mWeekOfTermTextView.setText(Utils.getFormatStringFromWeekOfTerm(m.getWeekOfTerm()));
            // A day of 0 means no day has been chosen yet, and then the first weekday with
            // sections 1 to 1 is shown. Otherwise the day is 1-based: day 3 reads week item index
            // 2.
            if (m.getDayOfWeek() != 0) {
                mClassNumTextView.setText(String.format(mContext.getString(R.string.schedule_section), dataManager.getWeekItems().get(m.getDayOfWeek() - 1), m.getClassStart(), m.getClassEnd()));
            } else {
                mClassNumTextView.setText(String.format(mContext.getString(R.string.schedule_section), dataManager.getWeekItems().get(0), 1, 1));
            }
            mClassRoomEditText.setText(m.getClassRoom());
        }

        private WeekOfTermSelectDialog dialog;

        @OnClick({R.id.tv_week_of_term, R.id.tv_class_num, R.id.iv_del})
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_week_of_term: {
                    // The dialog is built once per bound bean and reused on later taps.
                    if (null == dialog) {
                        dialog = new WeekOfTermSelectDialog(mContext, m.getWeekOfTerm());
                        dialog.setPositiveBtn(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming copies the weeks chosen in the dialog into the bean
                                // and refreshes the row's text.
                                m.setWeekOfTerm(dialog.getWeekOfTerm());
                                mWeekOfTermTextView.setText(Utils.getFormatStringFromWeekOfTerm(m.getWeekOfTerm()));
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeBtn(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                    dialog.show();
                    break;
                }
                case R.id.tv_class_num: {
                    // Any soft keyboard left open by the teacher or room fields is closed before
                    // the picker opens.
                    hideInput();
                    if (m.getClassStart() == -1) {
                        initOptionsPicker();
                    } else {
                        initOptionsPicker();
                    }
                    break;
                }
                case R.id.iv_del: {
                    delDialog = MyCustomDialog.getDialog(mContext, "删除", "确定删除该时段" + (mPosition + 1) + "么?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The last remaining entry is never removed. The dialog still closes
                            // and the list is still refreshed.
                            if (mItems.size() > 1) {
                                // only entries already saved have an id to delete
                                if (m.getId() != null && !m.getId().isEmpty()) {
                                    MyScheduleDataManager.getInstance(mContext).getCourseInfoDao().delete(m.getId());
                                }
                                // The entry is removed at the position from the last bind.
                                // notifyDataSetChanged rebinds every row, so later rows shift down
                                // and their labels are renumbered.
                                mItems.remove(mPosition);
                            }
                            notifyDataSetChanged();
                            delDialog.dismiss();
                        }
                    });
                    delDialog.show();
                    break;
                }
            }

            // This runs after the switch for every clicked id, even while a dialog it opened is
            // still showing.
            if (mOnRecyclerViewItemClickListener != null) {
                mOnRecyclerViewItemClickListener.onRecyclerViewItemClick(v, mPosition);
            }
        }

        /**
         * Converts the bean's 1-based day and sections into the picker's 0-based indices. For
         * example, day 2 with sections 3 to 4 selects indices 1, 2 and 3. The picker is then
         * built, filled with weekdays and the start and end lists, and shown.
         */
        private void initOptionsPicker() {
            int dayOfWeek = m.getDayOfWeek() - 1;
            int classStart = m.getClassStart() - 1;
            int classEnd = m.getClassEnd() - 1;

            pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // 返回的分别是三个级别的选中位置
                    String tx = MyScheduleDataManager.getInstance(mContext).getWeekItems().get(options1) +
                            " " +
                            (option2 + 1) + "-" +
                            (options3 + 1) + "节";
                    mClassNumTextView.setText(tx);

                    // The picker indices are stored as 1-based values, and the length is the
                    // number of sections from start to end inclusive. For example, indices 1 and 3
                    // give start 2 and length 3, and the text shows 2-4.
                    m.setDayOfWeek(options1 + 1);
                    m.setClassStart(option2 + 1);
                    m.setClassLength(options3 - option2 + 1);
                }
            }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int option2, int options3) {

                    String tx = MyScheduleDataManager.getInstance(mContext).getWeekItems().get(options1) + " " +
                            (option2 + 1) + "-" +
                            (options3 + 1) + "节";
                    pvOptions.setTitleText(tx);
                    // This keeps the end from coming before the start. If the start index is 4 and
                    // the end index is 2, the end moves to index 5.
                    if (options3 < option2) {
                        pvOptions.setSelectOptions(options1, option2, option2 + 1);
                    }
                }
            }).build();

            if (pvOptions != null) {
                pvOptions.setNPicker(MyScheduleDataManager.getInstance(mContext).getWeekItems(), sStartItems, sEndItems); //添加数据
                pvOptions.setSelectOptions(dayOfWeek, classStart, classEnd);//设置初始位置
                pvOptions.setTitleText("选择上课节数");
                pvOptions.show();
            }
        }
    }

    /**
     * Represents the add row that always sits after the last entry.
     */
    class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * This equals the size of mItems at bind time, because the add row is the last position.
         */
        private int mPosition = 0;
        @BindView(R.id.btn_add)
        TextView btnAdd;

        public AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void init(int mPosition) {
            this.mPosition = mPosition;
        }

        @OnClick(R.id.btn_add)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_add: {
                    // A blank bean is used when the list is empty or when cloning throws.
                    CourseInfoBean m = new CourseInfoBean();
                    CourseInfoBean cl;
                    if (mItems.size() > 0) {
                        cl = (CourseInfoBean) mItems.get(0);
                        try {
                            m = (CourseInfoBean) cl.clone();
                            // Clearing the id marks the copy as unsaved, so a later delete removes
                            // it only from the list and never calls the DAO.
                            m.setId(null);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }

                    mItems.add(m);
                    // A full refresh is done because the add row moves down one position with each
                    // new entry.
                    notifyDataSetChanged();
                    break;
                }
            }
            if (mOnRecyclerViewItemClickListener != null) {
                mOnRecyclerViewItemClickListener.onRecyclerViewItemClick(v, mPosition);
            }
        }
    }

    /**
     * peekDecorView returns null before the window's decor exists, and in that case no keyboard is
     * hidden.
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = mContext.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the size is the one just after the last bean.
        if (position == mItems.size()) {
            return VIEW_TYPE_ADD;
        }
        return VIEW_TYPE_DATA;
    }
}
