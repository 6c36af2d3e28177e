/*
 * Shows a date and time picker built from year, month, day, hour and minute columns, and returns
 * the picked values to the caller as an activity result. onCreate loads the layout and reads the
 * theme's close animations, then runs findViews, init and setActions in that order, because init
 * and setActions use the views that findViews looks up. init decides from two intent strings which
 * columns and buttons show. onClick builds the result on confirm or "to now" and leaves through
 * finish(), which applies the stored close animations.
 */
package com.wp.common.ui.activitys;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.calendar.CalendarSelectView;
import com.norneto.yunxiyaoxie.R;

import java.util.Calendar;

public class CalendarSelectActivity extends BaseActivity implements View.OnClickListener {
    public static final String TYPE_TONOW = "type_tonow";
    public static final String TYPE_DEFAULT = "type_default";//年月日
    public static final String TYPE_ALL = "type_all";//年月日时分
    public static final String TYPE_SIMPLE = "type_simple";//年月

    private CalendarSelectView selectMonth, selectYear, selectDay, selectHour, selectMinute;
    private View divider1, divider2, divider3;
    private View cancel, ensure, tonow;
    private String isAll;// 是否设置全部日期
    private String type;// 是否显示“至今”按钮
    private int activityCloseEnterAnimation;
    private int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calendar_select);

        // The close animation ids sit inside the theme's window animation style, not on the theme
        // itself, so that style id is read first and the second call reads the ids from it.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();

        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation
        });
        // A missing attribute gives 0, and overridePendingTransition treats 0 as no animation for
        // that side.
        activityCloseEnterAnimation = a.getResourceId(0, 0);
        activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();

        findViews();
        init(savedInstanceState);
        setActions();
    }

    @Override
    public void finish() {
        super.finish();

        // This runs after super.finish() so the theme's close transition replaces the default one,
        // and every exit from onClick passes through here.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    public void findViews() {
        selectMonth = (CalendarSelectView) findViewById(R.id.selectMonth);
        selectYear = (CalendarSelectView) findViewById(R.id.selectYear);
        selectDay = (CalendarSelectView) findViewById(R.id.selectDay);
        selectHour = (CalendarSelectView) findViewById(R.id.selectHour);
        selectMinute = (CalendarSelectView) findViewById(R.id.selectMinute);
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        divider3 = findViewById(R.id.divider3);
        cancel = findViewById(R.id.cancel);
        ensure = findViewById(R.id.ensure);
        tonow = findViewById(R.id.tonow);

    }

    @Override
    public void init(Bundle savedInstanceState) {
        isAll = getIntent().getStringExtra("INTENT_DATA");
        type = getIntent().getStringExtra("INTENT_DATA1");
        if (TYPE_TONOW.equals(type)) {
            tonow.setVisibility(View.VISIBLE);
        } else {
            tonow.setVisibility(View.GONE);
        }
        // The day column is tied to the month and year columns.
        selectMonth.setSelectType(CalendarSelectView.TYPE_MONTH);
        selectYear.setSelectType(CalendarSelectView.TYPE_YEAR);
        selectDay.setSelectMonth(selectMonth);
        selectDay.setSelectYear(selectYear);
        selectDay.setSelectType(CalendarSelectView.TYPE_DAY);
        selectHour.setSelectType(CalendarSelectView.TYPE_HOUR);
        selectMinute.setSelectType(CalendarSelectView.TYPE_MINUTE);
        // With no mode only year, month and day show; TYPE_ALL adds hour and minute; TYPE_SIMPLE
        // keeps only year and month. Any other non-empty value, TYPE_DEFAULT included, leaves
        // every column as the layout declares it.
        if (TextUtils.isEmpty(isAll)) {
            selectHour.setVisibility(View.GONE);
            selectMinute.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);

        } else {
            if (TYPE_ALL.equals(isAll)) {
                selectHour.setVisibility(View.VISIBLE);
                selectMinute.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
                divider3.setVisibility(View.VISIBLE);

            } else if (TYPE_SIMPLE.equals(isAll)) {
                selectHour.setVisibility(View.GONE);
                selectMinute.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                selectDay.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing without setResult leaves the result at RESULT_CANCELED, so the caller gets
            // no extras.
            case R.id.cancel:
                finish();
                break;
            case R.id.tonow:
                // This sends the same five column values as confirm plus the "至今" marker in
                // INTENT_DATA, but no Calendar. It uses the same result code 10, so callers tell
                // the two apart only by the marker.
                Intent data = new Intent();
                // Columns hidden by init are still read, so hour and minute values reach the
                // caller even in the date-only modes.
                data.putExtra("INTENT_DATA1", selectYear.getYear());
                data.putExtra("INTENT_DATA2", selectMonth.getMonth());
                data.putExtra("INTENT_DATA3", selectDay.getDay());
                data.putExtra("INTENT_DATA4", selectHour.getHour());
                data.putExtra("INTENT_DATA5", selectMinute.getMinute());
                data.putExtra("INTENT_DATA", "至今");
                setResult(10, data);
                finish();
                break;
            case R.id.ensure:
                Intent data1 = new Intent();
                data1.putExtra("INTENT_DATA1", selectYear.getYear());
                data1.putExtra("INTENT_DATA2", selectMonth.getMonth());
                data1.putExtra("INTENT_DATA3", selectDay.getDay());
                data1.putExtra("INTENT_DATA4", selectHour.getHour());
                data1.putExtra("INTENT_DATA5", selectMinute.getMinute());
                // getInstance starts from the current moment, and the six-argument set does not
                // touch milliseconds, so the built Calendar keeps the current millisecond.
                Calendar data2 = Calendar.getInstance();
                // Calendar months count from zero, so the column's month is lowered by one: a
                // column value of 3 is stored as Calendar month 2. Seconds are forced to 0.
                data2.set(selectYear.getYear(), selectMonth.getMonth() - 1, selectDay.getDay(), selectHour.getHour(), selectMinute.getMinute(),
                        0);
                // Calendar is Serializable, so it travels as a serializable extra.
                data1.putExtra("INTENT_DATA6", data2);
                setResult(10, data1);
                finish();
                break;
        }
    }

    @Override
    public void setActions() {
        cancel.setOnClickListener(this);
        ensure.setOnClickListener(this);
        tonow.setOnClickListener(this);

    }
}
