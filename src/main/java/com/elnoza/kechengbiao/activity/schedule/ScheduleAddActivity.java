/*
 * Form for a schedule's name and sections per day. getIntentData loads the schedule or starts a
 * blank one before initViews fills the fields, and the picker changes classNum. The save button
 * writes the bean through MyScheduleDataManager and refreshes its caches before closing.
 */
package com.elnoza.kechengbiao.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.db.bean.ScheduleBean;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建课表；带 "data"（课表id）时编辑该课表。保存后返回 RESULT_OK，新建的课表成为当前课表
 */
public class ScheduleAddActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_class_num)
    TextView tvClassNum;

    private String id;
    private ScheduleBean schedule;
    private int classNum;

    public ScheduleAddActivity() {
        super(R.layout.act_schedule_add);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        id = getIntent().getStringExtra("data");
        schedule = id == null ? new ScheduleBean() : getScheduleDataManager().getScheduleDao().queryById(id);
        // classNum holds the edited value until saving, so leaving without saving changes nothing
        // on the bean.
        classNum = schedule.getCourseSectionNumber();
    }

    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(this);
        mTitle.setTitle(id == null ? "新建课表" : "编辑课表");
        mTitle.showLeftIcon();
        mTitle.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSchedule();
            }
        });
        etContent.setText(schedule.getContent());
        tvClassNum.setText("每天" + classNum + "节");
    }

    private void saveSchedule() {
        String name = etContent.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.showShort("请输入课表名称");
            return;
        }
        schedule.setContent(name);
        schedule.setCourseSectionNumber(classNum);
        // A new schedule starts at week 1 and is made current; an edited one keeps its week.
        if (id == null) {
            schedule.setCurrentWeek(1);
            getScheduleDataManager().insert(schedule);
            // 新建的课表按创建时间排在最后
            List<ScheduleBean> list = getScheduleDataManager().getScheduleList(true);
            // setCurSchedule stores the id and reloads the current schedule and its course times.
            getScheduleDataManager().setCurSchedule(list.get(list.size() - 1).getId());
        } else {
            getScheduleDataManager().insert(schedule);
            // Both caches are reloaded, so the list shows the new name and section count. If this
            // was the current schedule, the cached current schedule shows them too.
            getScheduleDataManager().getScheduleList(true);
            getScheduleDataManager().getCurSchedule(true);
        }
        // Callers started for a result get RESULT_OK only on a successful save; an empty name
        // returns early with no result set.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 选择每天节数
     */
    @OnClick(R.id.ll_class_num)
    public void onClick(View view) {
        final List<String> items = new ArrayList<>();
        for (int i = 1; i <= AppConfig.getMaxClassNum(); i++) {
            items.add(String.valueOf(i));
        }
        OptionsPickerView<String> pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picker lists 1 up to the maximum, so index 0 means 1 section; picking the
                // fifth entry sets 5.
                classNum = options1 + 1;
                tvClassNum.setText("每天" + classNum + "节");
            }
        }).build();
        pvOptions.setTitleText("每天节数");
        pvOptions.setNPicker(items, null, null);
        // Opens on the current value by turning the count back into an index.
        pvOptions.setSelectOptions(classNum - 1);
        pvOptions.show();
    }
}
