/*
 * A dialog with no title bar whose message, buttons and confirm action depend on the tag it was
 * shown with. onViewCreated reads the tag once. For "WIFI_AP" or "COMMON_STATION" it sets the
 * message text and the cancel button's visibility. It keeps the tag in a field so that onClick can
 * choose what confirm does. Cancel only dismisses.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.pnlogger.WifiUtils;

public class TextDialogFragment extends DialogFragment implements View.OnClickListener {
    private String tag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The window feature is requested here, before the inflated content is returned and placed
        // in the dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_pnt_text, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tag = getTag();
        // Any other tag, null included, keeps the layout's default text and button visibility, but
        // both buttons still get listeners.
        if("WIFI_AP".equals(tag)){
            tv_text.setText(R.string.please_open_wlan);
            tv_cancel.setVisibility(View.GONE);
        }else if("COMMON_STATION".equals(tag)){
            tv_cancel.setVisibility(View.VISIBLE);
            tv_text.setText(R.string.in_order_to_ensure_sys_connect_normal);
        }
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if("WIFI_AP".equals(tag)){
                    dismiss();
                }else if("COMMON_STATION".equals(tag)){//电站模式
                    // In this mode, confirm first passes the id from WifiUtils.getNetworkId() to
                    // WifiUtils.disconnectWifi and then closes. With a tag other than the two
                    // handled ones, confirm does nothing.
                    WifiUtils.disconnectWifi(WifiUtils.getNetworkId());
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
