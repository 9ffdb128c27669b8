/*
 * Shows a modal dialog for typing the address of a data logger, prefilled with the last address
 * saved in LocalData. Touching outside and pressing back do not close it, so it ends only through
 * confirm or cancel, and each of these can report to IpInputListener. An exception tag set before
 * the view is created picks the message. A failure tag gives a disconnect or failed-connection
 * text with a reconnect button; otherwise a plain connect prompt is shown.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;

public class InputIPDialogFragment extends DialogFragment implements View.OnClickListener{

    private IpInputListener ipInputListener;
    private EditText inputIP;
    private String mExceptionTag;
    /**
     * Counts failure-tagged displays of this instance; it carries over between shows of the same
     * instance and resets once it passes 3.
     */
    private int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requested before the layout is inflated, because window features must be set before
        // content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_pnlogger_input_ip, container);
        init();
        return view;
    }

    private void init(){
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // Returning true for the back key consumes it, so back never closes the dialog; all other
        // keys get default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView failText = view.findViewById(R.id.tv_fail_text);
        inputIP = view.findViewById(R.id.et_input_ip);
        ImageView clear = view.findViewById(R.id.iv_clear);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);

        clear.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // onViewCreated runs on each display, so the tag must be set before showing. Example:
        // showing one instance with a failure tag four times, displays 1 to 3 raise count to 3 and
        // show the normal failure text. Display 4 makes it 4, shows failed_three_times and resets
        // it to 0.
        if (mExceptionTag != null && "disconnected".equals(mExceptionTag)) {
            count++;
            if (count > 3) {
                failText.setText(R.string.failed_three_times);
                count = 0;
            }else {
                failText.setText(R.string.connection_disconnected);
            }
            failText.setVisibility(View.VISIBLE);
            confirm.setText(R.string.reconnect);
        } else if (mExceptionTag != null && "unsuccessful".equals(mExceptionTag)) {
            count++;
            if (count > 3) {
                failText.setText(R.string.failed_three_times);
                count = 0;
            }else {
                failText.setText(R.string.conect_fail_check);
            }
            failText.setVisibility(View.VISIBLE);
            confirm.setText(R.string.reconnect);
        } else {
            // With no tag or an unknown one, the connect prompt is shown and the confirm text
            // keeps its layout value.
            failText.setVisibility(View.VISIBLE);
            failText.setText(R.string.connect_data_logger);
        }


        String lastIP = LocalData.getInstance().getLoggerConnIp();
        inputIP.setText(lastIP);

    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.iv_clear:
               inputIP.setText("");
               break;
           case R.id.tv_confirm:
               // connect runs before dismiss, so the listener gets the address while the dialog is
               // still showing.
               connect();
               dismiss();
               break;
           case R.id.tv_cancel:
               // Dismisses first, then notifies; without a listener the dialog just closes.
               dismiss();
               if(ipInputListener !=null){
                   ipInputListener.onCancel();
               }
               break;
           default:break;
       }
    }

    public void setIpInputListener(IpInputListener ipInputListener) {
        this.ipInputListener = ipInputListener;
    }

    /**
     * Read in onViewCreated, so a call made after the view exists only takes effect on the next
     * display.
     */
    public void setExceptionTag(String excpetionTag){
        this.mExceptionTag = excpetionTag;
    }

    /**
     * The address typed into the field is saved, so it prefills the field next time, and passed to
     * the listener.
     */
    public void connect(){
        // The address is trimmed but not checked, so an empty field is saved and passed on as an
        // empty string.
        String ip = inputIP.getText().toString().trim();
        LocalData.getInstance().setLoggerConnIp(ip);
        if(ipInputListener !=null){
            ipInputListener.onIpInputComplete(ip);
        }
    }

    /**
     * onIpInputComplete fires on confirm with the trimmed address, and onCancel fires on the
     * cancel button; the back key triggers neither.
     */
    public interface IpInputListener{
        void onIpInputComplete(String ip);
        void onCancel();
    }
}
