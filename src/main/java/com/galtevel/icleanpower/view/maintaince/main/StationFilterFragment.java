/*
 * Shows a station alarm filter form whose three spinners, two date fields, two text boxes and
 * buttons are inflated and wired up in onCreateView, with this fragment as the one click handler.
 * Tapping the station field opens a picker activity. The date fields open date dialogs that store
 * the picked times in startTime and endTime. The save and sure buttons hand a result string to the
 * listener registered through setListener. The fragment does not take a listener from its host on
 * attach, so the host must call setListener before the buttons can report anything, and onDetach
 * drops it again.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.MySpinner;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DatePiker.DatePikerDialog;
import com.galtevel.icleanpower.utils.customview.EditeDialog;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationPickerActivity;

public class StationFilterFragment extends Fragment implements View.OnClickListener{


    /**
     * Set only by setListener and cleared in onDetach; every call site checks it for null, so
     * clicks before registration or after detach report nothing.
     */
    private OnFragmentInteractionListener mListener;

    private TextView staionChoose;
    private TextView  date1,date2;
    private EditText edDevName,alarmName;
    private Button retset,save,sure;
    private MySpinner spinnerAlarmLevel,spinnerAlarmStaus,spinnerDevType;
    /**
     * A new dialog is built on each tap of the matching date field, so these fields keep only the
     * latest one.
     */
    private DatePikerDialog datePikerDialogStart,datePikerDialogEnd;
    /**
     * Raw time value from the start dialog's callback; it stays 0 until a date is picked, and
     * endTime behaves the same for the end dialog.
     */
    private long startTime;
    private long endTime;
    private String alarmlevel,alarmStaus,devType;


    /**
     * The host must call this itself, because the fragment does not look up a listener when it is
     * attached.
     */
    public void setListener(OnFragmentInteractionListener listener) {
        this.mListener = listener;
    }

    /**
     *
     * @return 返回一个新的实例
     */
    public static StationFilterFragment newInstance() {
        // The arguments bundle is empty, so the fragment is created without any launch parameters.
        StationFilterFragment fragment = new StationFilterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public StationFilterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_station_filter, container, false);
        retset = (Button) view.findViewById(R.id.reset);
        save = (Button) view.findViewById(R.id.save);
        sure = (Button) view.findViewById(R.id.sure);
        staionChoose = (TextView) view.findViewById(R.id.key_words);
        staionChoose.setOnClickListener(this);
        edDevName = (EditText) view.findViewById(R.id.device_name_keys);
        alarmName = (EditText) view.findViewById(R.id.alarm_name_keys);
        spinnerAlarmLevel = (MySpinner) view.findViewById(R.id.spinner_search_option_alarmlevel);
        spinnerDevType = (MySpinner) view.findViewById(R.id.spinner_search_option_devtype);
        spinnerAlarmStaus = (MySpinner) view.findViewById(R.id.spinner_search_option_alarmstatus);
        // Each spinner list has the all-of entry at position 0; the device type list has 2
        // entries, alarm level 5 and alarm status 7, so a selected position only has meaning
        // against the order written here.
        ArrayAdapter<String> authorityAdapter = new ArrayAdapter<String>(getContext(), R.layout.report_spinner_item,
                new String[]{getString(R.string.all_of),getString(R.string.String_inverter)});
        ArrayAdapter<String> authorityAdapter1 = new ArrayAdapter<String>(getContext(), R.layout.report_spinner_item,
                new String[]{getString(R.string.all_of),getString(R.string.serious), getString(R.string.important), getString(R.string.subordinate), getString(R.string.suggestive)});
        ArrayAdapter<String> authorityAdapter2 = new ArrayAdapter<String>(getContext(), R.layout.report_spinner_item,
                new String[]{getString(R.string.all_of),getString(R.string.activation),
                        getString(R.string.pvmodule_alarm_sured),
                        getString(R.string.cleared),
                        getString(R.string.reverted),
                        getString(R.string.in_hand),
                        getString(R.string.handled)});
        spinnerAlarmLevel.setAdapter(authorityAdapter1);
        spinnerAlarmStaus.setAdapter(authorityAdapter2);
        spinnerDevType.setAdapter(authorityAdapter);
        spinnerAlarmLevel.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerAlarmStaus.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerDevType.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        date1 = (TextView) view.findViewById(R.id.tv_date1);
        date2 = (TextView) view.findViewById(R.id.tv_date2);
        // All clickable views share this fragment as listener and are told apart by view id in
        // onClick.
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        staionChoose.setOnClickListener(this);
        retset.setOnClickListener(this);
        save.setOnClickListener(this);
        sure.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A save dialog still open after detach will find the listener null when confirmed and
        // report nothing.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
       // The tag check runs before the id switch, so any view tagged filterClick goes to
       // filterClick whatever its id is.
       if (v.getTag()!=null &&v.getTag().equals("filterClick")){
           filterClick(v);
           return;
       }
        switch (id){
            case R.id.key_words:
                SysUtils.startActivity(getActivity(), StationPickerActivity.class);
                break;
            case R.id.reset:
                reset();
                break;
            case R.id.save:
                // The result is read once, when save is pressed, and captured as final for the
                // dialog callback, so it is the value from the moment of the tap that gets
                // reported, not one read when the name is confirmed.
                final String msg = getResult();
                new EditeDialog(getActivity()).builder().setTitle(getString(R.string.name_for_condition))
                        .setNegativeButton(getString(R.string.cancel), true, null)
                        .setPositiveButton(getString(R.string.determine), new EditeDialog.OnNameCallback() {
                            @Override
                            public void nameCallbake(String msgName) {
                                if (mListener != null) {
                                    // The name typed in the dialog becomes the first argument, and
                                    // the fixed flag names the screen the result is meant for.
                                    mListener.onFragmentInteraction(msgName,msg,"StationStatusFragment");
                                }
                            }
                        }).show();
                break;
            case R.id.sure:
                if (mListener != null) {//sure
                    // Sure skips the naming dialog and always reports under the fixed name default
                    // with the same flag as save.
                    mListener.onFragmentInteraction("default",getResult(),"StationStatusFragment");
                }
                break;
            case R.id.tv_date1:
                // Today's date, formatted by the same helper as the label, is the dialog's
                // starting value; a picked time both updates the visible label and is kept in
                // startTime.
                datePikerDialogStart = new DatePikerDialog(getActivity(), Utils.getFormatTimeYYMMDD(System.currentTimeMillis()), new DatePikerDialog.OnDateFinish() {
                    @Override
                    public void onDateListener(long time) {
                        date1.setText(Utils.getFormatTimeYYMMDD(time));
                        startTime = time;
                    }

                    @Override
                    public void onSettingClick() {

                    }
                });
                datePikerDialogStart.show();
                break;
            case R.id.tv_date2:
                // Mirrors the start dialog but writes to date2 and endTime.
                datePikerDialogEnd = new DatePikerDialog(getActivity(), Utils.getFormatTimeYYMMDD(System.currentTimeMillis()), new DatePikerDialog.OnDateFinish() {
                    @Override
                    public void onDateListener(long time) {
                        date2.setText(Utils.getFormatTimeYYMMDD(time));
                        endTime = time;
                    }

                    @Override
                    public void onSettingClick() {

                    }
                });
                datePikerDialogEnd.show();

                break;

        }
    }

    private String getResult() {
        return null;
    }

    public void filterClick(View view){

    }

    public void reset(){

    }

    /**
     * 将筛选条件回传给通过 setListener 设置的监听者
     */
    public interface OnFragmentInteractionListener {
        /**
         * name holds the condition name ("default" for Sure), msg the conditions, flag the
         * target screen.
         */
        void onFragmentInteraction(String name, String msg,String flag);
    }
}
