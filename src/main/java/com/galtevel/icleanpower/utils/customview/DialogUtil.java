/*
 * Builds and shows the app's dialogs through static helpers. Short message and two-button prompts
 * go through the package's AlertDialog builder, while the about, introduction, server-address,
 * privacy, certificate, sub-device and parameter-result dialogs inflate their own layouts into a
 * plain Dialog. Nothing is stored between calls: each helper creates a new dialog on the given
 * context, wires its buttons and calls show before returning, and two helpers return the Dialog so
 * the caller can dismiss it. The parameter-result dialog turns a set response into list rows
 * through three private helpers that run in a fixed order.
 */
package com.galtevel.icleanpower.utils.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.base.CommonClickableSpan;
import com.galtevel.icleanpower.bean.device.HouseHoldResultBean;
import com.galtevel.icleanpower.bean.device.HouseholdRequestResult;
import com.galtevel.icleanpower.bean.device.HouseholdSetResult;
import com.galtevel.icleanpower.bean.stationmagagement.SubDev;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.devicemanagement.HouseHoldSetResultAdpater;
import com.galtevel.icleanpower.view.login.CommonWebActivity;
import com.galtevel.icleanpower.view.login.FindPwdActivity1;
import com.galtevel.icleanpower.view.login.ProtectionClauseActivity;
import com.galtevel.icleanpower.view.login.RejisterActivity;
import com.galtevel.icleanpower.view.login.UseClauseActivity;
import com.galtevel.icleanpower.view.stationmanagement.SubDevAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so every method is static and independent, and callers may use the helpers in any
 * order without shared state between them.
 */
public class DialogUtil {

    public static void showErrorMsg(Context context, String msg) {
        try {
            // Labels the single button with the determine string and sets it through
            // setNegativeButton with true for its dismiss flag and a null listener, so no caller
            // code runs on the click. Any exception while building or showing is caught and logged
            // at debug level with its text only, so the caller cannot tell whether the dialog
            // appeared.
            new AlertDialog(context).builder().setMsg(msg).setCancelable(false).setNegativeButton(context.getString(R.string.determine), true,null).show();
        }catch(Exception e){
            L.d("Exception",e.toString());
        }
    }

    /**
     * 提示信息弹窗。
     *
     * @param context                上下文
     * @param msg                    内容
     * @param negativeText           buttonLabel
     * @param clickDismiss           点击时是否立即消失
     * @param negativeClickListener  点击button时监听器
     */
    public static void showErrorMsgWithClick(final Context context, String msg, String negativeText, boolean clickDismiss, View.OnClickListener negativeClickListener) {
        // A null context returns before anything is built; no other helper in this class makes
        // this check.
        if(context == null){
            return;
        }
        try {
            // The caller's label, dismiss flag and listener go straight to the one button.
            // setCancelable(false) is passed here, as it is in every builder call in this class.
            new AlertDialog(context).builder().setMsg(msg).setCancelable(false).setNegativeButton(negativeText, clickDismiss,negativeClickListener).show();
        }catch(Exception e){
            // Logs at error level with the throwable attached, so the stack trace is kept, whereas
            // the other builder-based helpers log only the exception text at debug level, or
            // nothing.
            L.e("iCleanPower","show Dialog failed", e);
        }
    }

    /**
     * 提示信息弹窗。
     * @param context
     * @param title
     * @param msg
     * @param negativeText
     * @param clickDismiss
     * @param negativeClickListener
     */
    public static void showErrorMsgWithClick(final Context context, String title, String msg, String negativeText, boolean clickDismiss, View.OnClickListener negativeClickListener) {        try {
        // Builds the same single-button dialog as the five-argument overload plus setTitle, but
        // without the null-context check; a failure is logged at debug level with only the
        // exception text.
        new AlertDialog(context).builder().setTitle(title).setMsg(msg).setCancelable(false).setNegativeButton(negativeText, clickDismiss,negativeClickListener).show();
    }catch(Exception e){
        L.d("Exception",e.toString());
    }
    }

    /**
     * 两个按钮的提示框
     * @param context
     * @param title
     * @param msg
     * @param positiveText
     * @param negativeText
     * @param listener 点击事件回调
     */
    public static void showChooseDialog(final Context context, String title, String msg, String positiveText, String negativeText, View.OnClickListener listener){
        try{
            // TextUtils.isEmpty is true for both null and "", so either falls back to a resource
            // label; for example a null positiveText becomes the determine string and a null
            // negativeText becomes the cancel string, read from the given context.
            if(TextUtils.isEmpty(positiveText)){
                positiveText = context.getString(R.string.determine);
            }
            if(TextUtils.isEmpty(negativeText)){
                negativeText = context.getString(R.string.cancel);
            }
            // An empty or null title skips setTitle entirely instead of passing an empty title to
            // the builder; otherwise both branches build the same dialog.
            if(TextUtils.isEmpty(title)){
                // The positive button carries the caller's listener through the two-argument
                // setPositiveButton, while the negative button gets true for its dismiss flag and
                // no listener, so cancelling never calls back into the caller.
                new AlertDialog(context).builder().setMsg(msg).setCancelable(false).
                        setPositiveButton(positiveText, listener).setNegativeButton(negativeText, true,null).show();
            }else{
                new AlertDialog(context).builder().setTitle(title).setMsg(msg).setCancelable(false).
                        setPositiveButton(positiveText, listener).setNegativeButton(negativeText, true,null).show();
            }

        }catch(Exception e){
            // An exception from the builder, the resources or show is logged at debug level and
            // not rethrown.
            L.d("Exception",e.toString());
        }
    }

    /**
     * Same as the overload above except that the negative button also takes a listener; passing
     * null for negativeListener makes exactly the call the six-argument overload makes. A String
     * message binds here rather than to the CharSequence overload below, because Java picks the
     * most specific parameter type, and the two overloads use different default labels.
     */
    public static void showChooseDialog(final Context context, String title, String msg, String positiveText, String negativeText, View.OnClickListener listener, View.OnClickListener negativeListener){
        try{
            if(TextUtils.isEmpty(positiveText)){
                positiveText = context.getString(R.string.determine);
            }
            if(TextUtils.isEmpty(negativeText)){
                negativeText = context.getString(R.string.cancel);
            }
            if(TextUtils.isEmpty(title)){
                new AlertDialog(context).builder().setMsg(msg).setCancelable(false).
                        setPositiveButton(positiveText, listener).setNegativeButton(negativeText, true,negativeListener).show();
            }else{
                new AlertDialog(context).builder().setTitle(title).setMsg(msg).setCancelable(false).
                        setPositiveButton(positiveText, listener).setNegativeButton(negativeText, true,negativeListener).show();
            }

        }catch(Exception e){
            L.d("Exception",e.toString());
        }
    }
    /**
     * Mirrors showChooseDialog with the roles swapped. listener goes to the negative button
     * through its two-argument setter, and positiveListener goes to the positive button with true
     * for its dismiss flag. The positive label is tinted actionsheet_gray. The defaults follow the
     * swap, so an empty negativeText becomes the determine string and an empty positiveText
     * becomes the cancel string.
     */
    public static void showReverseChooseDialog(final Context context, String title, String msg, String negativeText, String positiveText, View.OnClickListener listener, View.OnClickListener positiveListener){
        try{
            if(TextUtils.isEmpty(negativeText)){
                negativeText = context.getString(R.string.determine);
            }
            if(TextUtils.isEmpty(positiveText)){
                positiveText = context.getString(R.string.cancel);
            }
            if(TextUtils.isEmpty(title)){
                // The colour resource is resolved to a colour int from the context's resources
                // before the builder receives it; an unknown id would throw inside the try and end
                // up in the debug log.
                new AlertDialog(context).builder().setMsg(msg).setCancelable(false).
                        setPositiveButton(positiveText, true, positiveListener).setNegativeButton(negativeText, listener).setPositiveTextColor(context.getResources().getColor(R.color.actionsheet_gray)).show();
            }else{
                new AlertDialog(context).builder().setTitle(title).setMsg(msg).setCancelable(false).
                        setPositiveButton(positiveText, true, positiveListener).setNegativeButton(negativeText, listener).setPositiveTextColor(context.getResources().getColor(R.color.actionsheet_gray)).show();
            }

        }catch(Exception e){
            // Like the other String-based choose dialogs, a failure is logged at debug level and
            // swallowed.
            L.d("Exception",e.toString());
        }
    }

    /**
     * @param mContext         上下文
     * @param positiveListener --> 确定监听
     * @param negativeListener --> 不使用监听
     */
    public static void showPrivateDialog(final Context mContext, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        // Both span click handlers append their address to this shared list and then open its last
        // element, which is the address they just added, so each click opens the page that matches
        // the span clicked.
        final List<String> urls = new ArrayList<>();
        // The span ranges come from indexOf of each clause label inside private_tips, so both
        // labels must occur verbatim in that string in every locale. If one is missing, indexOf
        // gives -1 and setSpan throws IndexOutOfBoundsException before any dialog is built. Only
        // the first occurrence of each label becomes clickable.
        String privateTips = mContext.getString(R.string.private_tips);
        String clauseUseTxt = mContext.getString(R.string.tv_use_clause);
        String clauseProTxt = mContext.getString(R.string.tv_protection_clause);
        // Example: if private_tips read "Read Terms and Policy" with the labels "Terms" and
        // "Policy", the first span would cover characters 5 to 10 and the second 15 to 21, with
        // the end index exclusive.
        SpannableString spannableString = new SpannableString(privateTips);
        spannableString.setSpan(new CommonClickableSpan() {
            @Override
            public void onClick(View view) {
                // The address is NetRequest.IP followed by a fixed page path whose query selects
                // the terms-of-use page, with the locale fixed to zh_CN whatever the device
                // language.
                urls.add(NetRequest.IP + "/registerindex.html?to=termsOfUse&locale=zh_CN");
                CommonWebActivity.start(mContext, mContext.getString(R.string.use_item), urls.get(urls.size() - 1));
            }
        }, privateTips.indexOf(clauseUseTxt), privateTips.indexOf(clauseUseTxt) + clauseUseTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CommonClickableSpan() {
            @Override
            public void onClick(View view) {
                // Built the same way as the terms address but selecting the privacy-clause page,
                // again with zh_CN fixed.
                urls.add(NetRequest.IP + "/registerindex.html?to=privacyClause&locale=zh_CN");
                CommonWebActivity.start(mContext, mContext.getString(R.string.protection_clause), urls.get(urls.size() - 1));
            }
        }, privateTips.indexOf(clauseProTxt), privateTips.indexOf(clauseProTxt) + clauseProTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Passing a SpannableString rather than a String makes this call resolve to the
        // CharSequence overload below, so the spans reach setMsg intact. The confirm_str and
        // not_use labels are passed explicitly, so that overload's default labels are not used.
        DialogUtil.showChooseDialog(mContext, mContext.getString(R.string.nx_hint), spannableString, mContext.getString(R.string.confirm_str), mContext.getString(R.string.not_use),
                positiveListener, negativeListener);
    }

    /**
     * Accepts any CharSequence so styled text keeps its spans. Empty labels fall back to confirm
     * and cancel_ rather than determine and cancel, and any exception is swallowed without a log
     * line, so a failure here leaves no trace.
     */
    public static void showChooseDialog(final Context context, String title, CharSequence message, String positiveText, String negativeText, View.OnClickListener listener, View.OnClickListener negativeListener){
        try{
            if(TextUtils.isEmpty(positiveText)){
                positiveText = context.getString(R.string.confirm);
            }
            if(TextUtils.isEmpty(negativeText)){
                negativeText = context.getString(R.string.cancel_);
            }
            if(TextUtils.isEmpty(title)){
                new AlertDialog(context).builder().setMsg(message).setCancelable(false).
                        setPositiveButton(positiveText, listener).setNegativeButton(negativeText, true,negativeListener).show();
            }else{
                new AlertDialog(context).builder().setTitle(title).setMsg(message).setCancelable(false).
                        setPositiveButton(positiveText, listener).setNegativeButton(negativeText, true,negativeListener).show();
            }

        }catch(Exception ignored){

        }
    }

    /**
     * 关于弹窗
     * @param mContext
     */
    public static void showAboutDialog(Context mContext){
        // Inflating with a null parent discards the root element's layout attributes, which is why
        // explicit WRAP_CONTENT params are passed to setContentView below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.about_dialog, null);
        final Button btn_sure = (Button) view.findViewById(R.id.about_dialog_sure);
        final Dialog aboutDialog = new Dialog(mContext);
        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content has been added. FEATURE_NO_TITLE removes the default
        // dialog title bar.
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aboutDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is attached after show, which still works because clicks are delivered on
        // the main thread only after this method has returned.
        aboutDialog.show();
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing is the button's only action. setCancelable is never called, so the
                // dialog keeps its default cancelable state and the back key also closes it.
                aboutDialog.dismiss();
            }

        });
    }

    /**
     * 简介弹窗
     * @param mContext
     */
    public static void showIntroductionDialog(Context mContext, String str){
        // Built the same way as the about dialog but with a different layout. str is shown as
        // given, and a null str leaves the text empty because TextView stores null text as an
        // empty string.
        View view = LayoutInflater.from(mContext).inflate(R.layout.introduction, null);
        TextView introduction = (TextView) view.findViewById(R.id.content);
        introduction.setText(str);
        final TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        final Dialog aboutDialog = new Dialog(mContext);
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aboutDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        aboutDialog.show();
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aboutDialog.dismiss();
            }

        });
    }

    /**
     * 输入服务器弹窗
     * @param mContext
     */
    public static void showInputIp(final Context mContext, WindowManager wm, final Activity activity,final String type) {
        // The WindowManager is used only to read the display width. activity starts the next
        // screen, type picks which screen opens after an accepted address, and mContext owns the
        // dialog and supplies the strings.
        View view = LayoutInflater.from(mContext).inflate(R.layout.inputip_dialog, null);

        final Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        final Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        final EditText ipKey = (EditText) view.findViewById(R.id.ip_keys);
        final Dialog aboutDialog = new Dialog(mContext);
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FILL_PARENT is the older name for MATCH_PARENT. The content asks for the full width, and
        // the window width is set to the screen width below so that the two agree.
        aboutDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touches outside do not close this dialog, but it stays cancelable, so the back key can
        // still close it without storing anything.
        aboutDialog.setCanceledOnTouchOutside(false);
        Window aboutWindow = aboutDialog.getWindow();
        Display d = wm.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = aboutWindow.getAttributes(); //获取对话框当前的参数值
        // Example: on a display 1080 pixels wide, p.width becomes 1080 and the window spans the
        // screen; the height in the attributes is not changed here.
        p.width = d.getWidth(); //宽度设置为屏幕
        aboutWindow.setAttributes(p); //设置生效
        aboutDialog.show();

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs on the untrimmed text, so input of only spaces passes it
                // and is stored as an empty string after the trim on the next line.
                String  inputIp = ipKey.getText().toString();
                if ("".equals(inputIp)){
                    ToastUtil.showMessage(mContext.getString(R.string.please_input_addr_ip_str));/*为空时*/
                    return;
                }
                // The address is saved before it is checked; when the check below rejects it, the
                // stored value is reset to "" so that a rejected address is not left in LocalData.
                LocalData.getInstance().setIp(inputIp.trim());/*本地信息*/
                // The text is read and trimmed again instead of reusing inputIp; nothing edits the
                // field in between, so both hold the same value.
                boolean flag = NetRequest.checkVaildUrl(ipKey.getText().toString().trim());
                // This code treats a true result from checkVaildUrl as a rejection: it shows
                // ip_error, clears the stored address and returns before dismiss, so the dialog
                // stays open for another try.
                if(flag){
                    ToastUtil.showMessage(mContext.getResources().getString(R.string.ip_error));
                    LocalData.getInstance().setIp("");/*错误时*/
                    return;

                }
                // Comparing from the string literal keeps a null type from throwing. A type that
                // matches neither name starts no activity but still dismisses the dialog, with the
                // address already saved.
                if("FindPwdActivity1".equals(type)){
                    SysUtils.startActivity(activity, FindPwdActivity1.class);
                }else if("RejisterActivity".equals(type)){
                    SysUtils.startActivity(activity,RejisterActivity.class);
                }
                aboutDialog.dismiss();
            }
        });
        // Cancel dismisses without touching LocalData, so whatever address was stored before stays
        // in place.
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aboutDialog.dismiss();
            }

        });
    }

    /**
     * mContext must be an Activity, because the sure handler casts it in order to finish the
     * screen, and requestResult must be non-null because its result string and parsed result are
     * read straight away.
     */
    public static void showHouseHoldSetResultDialog(final Context mContext, HouseholdRequestResult requestResult, String devName){
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display currDisplay = wm.getDefaultDisplay();
        // Inflated with a null parent like the other custom dialogs, so the size of the inner
        // layout is set explicitly below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.household_set_result_view, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.sub_dev_view);
        // Built with the AlertDialogStyle theme instead of requesting FEATURE_NO_TITLE the way the
        // plain dialogs above do.
        final Dialog dialog = new Dialog(mContext,R.style.AlertDialogStyle);
        TextView textViewName = (TextView) view.findViewById(R.id.dev_name);
        TextView textViewResult = (TextView) view.findViewById(R.id.result_detail);
        TextView textViewSetResult = (TextView) view.findViewById(R.id.set_result);
        textViewName.setText(devName);
        ListView resultList = (ListView) view.findViewById(R.id.set_result_listview);
        ArrayList<HouseHoldResultBean> list = new ArrayList<>();
        String resultString = requestResult.getResultString();
        HouseholdSetResult result = requestResult.getHouseholdSetResult();
        // If the parsed result, its data or its result list is null, or the list is empty, neither
        // the status text nor any rows are set, and the dialog shows only the device name and the
        // sure button.
        if(result!=null&&result.getData()!=null&&result.getData().getResult() != null && result.getData().getResult().size()>0) {
            // Only entry 0 is read, both for the status and for the per-parameter flags; any later
            // entries in the list are ignored.
            if(result.getData().getResult().get(0).isDevResult()){
                textViewSetResult.setText(R.string.success);
                textViewSetResult.setTextColor(mContext.getResources().getColor(R.color.color_result_green));
                HouseholdSetResult.DataBean.ResultBean resultBean = result.getData().getResult().get(0);
                textViewResult.setText(resultBean.getMsg());
                // The three helpers run in this order and all append to the same list, so rows
                // appear in the order in which the helpers test their keys, not the order in which
                // the keys occur in resultString. resultString must be non-null here, because each
                // helper calls contains on it.
                initDataResult1(list, resultString, resultBean, mContext);
                initDataResult2(list, resultString, resultBean, mContext);
                initDataResult3(list, resultString, resultBean, mContext);
                // An adapter is set only on success. On failure the ListView gets no adapter and
                // shows no rows, and the message is shown in red instead.
                HouseHoldSetResultAdpater adapter = new HouseHoldSetResultAdpater(list,mContext);
                resultList.setAdapter(adapter);
            }else{
                textViewSetResult.setText(R.string.fail);
                textViewSetResult.setTextColor(mContext.getResources().getColor(R.color.red));
                textViewResult.setText(result.getData().getResult().get(0).getMsg());
                textViewResult.setTextColor(mContext.getResources().getColor(R.color.red));
            }
        }
        final TextView sure = (TextView) view.findViewById(R.id.sure);
        dialog.setContentView(view);
        //为获取屏幕宽、高
        int width = currDisplay.getWidth();
        // Example: on a 720 by 1280 pixel display the panel is sized (int)(720*0.85) = 612 by
        // (int)(1280*0.6) = 768; the casts drop any fraction.
        width = (int) (width * 0.85);
        int height = currDisplay.getHeight();
        height = (int) (height * 0.6);
        // The size is set on the inner layout rather than on the dialog window, so the window
        // wraps a panel of 85% of the screen width by 60% of its height.
        layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // An outside tap closes the dialog without running the sure handler, so the activity then
        // neither sets RESULT_OK nor finishes.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Only this button sets RESULT_OK and finishes the host activity. It dismisses first, so
        // the dialog is gone before the activity that owns its window ends.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity)mContext).setResult(Activity.RESULT_OK);
                ((Activity)mContext).finish();
            }
        });
    }
   //隐私条款弹窗
    public static Dialog showPrivateSupportDialog(Context mContext, String left, String right, View.OnClickListener listener1, View.OnClickListener listener2, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        // Returns the Dialog because nothing here dismisses it: the caller's listeners are
        // attached as given and must dismiss the returned dialog themselves. Touching outside does
        // nothing, but the back key still cancels, since setCancelable is never called.
        View view = LayoutInflater.from(mContext).inflate(R.layout.private_support_dialog, null);
        //隐私协议点击选择
        CheckBox cbClause = (CheckBox) view.findViewById(R.id.cbClause);
        TextView tvClause = (TextView) view.findViewById(R.id.tvClause);
        //确定
        Button yes_btn = (Button) view.findViewById(R.id.private_dialog_yes);
        Button no_btn = (Button) view.findViewById(R.id.private_dialog_no);
        // left labels the no button and right labels the yes button; a null or empty value keeps
        // the label that the layout defines.
        if (!TextUtils.isEmpty(left)) {
            no_btn.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            yes_btn.setText(right);
        }
        //确定
        yes_btn.setOnClickListener(listener1);
        //取消
        no_btn.setOnClickListener(listener2);

        // The checkbox listener is passed straight through. This method neither reads the box nor
        // enables or disables the buttons, so any gating on the check must happen in the caller's
        // listeners.
        cbClause.setOnCheckedChangeListener(checkedChangeListener);

        // The clause text is assembled as the agree phrase, the first clause name, the joining
        // word and the second clause name, with each name carrying a span over its whole length.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        SpannableString clickableSpan1 = new SpannableString(mContext.getResources().getString(R.string.tv_use_clause));
        clickableSpan1.setSpan(
                new ClickableSpan() { // 为clickableSpan1设置点击事件
                    @Override
                    public void onClick(View view) {
                        // Each span opens its clause screen with an explicit Intent started on
                        // mContext, so mContext must be able to start activities directly, as an
                        // Activity can.
                        mContext.startActivity(new Intent(mContext, UseClauseActivity.class));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super runs first so the default link styling is applied, and then the
                        // colour and underline are overridden; calling super after these lines
                        // would bring back the default link colour and underline.
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.tv_protection_clause));
                        ds.setUnderlineText(false);//没有下划线
                    }
                }, 0, clickableSpan1.length(), 0);

        // Set up the same way as the first span, but opens ProtectionClauseActivity, and its range
        // is 0 to the length of the protection-clause string.
        SpannableString clickableSpan2 = new SpannableString(mContext.getResources().getString(R.string.tv_protection_clause));
        clickableSpan2.setSpan(
                new ClickableSpan() { // 为clickableSpan2设置点击事件
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, ProtectionClauseActivity.class));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.tv_protection_clause));
                        ds.setUnderlineText(false);//没有下划线
                    }
                }, 0, clickableSpan2.length(), 0);


        spannable.append(mContext.getResources().getString(R.string.tv_installer_agree))
                .append(clickableSpan1).append(mContext.getResources().getString(R.string.he))
                .append(clickableSpan2);
        // A ClickableSpan reacts to taps only when the TextView uses LinkMovementMethod; without
        // this line the clause names would be coloured but do nothing.
        tvClause.setMovementMethod(LinkMovementMethod.getInstance());

        // BufferType.SPANNABLE stores the text as a Spannable, so the click spans stay attached to
        // the displayed text.
        tvClause.setText(spannable, TextView.BufferType.SPANNABLE);
        //实例化Dialog
        final Dialog dialog = new Dialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view asks to fill the window in both directions, and the window feature is
        // requested before it is added, as Android requires.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        dialog.show();

        return dialog;
    }
    /**
     * Has no button of its own, so the dialog closes only through an outside tap or the back key;
     * the array is handed to SubDevAdapter as given.
     */
    public static void showSubDevsDialog(Context mContext, SubDev[] devlist){
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display currDisplay = wm.getDefaultDisplay();
        View view = LayoutInflater.from(mContext).inflate(R.layout.sub_dev_view, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.sub_dev_view);
        final Dialog dialog = new Dialog(mContext,R.style.AlertDialogStyle);
        ListView subDevList = (ListView) view.findViewById(R.id.sub_dev_listview);
        dialog.setContentView(view);
        //为获取屏幕宽、高
        int width = currDisplay.getWidth();
        // Uses the same 85% by 60% sizing as the result dialog; for example a 1080 by 2340 pixel
        // display gives a panel of 918 by 1404.
        width = (int) (width * 0.85);
        int height = currDisplay.getHeight();
        height = (int) (height * 0.6);
        layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        dialog.setCanceledOnTouchOutside(true);
        // The adapter is set before show, so the list is already filled when the dialog first
        // appears.
        SubDevAdapter adapter = new SubDevAdapter(mContext, devlist);
        subDevList.setAdapter(adapter);
        dialog.show();
    }

    /**
     * 证书弹窗
     *
     * @param mContext
     * @param outListener --> 确定
     * @param innerListener --> 取消
     * @return
     */
    public static Dialog showRootDialog(Context mContext, View.OnClickListener outListener, View.OnClickListener innerListener, String message, int color, int visible) {
        // color goes to setTextColor(int), so it must be a colour value, not a resource id.
        // visible is passed to setVisibility of the note view, so it should be View.VISIBLE,
        // INVISIBLE or GONE. Back and outside taps are both disabled below, so the caller must
        // keep the returned dialog and dismiss it, for example from outListener or innerListener.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cer_dialog, null);
        //确定
        Button yes_btn = (Button) view.findViewById(R.id.cer_dialog_yes);
        //取消
        Button no_btn = (Button) view.findViewById(R.id.cer_dialog_no);
        CheckBox check = (CheckBox) view.findViewById(R.id.cer_dialog_cb);

        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        //备注
        View noteText = view.findViewById(R.id.beizhu);
        noteText.setVisibility(visible);
        //确定
        yes_btn.setOnClickListener(outListener);
        //取消
        no_btn.setOnClickListener(innerListener);

        tv_tip.setTextColor(color);
        tv_tip.setText(message);
        // The checkbox in this layout is always hidden here, so its state is never part of this
        // dialog's outcome.
        check.setVisibility(View.GONE);
        //实例化Dialog
        final Dialog dialog = new Dialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel paths off, the dialog stays on screen until dismiss is called on the
        // returned reference.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        dialog.show();

        return dialog;
    }

    /**
     * Adds one HouseHoldResultBean for each parameter whose key appears in resultString, labelled
     * with a localized string and marked with the matching success flag from resultBean. Keys that
     * are absent add nothing, and their getters are never called. The test is a case-sensitive
     * substring search over the raw text, not a parse, so a key also matches when it occurs inside
     * a longer word.
     */
    private static void initDataResult1(ArrayList<HouseHoldResultBean> list, String resultString, final HouseholdSetResult.DataBean.ResultBean resultBean, Context mContext) {
        //初始化电网标准
        if(resultString.contains("gridStandardCode")){
            // Example: a resultString containing "outputMode" and "gridStandardCode", in that
            // order, produces two rows, grid standard first and output mode second, because the
            // order of the rows follows these checks.
            HouseHoldResultBean standard = new HouseHoldResultBean();
            standard.setParamName(mContext.getString(R.string.grid_code_str));
            standard.setSuccess(resultBean.isGridStandardCode());
            list.add(standard);
        }
        //初始化隔离设置
        if(resultString.contains("isolation")){
            HouseHoldResultBean isolation = new HouseHoldResultBean();
            isolation.setParamName(mContext.getString(R.string.gl_set_str));
            isolation.setSuccess(resultBean.isolation());
            list.add(isolation);
        }
        //初始化输出方式
        if(resultString.contains("outputMode")){
            HouseHoldResultBean output = new HouseHoldResultBean();
            output.setParamName(mContext.getString(R.string.output_mdoe_str));
            output.setSuccess(resultBean.isOutputMode());
            list.add(output);
        }
        //初始化PQ模式
        if(resultString.contains("PQMode")){
            HouseHoldResultBean output = new HouseHoldResultBean();
            output.setParamName(mContext.getString(R.string.pq_mode));
            output.setSuccess(resultBean.isPQMode());
            list.add(output);
        }
        //初始化电网故障后是否自动开机
        if(resultString.contains("errAutoStart")){
            HouseHoldResultBean errhuifu = new HouseHoldResultBean();
            errhuifu.setParamName(mContext.getString(R.string.dwgzhfzdkj_str));
            errhuifu.setSuccess(resultBean.isErrAutoStart());
            list.add(errhuifu);
        }
        //初始化电网故障后恢复时间
        if(resultString.contains("errAutoGridTime")){
            HouseHoldResultBean errhuifutime = new HouseHoldResultBean();
            errhuifutime.setParamName(mContext.getString(R.string.dwgzhfbwsj));
            errhuifutime.setSuccess(resultBean.isErrAutoGridTime());
            list.add(errhuifutime);
        }
        //初始化电网重连电压上限
        if(resultString.contains("gridRecVolUpper")){
            // "gridRecVolUpper" and "gridRecVolLower" differ in their last word, so neither key
            // contains the other and each adds its own row only when it is itself present.
            HouseHoldResultBean upper = new HouseHoldResultBean();
            upper.setParamName(mContext.getString(R.string.dwcldysx_str));
            upper.setSuccess(resultBean.isGridRecVolUpper());
            list.add(upper);
        }
        //初始化电网重连电压下限
        if(resultString.contains("gridRecVolLower")){
            HouseHoldResultBean lower = new HouseHoldResultBean();
            lower.setParamName(mContext.getString(R.string.dwcldyxx));
            lower.setSuccess(resultBean.isGridRecVolLower());
            list.add(lower);
        }
        //初始化电网重连频率参数上限
        if(resultString.contains("gridRecFreUpper")){
            HouseHoldResultBean gridRecFreUpper = new HouseHoldResultBean();
            gridRecFreUpper.setParamName(mContext.getString(R.string.dwclplsx));
            gridRecFreUpper.setSuccess(resultBean.isGridRecFreUpper());
            list.add(gridRecFreUpper);
        }
        //初始化电网重连频率参数下限
        if(resultString.contains("gridRecFreLower")){
            HouseHoldResultBean gridRecFreLower = new HouseHoldResultBean();
            gridRecFreLower.setParamName(mContext.getString(R.string.dwclplxx));
            gridRecFreLower.setSuccess(resultBean.isGridRecFreLower());
            list.add(gridRecFreLower);
        }
        //初始化无功补偿触发电压
        if(resultString.contains("reacPowerTriggerV")){
            HouseHoldResultBean wgTriV = new HouseHoldResultBean();
            wgTriV.setParamName(mContext.getString(R.string.wgbczfdy_str));
            wgTriV.setSuccess(resultBean.isReacPowerTriggerV());
            list.add(wgTriV);
        }
        //初始化无功补偿退出电压
        if(resultString.contains("reacPowerExitV")){
            HouseHoldResultBean wgExitV = new HouseHoldResultBean();
            wgExitV.setParamName(mContext.getString(R.string.wgbctcdy));
            wgExitV.setSuccess(resultBean.isReacPowerExitV());
            list.add(wgExitV);
        }
        //初始化绝缘阻抗保护点
        if(resultString.contains("insulaResisPro")){
            HouseHoldResultBean jyzukang = new HouseHoldResultBean();
            jyzukang.setParamName(mContext.getString(R.string.jyzkbhd_str));
            jyzukang.setSuccess(resultBean.isInsulaResisPro());
            list.add(jyzukang);
        }
        //初始化电网电压不平衡保护点
        if(resultString.contains("unbalanceVolPro")){
            HouseHoldResultBean dwdtbph = new HouseHoldResultBean();
            dwdtbph.setParamName(mContext.getString(R.string.dwdtbphbhd_str));
            dwdtbph.setSuccess(resultBean.isUnbalanceVolPro());
            list.add(dwdtbph);
        }
        //初始化相位保护点
        if(resultString.contains("phaseProPoint")){
            HouseHoldResultBean xiangwei = new HouseHoldResultBean();
            xiangwei.setParamName(mContext.getString(R.string.xwbhd_str));
            xiangwei.setSuccess(resultBean.isPhaseProPoint());
            list.add(xiangwei);
        }
        //初始化相角偏移保护点
        if(resultString.contains("phaseAngleOffPro")){
            HouseHoldResultBean xjpybh = new HouseHoldResultBean();
            xjpybh.setParamName(mContext.getString(R.string.xjpybh));
            xjpybh.setSuccess(resultBean.isPhaseAngleOffPro());
            list.add(xjpybh);
        }
        //初始化十分钟过压保护点
        if(resultString.contains("TenMinuOVProPoint")){
            // This key starts with a capital T, and contains is case-sensitive, so a lower-case
            // "tenMinuOVProPoint" in the response would add no row.
            HouseHoldResultBean shifen = new HouseHoldResultBean();
            shifen.setParamName(mContext.getString(R.string.sfzgybhd));
            shifen.setSuccess(resultBean.isTenMinuOVProPoint());
            list.add(shifen);
        }
        //初始化十分钟过压保护时间
        if(resultString.contains("TenMinuOVProTime")){
            HouseHoldResultBean shifensj = new HouseHoldResultBean();
            shifensj.setParamName(mContext.getString(R.string.sfzgybhsj_str));
            shifensj.setSuccess(resultBean.isTenMinuOVProTime());
            list.add(shifensj);
        }
        //初始化一级过压保护点
        if(resultString.contains("OVPro1")){
            // "OVPro1" is not found inside "OVProTime1", because a T follows "OVPro" there, so the
            // point row and the time row are matched independently; the same holds for the UV, OF
            // and UF pairs.
            HouseHoldResultBean guoya1 = new HouseHoldResultBean();
            guoya1.setParamName(mContext.getString(R.string.yjgybhd_str));
            guoya1.setSuccess(resultBean.isOVPro1());
            list.add(guoya1);
        }
        //初始化一级过压保护时间
        if(resultString.contains("OVProTime1")){
            HouseHoldResultBean guoya1sj = new HouseHoldResultBean();
            guoya1sj.setParamName(mContext.getString(R.string.yjgybhsj_str));
            guoya1sj.setSuccess(resultBean.isOVProTime1());
            list.add(guoya1sj);
        }
        //初始化2级过压保护点
        if(resultString.contains("OVPro2")){
            HouseHoldResultBean guoya2 = new HouseHoldResultBean();
            guoya2.setParamName(mContext.getString(R.string.ejgybhd_str));
            guoya2.setSuccess(resultBean.isOVPro2());
            list.add(guoya2);
        }
        //初始化二级过压保护时间
        if(resultString.contains("OVProTime2")){
            HouseHoldResultBean guoya2sj = new HouseHoldResultBean();
            guoya2sj.setParamName(mContext.getString(R.string.ejgybhsj_str));
            guoya2sj.setSuccess(resultBean.isOVProTime2());
            list.add(guoya2sj);
        }

        //初始化三级过压保护点
        if(resultString.contains("OVPro3")){
            HouseHoldResultBean guoya3 = new HouseHoldResultBean();
            guoya3.setParamName(mContext.getString(R.string.sjgybhd));
            guoya3.setSuccess(resultBean.isOVPro3());
            list.add(guoya3);
        }
        //初始化三级过压保护时间
        if(resultString.contains("OVProTime3")){
            HouseHoldResultBean guoya3sj = new HouseHoldResultBean();
            guoya3sj.setParamName(mContext.getString(R.string.sjgybhsj_str));
            guoya3sj.setSuccess(resultBean.isOVProTime3());
            list.add(guoya3sj);
        }
        //初始化四级过压保护点
        if(resultString.contains("OVPro4")){
            HouseHoldResultBean guoya4 = new HouseHoldResultBean();
            guoya4.setParamName(mContext.getString(R.string.sjgybhd_str));
            guoya4.setSuccess(resultBean.isOVPro4());
            list.add(guoya4);
        }
        //初始化四级过压保护时间
        if(resultString.contains("OVProTime4")){
            HouseHoldResultBean guoya4sj = new HouseHoldResultBean();
            guoya4sj.setParamName(mContext.getString(R.string.sjgybhsj));
            guoya4sj.setSuccess(resultBean.isOVProTime4());
            list.add(guoya4sj);
        }

        //初始化一级欠压保护点
        if(resultString.contains("UVPro1")){
            // Only the first two under-voltage levels are handled here; levels three and four open
            // initDataResult2, which runs right after, so the rows for all four levels stay
            // together in the list.
            HouseHoldResultBean qianya1 = new HouseHoldResultBean();
            qianya1.setParamName(mContext.getString(R.string.yjcybhd_str));
            qianya1.setSuccess(resultBean.isUVPro1());
            list.add(qianya1);
        }
        //初始化一级欠压保护时间
        if(resultString.contains("UVProTime1")){
            HouseHoldResultBean qianya1sj = new HouseHoldResultBean();
            qianya1sj.setParamName(mContext.getString(R.string.yjqybhsj_str));
            qianya1sj.setSuccess(resultBean.isUVProTime1());
            list.add(qianya1sj);
        }
        //初始化二级欠压保护点
        if(resultString.contains("UVPro2")){
            HouseHoldResultBean qianya2 = new HouseHoldResultBean();
            qianya2.setParamName(mContext.getString(R.string.ejqybhd_str));
            qianya2.setSuccess(resultBean.isUVPro2());
            list.add(qianya2);
        }
        //初始化二级欠压保护时间
        if(resultString.contains("UVProTime2")){
            HouseHoldResultBean qianya2sj = new HouseHoldResultBean();
            qianya2sj.setParamName(mContext.getString(R.string.ejqybhsj_str));
            qianya2sj.setSuccess(resultBean.isUVProTime2());
            list.add(qianya2sj);
        }
    }

    /**
     * Continues the rows from initDataResult1. The "LVRT" key is matched after the
     * "LVRTThreshold", "LVRTUndervolProShiled" and "LVRTReacPowCompPowFac" keys handled next are
     * removed, so those keys alone do not add the LVRT row.
     */
    private static void initDataResult2(ArrayList<HouseHoldResultBean> list, String resultString, final HouseholdSetResult.DataBean.ResultBean resultBean, Context mContext){
        //初始化三级欠压保护点
        if(resultString.contains("UVPro3")){
            // Continues directly after the under-voltage rows of initDataResult1 and appends to
            // the same list, so this row follows the level two time row.
            HouseHoldResultBean qianya3 = new HouseHoldResultBean();
            qianya3.setParamName(mContext.getString(R.string.sjqybhd_str));
            qianya3.setSuccess(resultBean.isUVPro3());
            list.add(qianya3);
        }
        //初始化三级欠压保护时间
        if(resultString.contains("UVProTime3")){
            HouseHoldResultBean qianya3sj = new HouseHoldResultBean();
            qianya3sj.setParamName(mContext.getString(R.string.sjqybhsj_str));
            qianya3sj.setSuccess(resultBean.isUVProTime3());
            list.add(qianya3sj);
        }
        //初始化四级欠压保护点
        if(resultString.contains("UVPro4")){
            HouseHoldResultBean qianya4 = new HouseHoldResultBean();
            qianya4.setParamName(mContext.getString(R.string.ssjqybhd_str));
            qianya4.setSuccess(resultBean.isUVPro4());
            list.add(qianya4);
        }
        //初始化四级欠压保护时间
        if(resultString.contains("UVProTime4")){
            HouseHoldResultBean qianya4sj = new HouseHoldResultBean();
            qianya4sj.setParamName(mContext.getString(R.string.ssjqybhsj));
            qianya4sj.setSuccess(resultBean.isUVProTime4());
            list.add(qianya4sj);
        }

        //初始化一级过频保护点
        if(resultString.contains("OFPro1")){
            HouseHoldResultBean guopin1 = new HouseHoldResultBean();
            guopin1.setParamName(mContext.getString(R.string.yjgpbhd_str));
            guopin1.setSuccess(resultBean.isOFPro1());
            list.add(guopin1);
        }
        //初始化一级过频保护时间
        if(resultString.contains("OFProTime1")){
            HouseHoldResultBean guopin1sj = new HouseHoldResultBean();
            guopin1sj.setParamName(mContext.getString(R.string.yjgpbhsj_str));
            guopin1sj.setSuccess(resultBean.isOFProTime1());
            list.add(guopin1sj);
        }
        //初始化二级过频保护点
        if(resultString.contains("OFPro2")){
            HouseHoldResultBean guopin2 = new HouseHoldResultBean();
            guopin2.setParamName(mContext.getString(R.string.ejgpbhd_str));
            guopin2.setSuccess(resultBean.isOFPro2());
            list.add(guopin2);
        }
        //初始化二级过频保护时间
        if(resultString.contains("OFProTime2")){
            HouseHoldResultBean guopin2sj = new HouseHoldResultBean();
            guopin2sj.setParamName(mContext.getString(R.string.ejgpbhsj_str));
            guopin2sj.setSuccess(resultBean.isOFProTime2());
            list.add(guopin2sj);
        }
        //初始化一级欠频保护点
        if(resultString.contains("UFPro1")){
            HouseHoldResultBean qianpin1 = new HouseHoldResultBean();
            qianpin1.setParamName(mContext.getString(R.string.yjqpbhd_str));
            qianpin1.setSuccess(resultBean.isUFPro1());
            list.add(qianpin1);
        }
        //初始化一级欠频保护时间
        if(resultString.contains("UFProTime1")){
            HouseHoldResultBean qianpin1sj = new HouseHoldResultBean();
            qianpin1sj.setParamName(mContext.getString(R.string.yjqpbhsj));
            qianpin1sj.setSuccess(resultBean.isUFProTime1());
            list.add(qianpin1sj);
        }
        //初始化二级欠频保护点
        if(resultString.contains("UFPro2")){
            HouseHoldResultBean qianpin2 = new HouseHoldResultBean();
            qianpin2.setParamName(mContext.getString(R.string.ejqpbhd_str));
            qianpin2.setSuccess(resultBean.isUFPro2());
            list.add(qianpin2);
        }
        //初始化二级欠频保护时间
        if(resultString.contains("UFProTime2")){
            HouseHoldResultBean qianpin2sj = new HouseHoldResultBean();
            qianpin2sj.setParamName(mContext.getString(R.string.ejqpbhsj_str));
            qianpin2sj.setSuccess(resultBean.isUFProTime2());
            list.add(qianpin2sj);
        }
        //初始化MPPT多峰扫描
        if(resultString.contains("MPPTMPScanning")){
            // "MPPTMPScanning" and "MPPTScanInterval" share only the "MPPT" prefix, so neither key
            // contains the other and each row is matched on its own.
            HouseHoldResultBean mpptMPScanning = new HouseHoldResultBean();
            mpptMPScanning.setParamName(mContext.getString(R.string.mppt_dfsm_str));
            mpptMPScanning.setSuccess(resultBean.isMPPTMPScanning());
            list.add(mpptMPScanning);
        }
        //初始化MPPT扫描间隔
        if(resultString.contains("MPPTScanInterval")){
            HouseHoldResultBean mpptScanInterval = new HouseHoldResultBean();
            mpptScanInterval.setParamName(mContext.getString(R.string.mppt_smjssj_str));
            mpptScanInterval.setSuccess(resultBean.isMPPTScanInterval());
            list.add(mpptScanInterval);
        }
        //初始化RCD增强
        if(resultString.contains("RCDEnhance")){
            HouseHoldResultBean rcdzengqiang = new HouseHoldResultBean();
            rcdzengqiang.setParamName(mContext.getString(R.string.rcd_zq_str));
            rcdzengqiang.setSuccess(resultBean.isRCDEnhance());
            list.add(rcdzengqiang);
        }
        //初始化夜间无功
        if(resultString.contains("reacPowerOutNight")){
            HouseHoldResultBean yjwg = new HouseHoldResultBean();
            yjwg.setParamName(mContext.getString(R.string.yjwg_str));
            yjwg.setSuccess(resultBean.isReacPowerOutNight());
            list.add(yjwg);
        }
        //初始化电能质量优化模式
        if(resultString.contains("powerQuaOptMode")){
            HouseHoldResultBean superVarMode = new HouseHoldResultBean();
            superVarMode.setParamName(mContext.getString(R.string.dnzlyh_mdoe_str));
            superVarMode.setSuccess(resultBean.isPowerQuaOptMode());
            list.add(superVarMode);
        }
        //电池板类型
        if(resultString.contains("PVModuleType")){
            HouseHoldResultBean pvModuleType = new HouseHoldResultBean();
            pvModuleType.setParamName(mContext.getString(R.string.dcblx_str));
            pvModuleType.setSuccess(resultBean.isPVModuleType());
            list.add(pvModuleType);
        }
        //初始化晶硅电池板补偿模式
        if(resultString.contains("crySiliPVCompMode")){
            HouseHoldResultBean crySiliPVCompMode = new HouseHoldResultBean();
            crySiliPVCompMode.setParamName(mContext.getString(R.string.jgdcbbc_mode_str));
            crySiliPVCompMode.setSuccess(resultBean.isCrySiliPVCompMode());
            list.add(crySiliPVCompMode);
        }
        //初始化组串连接方式
        if(resultString.contains("stringConnection")){
            HouseHoldResultBean stringConnection = new HouseHoldResultBean();
            stringConnection.setParamName(mContext.getString(R.string.zcljfs_str));
            stringConnection.setSuccess(resultBean.isStringConnection());
            list.add(stringConnection);
        }
        //初始化通讯断链自动关机
        if(resultString.contains("commuInterOff")){
            HouseHoldResultBean commuInterOff = new HouseHoldResultBean();
            commuInterOff.setParamName(mContext.getString(R.string.txdlzdgj_str));
            commuInterOff.setSuccess(resultBean.isCommuInterOff());
            list.add(commuInterOff);
        }
        //初始化通讯恢复自动开机
        if(resultString.contains("commuResumOn")){
            HouseHoldResultBean commuResumOn = new HouseHoldResultBean();
            commuResumOn.setParamName(mContext.getString(R.string.txhfzdkj_str));
            commuResumOn.setSuccess(resultBean.isCommuResumOn());
            list.add(commuResumOn);
        }
        //初始化通讯中断判断时间
        if(resultString.contains("commuInterTime")){
            HouseHoldResultBean commuInterTime = new HouseHoldResultBean();
            commuInterTime.setParamName(mContext.getString(R.string.txzdsj_str));
            // The presence key here is "commuInterTime", but the flag is read from
            // isCommuInterJudgeTime, so renaming either one means finding this pairing by both
            // names.
            commuInterTime.setSuccess(resultBean.isCommuInterJudgeTime());
            list.add(commuInterTime);
        }
        //初始化开机软启动时间
        if(resultString.contains("softStartTime")){
            HouseHoldResultBean softStartTime = new HouseHoldResultBean();
            softStartTime.setParamName(mContext.getString(R.string.kjrqdsj_str));
            softStartTime.setSuccess(resultBean.isSoftStartTime());
            list.add(softStartTime);
        }
        //初始化AFCI
        if(resultString.contains("AFCI")){
            HouseHoldResultBean AFCI = new HouseHoldResultBean();
            // The label is the literal text "AFCI" rather than a string resource, so it shows the
            // same in every language; the LVRT and HVRT rows work the same way.
            AFCI.setParamName("AFCI");
            AFCI.setSuccess(resultBean.isAFCI());
            list.add(AFCI);
        }
        //初始化AFCI检测适应模式
        if(resultString.contains("arcDetecAdapMode")){
            HouseHoldResultBean arcDetecAdapMode = new HouseHoldResultBean();
            arcDetecAdapMode.setParamName(mContext.getString(R.string.afci_jcsy_mdoe_str));
            arcDetecAdapMode.setSuccess(resultBean.isArcDetecAdapMode());
            list.add(arcDetecAdapMode);
        }
        //初始化OVGR关联关机
        if(resultString.contains("OVGRLinkOff")){
            HouseHoldResultBean OVGRLinkOff = new HouseHoldResultBean();
            OVGRLinkOff.setParamName(mContext.getString(R.string.ovgr_glgj_str));
            OVGRLinkOff.setSuccess(resultBean.isOVGRLinkOff());
            list.add(OVGRLinkOff);
        }
        //初始化干接点功能
        if(resultString.contains("dryContactFunc")){
            HouseHoldResultBean dryContactFunc = new HouseHoldResultBean();
            dryContactFunc.setParamName(mContext.getString(R.string.gjd_gn_str));
            dryContactFunc.setSuccess(resultBean.isDryContactFunc());
            list.add(dryContactFunc);
        }
        //初始化夜间休眠
        if(resultString.contains("hibernateNight")){
            HouseHoldResultBean hibernateNight = new HouseHoldResultBean();
            hibernateNight.setParamName(mContext.getString(R.string.yjxm_str));
            hibernateNight.setSuccess(resultBean.isHibernateNight());
            list.add(hibernateNight);
        }
        //初始化PLC通信
        if(resultString.contains("PLCCommu")){
            HouseHoldResultBean PLCCommu = new HouseHoldResultBean();
            PLCCommu.setParamName(mContext.getString(R.string.plc_tx_str));
            PLCCommu.setSuccess(resultBean.isPLCCommu());
            list.add(PLCCommu);
        }
        //初始化延迟生效
        if(resultString.contains("delayedAct")){
            HouseHoldResultBean delayedAct = new HouseHoldResultBean();
            delayedAct.setParamName(mContext.getString(R.string.ycsj_str));
            delayedAct.setSuccess(resultBean.isDelayedAct());
            list.add(delayedAct);
        }
        //初始化组串智能监控
        if(resultString.contains("stringIntelMonitor")){
            HouseHoldResultBean stringIntelMonitor = new HouseHoldResultBean();
            stringIntelMonitor.setParamName(mContext.getString(R.string.zcznjk_str));
            stringIntelMonitor.setSuccess(resultBean.isStringIntelMonitor());
            list.add(stringIntelMonitor);
        }
        //初始化组串检测参考不对称系数
        if(resultString.contains("stringDetecRefAsyCoeffi")){
            HouseHoldResultBean stringDetecRefAsyCoeffi = new HouseHoldResultBean();
            stringDetecRefAsyCoeffi.setParamName(mContext.getString(R.string.zcjcckbdcxs_str));
            stringDetecRefAsyCoeffi.setSuccess(resultBean.isStringDetecRefAsyCoeffi());
            list.add(stringDetecRefAsyCoeffi);
        }
        //初始化组串检测启动功率百分比
        if(resultString.contains("stringDetecStartPowPer")){
            HouseHoldResultBean stringDetecStartPowPer = new HouseHoldResultBean();
            stringDetecStartPowPer.setParamName(mContext.getString(R.string.zcjcqdglbfb_str));
            stringDetecStartPowPer.setSuccess(resultBean.isStringDetecStartPowPer());
            list.add(stringDetecStartPowPer);
        }
        //初始化LVRT
        if(resultString.replace("LVRTThreshold", "").replace("LVRTUndervolProShiled", "").replace("LVRTReacPowCompPowFac", "").contains("LVRT")){
            // Example: a resultString holding only "LVRTThreshold" has no "LVRT" left after the
            // removals, so no LVRT row is added here, and initDataResult3 adds only the threshold
            // row.
            HouseHoldResultBean LVRT = new HouseHoldResultBean();
            LVRT.setParamName("LVRT");
            LVRT.setSuccess(resultBean.isLVRT());
            list.add(LVRT);
        }
    }

    /**
     * Final group of rows. "volRiseSup", "freChangeRatePro" and "actPowerGradient" are substrings
     * of the longer keys below them, so those longer keys are removed before the shorter keys are
     * matched.
     */
    private static void initDataResult3(ArrayList<HouseHoldResultBean> list, String resultString, final HouseholdSetResult.DataBean.ResultBean resultBean, Context mContext){
        //初始化LVRT触发阈值
        if(resultString.contains("LVRTThreshold")){
            // The three LVRT detail keys are tested plainly here; they are the keys removed before
            // the LVRT test in initDataResult2, and their rows follow that LVRT row in the list.
            HouseHoldResultBean LVRTThreshold = new HouseHoldResultBean();
            LVRTThreshold.setParamName(mContext.getString(R.string.lvrt_cffz_str));
            LVRTThreshold.setSuccess(resultBean.isLVRTThreshold());
            list.add(LVRTThreshold);
        }
        //初始化LVRT欠压保护屏蔽
        if(resultString.contains("LVRTUndervolProShiled")){
            HouseHoldResultBean LVRTUndervolProShiled = new HouseHoldResultBean();
            LVRTUndervolProShiled.setParamName(mContext.getString(R.string.lvrtqcybhpb_str));
            LVRTUndervolProShiled.setSuccess(resultBean.isLVRTUndervolProShiled());
            list.add(LVRTUndervolProShiled);
        }
        //初始化LVRT穿越无功补偿因子
        if(resultString.contains("LVRTReacPowCompPowFac")){
            HouseHoldResultBean LVRTReacPowCompPowFac = new HouseHoldResultBean();
            LVRTReacPowCompPowFac.setParamName(mContext.getString(R.string.lvrt_wgbcyz_str));
            LVRTReacPowCompPowFac.setSuccess(resultBean.isLVRTReacPowCompPowFac());
            list.add(LVRTReacPowCompPowFac);
        }
        //初始化HVRT穿越
        if(resultString.contains("highVolRideThro")){
            HouseHoldResultBean highVolRideThro = new HouseHoldResultBean();
            // The key tested is "highVolRideThro", but the row label is the literal "HVRT".
            highVolRideThro.setParamName("HVRT");
            highVolRideThro.setSuccess(resultBean.isHighVolRideThro());
            list.add(highVolRideThro);
        }
        //初始化主动孤岛
        if(resultString.contains("activeIsland")){
            // "activeIsland" and "pasIsland" share only the word "Island", so a response naming
            // one island mode adds just that mode's row.
            HouseHoldResultBean activeIsland = new HouseHoldResultBean();
            activeIsland.setParamName(mContext.getString(R.string.gdbh_str));
            activeIsland.setSuccess(resultBean.isActiveIsland());
            list.add(activeIsland);
        }
        //初始化被动孤岛
        if(resultString.contains("pasIsland")){
            HouseHoldResultBean pasIsland = new HouseHoldResultBean();
            pasIsland.setParamName(mContext.getString(R.string.bdgd_str));
            pasIsland.setSuccess(resultBean.isPasIsland());
            list.add(pasIsland);
        }
        //初始化电压上升抑制
        if(resultString.replace("volRiseSupReacAdjPoint", "").replace("volRiseSupActAdjPoint", "").contains("volRiseSup")){
            // Example: with only "volRiseSupActAdjPoint" present, removing the two longer keys
            // leaves no "volRiseSup", so this row is skipped and only the active adjustment row
            // below is added.
            HouseHoldResultBean volRiseSup = new HouseHoldResultBean();
            volRiseSup.setParamName(mContext.getString(R.string.dyssyz_str));
            volRiseSup.setSuccess(resultBean.isVolRiseSup());
            list.add(volRiseSup);
        }
        //初始化电压上升抑制无功调节点
        if(resultString.contains("volRiseSupReacAdjPoint")){
            HouseHoldResultBean volRiseSupReacAdjPoint = new HouseHoldResultBean();
            volRiseSupReacAdjPoint.setParamName(mContext.getString(R.string.dyssyzwgtjd_str));
            volRiseSupReacAdjPoint.setSuccess(resultBean.isVolRiseSupReacAdjPoint());
            list.add(volRiseSupReacAdjPoint);
        }
        //初始化电压上升抑制有功调节点
        if(resultString.contains("volRiseSupActAdjPoint")){
            HouseHoldResultBean volRiseSupActAdjPoint = new HouseHoldResultBean();
            volRiseSupActAdjPoint.setParamName(mContext.getString(R.string.dyssyzygjed_str));
            volRiseSupActAdjPoint.setSuccess(resultBean.isVolRiseSupActAdjPoint());
            list.add(volRiseSupActAdjPoint);
        }
        //初始化频率变化率保护
        if(resultString.replace("freChangeRateProPoint", "").replace("freChangeRateProTime", "").contains("freChangeRatePro")){
            // Example: a text holding "freChangeRatePro" and "freChangeRateProTime" still contains
            // the plain key after the removals, so both this row and the time row are added, but
            // not the point row.
            HouseHoldResultBean freChangeRatePro = new HouseHoldResultBean();
            freChangeRatePro.setParamName(mContext.getString(R.string.plbhbf_str));
            freChangeRatePro.setSuccess(resultBean.isFreChangeRatePro());
            list.add(freChangeRatePro);
        }
        //初始化频率变化率保护点
        if(resultString.contains("freChangeRateProPoint")){
            HouseHoldResultBean freChangeRateProPoint = new HouseHoldResultBean();
            freChangeRateProPoint.setParamName(mContext.getString(R.string.plbhlbhd_str));
            freChangeRateProPoint.setSuccess(resultBean.isFreChangeRateProPoint());
            list.add(freChangeRateProPoint);
        }
        //初始化频率变化率保护时间
        if(resultString.contains("freChangeRateProTime")){
            HouseHoldResultBean freChangeRateProTime = new HouseHoldResultBean();
            freChangeRateProTime.setParamName(mContext.getString(R.string.plbhlbhsj_str));
            freChangeRateProTime.setSuccess(resultBean.isFreChangeRateProTime());
            list.add(freChangeRateProTime);
        }
        //初始化电网故障恢复后软启动时间
        if(resultString.contains("softStaTimeAftGridFail")){
            // "softStaTimeAftGridFail" does not contain "softStartTime", which initDataResult2
            // tests, because "softSta" is followed by "Time" here, so the two soft-start rows stay
            // independent.
            HouseHoldResultBean softStaTimeAftGridFail = new HouseHoldResultBean();
            softStaTimeAftGridFail.setParamName(mContext.getString(R.string.dwgzkfrqdsj_str));
            softStaTimeAftGridFail.setSuccess(resultBean.isSoftStaTimeAftGridFail());
            list.add(softStaTimeAftGridFail);
        }
        //初始化远程功率调度
        if(resultString.contains("remotePowerScheduling")){
            HouseHoldResultBean remotePowerScheduling = new HouseHoldResultBean();
            remotePowerScheduling.setParamName(mContext.getString(R.string.ycgldd_str));
            remotePowerScheduling.setSuccess(resultBean.isRemotePowerScheduling());
            list.add(remotePowerScheduling);
        }
        //初始化调度指令维持时间
        if(resultString.contains("shelduledInsHoldTime")){
            HouseHoldResultBean shelduledInsHoldTime = new HouseHoldResultBean();
            shelduledInsHoldTime.setParamName(mContext.getString(R.string.ddzlwcsj_str));
            shelduledInsHoldTime.setSuccess(resultBean.isShelduledInsHoldTime());
            list.add(shelduledInsHoldTime);
        }
        //初始化有功功率输出MAX
        if(resultString.contains("maxActPower")){
            HouseHoldResultBean maxActPower = new HouseHoldResultBean();
            maxActPower.setParamName(mContext.getString(R.string.ygglmax_str));
            maxActPower.setSuccess(resultBean.isMaxActPower());
            list.add(maxActPower);
        }
        //初始化限功率0关机
        if(resultString.contains("shutAtZeroPowLim")){
            HouseHoldResultBean shutAtZeroPowLim = new HouseHoldResultBean();
            shutAtZeroPowLim.setParamName(mContext.getString(R.string.xgl_gj_str));
            shutAtZeroPowLim.setSuccess(resultBean.isShutAtZeroPowLim());
            list.add(shutAtZeroPowLim);
        }
        //初始化有功功率变化梯度
        if(resultString.replace("reactPowerGradient", "").contains("actPowerGradient")){
            // Example: with only "reactPowerGradient" present, the removal leaves nothing to
            // match, so only the reactive gradient row further down is added;
            // "actPowerFixedDerateW" and "actPowerPercentDerate" do not contain this key and need
            // no removal.
            HouseHoldResultBean actPowerGradient = new HouseHoldResultBean();
            actPowerGradient.setParamName(mContext.getString(R.string.ygglbhtd_str));
            actPowerGradient.setSuccess(resultBean.isActPowerGradient());
            list.add(actPowerGradient);
        }
        //初始化有功功率固定降额
        if(resultString.contains("actPowerFixedDerateW")){
            HouseHoldResultBean actPowerFixedDerateW = new HouseHoldResultBean();
            actPowerFixedDerateW.setParamName(mContext.getString(R.string.ygglgdzje_str));
            actPowerFixedDerateW.setSuccess(resultBean.isActPowerFixedDerateW());
            list.add(actPowerFixedDerateW);
        }
        //初始化有功功率百分比降额
        if(resultString.contains("actPowerPercentDerate")){
            HouseHoldResultBean actPowerPercentDerate = new HouseHoldResultBean();
            actPowerPercentDerate.setParamName(mContext.getString(R.string.ygglbfbje_str));
            actPowerPercentDerate.setSuccess(resultBean.isActPowerPercentDerate());
            list.add(actPowerPercentDerate);
        }
        //初始化无功功率变化梯度
        if(resultString.contains("reactPowerGradient")){
            HouseHoldResultBean reactPowerGradient = new HouseHoldResultBean();
            reactPowerGradient.setParamName(mContext.getString(R.string.wgglbhtd_str));
            reactPowerGradient.setSuccess(resultBean.isReactPowerGradient());
            list.add(reactPowerGradient);
        }
        //初始化功率因数
        if(resultString.contains("powerFactor")){
            // "LVRTReacPowCompPowFac" uses the short form "PowFac", so it never contains
            // "powerFactor" and cannot add this row by accident.
            HouseHoldResultBean powerFactor = new HouseHoldResultBean();
            powerFactor.setParamName(mContext.getString(R.string.wugglbc_pf_str));
            powerFactor.setSuccess(resultBean.isPowerFactor());
            list.add(powerFactor);
        }
        //初始化无功功率补偿Qs
        if(resultString.contains("reactPowerCompensationQS")){
            HouseHoldResultBean reactPowerCompensationQS = new HouseHoldResultBean();
            reactPowerCompensationQS.setParamName(mContext.getString(R.string.wgglbc_qs_str));
            reactPowerCompensationQS.setSuccess(resultBean.isReactPowerCompensationQS());
            list.add(reactPowerCompensationQS);
        }
        //初始化过频降额触发频率点
        if(resultString.contains("trgFreOfOverFreDerat")){
            HouseHoldResultBean trgFreOfOverFreDerat = new HouseHoldResultBean();
            trgFreOfOverFreDerat.setParamName(mContext.getString(R.string.gpjecfpl_str));
            trgFreOfOverFreDerat.setSuccess(resultBean.isTrgFreOfOverFreDerat());
            list.add(trgFreOfOverFreDerat);
        }
        //初始化过频降额退出频率点
        if(resultString.contains("quitFreOfOverFreDerat")){
            HouseHoldResultBean quitFreOfOverFreDerat = new HouseHoldResultBean();
            quitFreOfOverFreDerat.setParamName(mContext.getString(R.string.gpje_ext_str));
            quitFreOfOverFreDerat.setSuccess(resultBean.isQuitFreOfOverFreDerat());
            list.add(quitFreOfOverFreDerat);
        }
        //初始化过频降额恢复梯度
        if(resultString.contains("recGradOfOverFreDerat")){
            // This is the last row; once this method returns, the list is complete and goes to the
            // adapter in showHouseHoldSetResultDialog.
            HouseHoldResultBean recGradOfOverFreDerat = new HouseHoldResultBean();
            recGradOfOverFreDerat.setParamName(mContext.getString(R.string.gpje_hftd_str));
            recGradOfOverFreDerat.setSuccess(resultBean.isRecGradOfOverFreDerat());
            list.add(recGradOfOverFreDerat);
        }
    }
}
