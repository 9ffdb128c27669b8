package com.galtevel.icleanpower.utils.customview.DatePiker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galtevel.icleanpower.utils.Utils;

import java.util.Calendar;

/**
 * Date and time picker for a label: any date (no lower or upper bound) and a time to the minute.
 * On confirm the label shows the chosen moment and keeps it, in milliseconds (Long), as its tag.
 * It opens on the moment in the label's tag, or on now when the tag holds none.
 */
public class DatePikerDialogForAllTime {

    private final Activity activity;
    private final TextView textView;

    public DatePikerDialogForAllTime(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    public void showDialog() {
        final Calendar calendar = Calendar.getInstance();
        if (textView.getTag() instanceof Long) {
            calendar.setTimeInMillis((Long) textView.getTag());
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        content.addView(datePicker);
        content.addView(timePicker);

        new AlertDialog.Builder(activity)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        long millis = chosen.getTimeInMillis();
                        textView.setText(Utils.getFormatTimeYYMMDDHHmmss2(millis));
                        textView.setTag(millis);
                    }
                })
                .show();
    }
}
