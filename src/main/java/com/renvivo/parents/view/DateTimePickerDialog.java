package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.renvivo.parents.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker: OK hands "yyyy-MM-dd HH:mm" ("yyyy-MM-dd" without the time part) and the
 * id it was made with to SelectListener; the dialog closes unless the listener returns true.
 */
public class DateTimePickerDialog extends Dialog {
    private final int id;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private boolean showTime = true;
    private SelectListener listener;

    public DateTimePickerDialog(Context context) {
        this(context, null, 0);
    }

    /** Starts at dateTime ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; now when empty or unreadable). */
    public DateTimePickerDialog(Context context, String dateTime, int id) {
        super(context);
        this.id = id;
        setContentView(R.layout.dialog_date_time_picker); // spinners: both pickers and OK fit on a phone's screen
        datePicker = findViewById(R.id.date_picker);
        timePicker = findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        Button ok = findViewById(R.id.btn_ok);

        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(dateTime)) {
            String pattern = dateTime.trim().length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
            try {
                calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateTime.trim()));
            } catch (ParseException ignored) {
                // an unreadable start shows now
            }
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                if (showTime) {
                    text += String.format(Locale.US, " %02d:%02d", timePicker.getHour(), timePicker.getMinute());
                }
                if (listener == null || !listener.onSelect(text, DateTimePickerDialog.this.id)) {
                    dismiss();
                }
            }
        });
    }

    /** false: date only. */
    public DateTimePickerDialog setShowTime(boolean showTime) {
        this.showTime = showTime;
        timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setOnSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        /** Returns true to keep the dialog open (the choice was refused). */
        boolean onSelect(String dateTime, int id);
    }
}
