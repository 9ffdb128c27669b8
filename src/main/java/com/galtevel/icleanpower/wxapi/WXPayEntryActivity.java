/*
 * Relays WeChat Pay results as an app broadcast from an invisible activity. onStart creates and
 * registers the IWXAPI and hands it the launching intent. The SDK then calls onResp, which
 * broadcasts "CREATEGROUP_PAYRESULT" with the error code and finishes. onNewIntent reuses the api
 * built in onStart.
 */
package com.galtevel.icleanpower.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fully transparent, so the activity draws nothing while it relays the result.
        getWindow().getDecorView().setAlpha(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Receivers read the result from the "errCode" extra.
        Intent intent = new Intent();
        intent.setAction("CREATEGROUP_PAYRESULT");
        intent.putExtra("errCode", baseResp.errCode);
        sendBroadcast(intent);
        finish();
    }
}
