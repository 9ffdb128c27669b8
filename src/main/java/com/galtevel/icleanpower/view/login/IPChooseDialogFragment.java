/*
 * Shows a dialog where the user picks a protocol from a spinner and types or picks a server
 * address, with a dropdown of saved addresses for that protocol. Opening the dialog, changing the
 * spinner, clearing the field and touching the empty field each read the selected protocol's
 * comma-separated history from LocalData. For position 0, when the app flag is set, the extra
 * address is put in front, and the result goes to showHistortIp, which builds a new adapter.
 * Confirm checks the address, stores it with the protocol, adds it to history, sets NetRequest.IP
 * and notifies LoginActivity. Cancel puts back the stored address and protocol.
 */
package com.galtevel.icleanpower.view.login;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.RegexUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.MyAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class IPChooseDialogFragment extends DialogFragment {

    private MyAutoCompleteTextView etIp;
    /**
     * Comma-separated history last shown; the listeners and showHistortIp overwrite it in turn.
     */
    private String ipStrings;
    /**
     * Backing list handed to each new adapter; it is cleared and refilled on every rebuild.
     */
    private List<String> strings;
    private Spinner spProtocol;
    LocalData localData = LocalData.getInstance();

    public static IPChooseDialogFragment newInstance() {
        return new IPChooseDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_login_setting, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView deleteView = (ImageView)view.findViewById(R.id.delete_tx_im);
        etIp = (MyAutoCompleteTextView) view.findViewById(R.id.et_ip);
        // Suggestions filter from the first typed character.
        etIp.setThreshold(1);
        spProtocol = (Spinner) view.findViewById(R.id.sp_protocol);
        // Read before the saved selection is set below, so this uses the spinner's default
        // position.
        ipStrings = LocalData.getInstance().getIpHistory(spProtocol.getSelectedItemPosition());
        // Example: extra address "a", stored history "b,c" gives "a,b,c"; for other positions, or
        // when the extra address is empty, the history is used as is.
        if(localData.getIsHuaWeiApp()&&spProtocol.getSelectedItemPosition() ==0&&!TextUtils.isEmpty(localData.getHuaweiIp())){
            ipStrings = localData.getHuaweiIp()+","+ ipStrings;
        }
        if (!TextUtils.isEmpty(LocalData.getInstance().getIp())) {
            etIp.setText(LocalData.getInstance().getIp());
        }
        // true builds the list but leaves the dropdown closed when the dialog first opens.
        showHistortIp(ipStrings,true);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etIp.setText("");
            }
        });
        etIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an emptied field reloads the history and opens the dropdown; typed text
                // leaves the current adapter to filter.
                if (editable.length() < 1) {
                    ipStrings = LocalData.getInstance().getIpHistory(spProtocol.getSelectedItemPosition());
                    if(localData.getIsHuaWeiApp()&&spProtocol.getSelectedItemPosition() ==0&&!TextUtils.isEmpty(localData.getHuaweiIp())){
                        ipStrings = localData.getHuaweiIp()+","+ ipStrings;
                    }
                    showHistortIp(ipStrings,false);
                }
            }
        });
        etIp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (TextUtils.isEmpty(etIp.getText().toString())) {
                    ipStrings = LocalData.getInstance().getIpHistory(spProtocol.getSelectedItemPosition());
                    if(localData.getIsHuaWeiApp()&&spProtocol.getSelectedItemPosition() ==0&&!TextUtils.isEmpty(localData.getHuaweiIp())){
                        ipStrings = localData.getHuaweiIp()+","+ ipStrings;
                    }
                    showHistortIp(ipStrings,false);
                }

                // Returning false lets the field still handle the touch (focus, cursor, keyboard).
                return false;
            }
        });
        spProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the newly selected position, since the listener runs with the new
                // selection.
                ipStrings = LocalData.getInstance().getIpHistory(position);
                if(position ==0&&localData.getIsHuaWeiApp()&&!TextUtils.isEmpty(localData.getHuaweiIp())){
                    ipStrings = localData.getHuaweiIp()+","+ ipStrings;
                }
                showHistortIp(ipStrings,false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses, then resets the views to the stored values so a later show starts
                // from them.
                IPChooseDialogFragment.this.dismiss();
                etIp.setText(LocalData.getInstance().getIp());
                // Integer.MIN_VALUE marks that no protocol position was ever stored; position 0 is
                // used then.
                if (LocalData.getInstance().getProtol() == Integer.MIN_VALUE)
                    spProtocol.setSelection(0);
                else
                    spProtocol.setSelection(LocalData.getInstance().getProtol());
                LocalData.getInstance().setProtocol((String) spProtocol.getSelectedItem());
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ip = etIp.getText().toString().trim();
                // Rejects a trailing "/" or "\"; an empty string passes here but is skipped at the
                // next check, so confirm then does nothing and the dialog stays open.
                if(!checkIpBoolean(ip)){
                    ToastUtil.showMessage(getString(R.string.ip_error));
                    return;
                }
                if (!TextUtils.isEmpty(ip)) {
                    Object selectedItem = spProtocol.getSelectedItem();
                    // Stays null when the spinner item is not a String.
                    String protocl = null;
                    if (selectedItem instanceof String) {
                        protocl = (String) selectedItem;
                    }
                    // A true result from NetRequest.checkVaildUrl is treated as an error here.
                    if(NetRequest.checkVaildUrl(protocl,ip)){
                        ToastUtil.showMessage(getString(R.string.ip_error));
                        return;
                    }
                    // The protocol string and address are joined with no separator, so the spinner
                    // items must already end in their separator.
                    if (!RegexUtils.isURL(protocl + ip)) {
                        ToastUtil.showMessage(getString(R.string.ip_error));
                        return;
                    }
                    // Kept to compare with NetRequest.IP once the stored values are rebuilt.
                    String url = protocl + ip;
                    LocalData.getInstance().setIp(ip);
                    // The position and the protocol string are stored separately; the cancel
                    // button and the initial selection read the position.
                    LocalData.getInstance().setProtol(spProtocol.getSelectedItemPosition());
                    LocalData.getInstance().setProtocol(protocl);
                    // A new address is put at the front of its protocol's history. It is skipped
                    // when it is already an entry of the stored history, and for position 0 also
                    // when it equals the extra address, so the extra entry is never saved
                    // twice.
                    if (spProtocol.getSelectedItemPosition() == 0) {
                        if (TextUtils.isEmpty(LocalData.getInstance().getIpHistory(0))) {
                            LocalData.getInstance().setIpHistoryHttps(ip);
                        } else {
                            if (!Utils.stringToList(LocalData.getInstance().getIpHistory(0)).contains(ip)&&!ip.equals(localData.getHuaweiIp())) {
                                LocalData.getInstance().setIpHistoryHttps(ip + "," + LocalData.getInstance().getIpHistory(0));
                            }
                        }
                    } else {
                        // Position 1 has no extra address, so only the stored list is checked for
                        // duplicates.
                        if (TextUtils.isEmpty(LocalData.getInstance().getIpHistory(1))) {
                            LocalData.getInstance().setIpHistoryHttp(ip);
                        } else {
                            if (!Utils.stringToList(LocalData.getInstance().getIpHistory(1)).contains(ip)) {
                                LocalData.getInstance().setIpHistoryHttp(ip + "," + LocalData.getInstance().getIpHistory(1));
                            }
                        }
                    }
                    // Rebuilt from storage, not from url; the comparison below tells LoginActivity
                    // whether the two match.
                    NetRequest.IP = LocalData.getInstance().getProtocol()+LocalData.getInstance().getIp();
                    if (getActivity() instanceof LoginActivity) {
                        ((LoginActivity) getActivity()).getLogoAndTitle(url.equals(NetRequest.IP));
                    }
                    IPChooseDialogFragment.this.dismiss();
                }

            }
        });
        // Same Integer.MIN_VALUE fallback as cancel; setting the selection can fire the spinner
        // listener, which reloads history and opens the dropdown.
        int protol = LocalData.getInstance().getProtol()==Integer.MIN_VALUE?0:LocalData.getInstance().getProtol();
        spProtocol.setSelection(protol);
        // Back press and outside touches no longer close the dialog; only cancel and confirm do.
        setCancelable(false);
    }
    /**
     * flag true keeps the dropdown closed, false opens it; an empty string leaves an empty adapter
     * in place.
     */
    private void showHistortIp(String ipStrings,boolean flag){
        // Created lazily on the first call.
        if(strings==null)

            strings = new ArrayList<>();

        if(!TextUtils.isEmpty(ipStrings)){
            strings.clear();
            strings.addAll(Utils.stringToList(ipStrings));
            HistoryIpAdapter adapter = new HistoryIpAdapter(getActivity());
            adapter.setmList(strings,false);
            etIp.setAdapter(adapter);
            if(flag){
                etIp.dismissDropDown();
            }else{
                etIp.showDropDown();
            }
            adapter.setDeletHistory(new HistoryIpAdapter.DeletHistory() {
                @Override
                public void toDeletHistory(String s, int position) {
                    // Stays "" when the only stored entry is removed, so the redraw shows just the
                    // extra address or nothing.
                    String s1 = "";
                    // Removing an entry edits the stored history of the selected protocol, not the
                    // shown list. The shown list may start with the extra address, so position
                    // is shifted past it and then only picks which separator to remove: "s," for
                    // the first stored entry, ",s" for any other.
                    if(spProtocol.getSelectedItemPosition() == 0){
                        String ip = LocalData.getInstance().getIpHistory(0);
                        int index = position;
                        if(localData.getIsHuaWeiApp()&&!TextUtils.isEmpty(localData.getHuaweiIp())){
                            index = position - 1;
                        }
                        // A negative index means the extra address itself was tapped: storage is
                        // untouched and s1 keeps the full history, so the list redraws unchanged.
                        // Example: shown "a,b,c" with stored "b,c", tapping "c" at position 2
                        // gives index 1, so ",c" is removed.
                        if(index<0){
                            s1 = ip;
                        }else if(Utils.stringToList(ip).size()==1){
                            LocalData.getInstance().setIpHistoryHttps("");
                        }else if(index==0){
                            s1 = Utils.getNewString(ip,s+",");
                            LocalData.getInstance().setIpHistoryHttps(s1);
                        }else{
                            s1 = Utils.getNewString(ip,","+s);
                            LocalData.getInstance().setIpHistoryHttps(s1);
                        }
                    }else{
                        // Position 1 history never has the extra address in front, so position
                        // needs no shift.
                        String ip = LocalData.getInstance().getIpHistory(1);
                        if(Utils.stringToList(ip).size()==1){
                            LocalData.getInstance().setIpHistoryHttp("");
                        }else if(position==0){
                            s1 = Utils.getNewString(ip,s+",");
                            LocalData.getInstance().setIpHistoryHttp(s1);
                        }else{
                            s1 = Utils.getNewString(ip,","+s);
                            LocalData.getInstance().setIpHistoryHttp(s1);
                        }
                    }

                    // Redraws from s1 instead of reading storage again, adding the extra address
                    // back for position 0.
                    if(localData.getIsHuaWeiApp()&&spProtocol.getSelectedItemPosition() ==0&&!TextUtils.isEmpty(localData.getHuaweiIp())){
                        String ipStrings = localData.getHuaweiIp()+","+ s1;
                        showHistortIp(ipStrings,false);
                    }else{
                        showHistortIp(s1,false);
                    }

                }
            });
            adapter.setItemData(new HistoryIpAdapter.ItemData() {
                @Override
                public void getItemData(String s) {
                    // Picking a suggestion fills the field and closes the list.
                    etIp.setText(s);
                    etIp.dismissDropDown();
                }
            });
        }else{
            // With no history an empty adapter replaces the old one; with flag false no dropdown
            // is opened.
            strings.clear();
            HistoryIpAdapter adapter = new HistoryIpAdapter(getActivity());
            adapter.setmList(strings,false);
            etIp.setAdapter(adapter);
            if(flag){
                etIp.dismissDropDown();
            }
        }
    }

    private boolean checkIpBoolean(String content){
       if(content.endsWith("\\")||content.endsWith("/")){
           return false;
       }
        return true;
    }
}
