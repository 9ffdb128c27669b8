package com.galtevel.icleanpower.paycenter;

import android.content.Intent;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.bean.paycenter.OrderInfoBean;
import com.galtevel.icleanpower.view.personal.paycenter.ShowOrderActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pay an order. No payment app is installed here, so the SDK path leaves the order unpaid: the
 * screen says which app is missing, and a payment result asks the pay server again and shows the
 * failure while the order stays payable.
 */
@RunWith(RobolectricTestRunner.class)
// the WeChat SDK's classes (version 51) carry no stack maps, so the JVM refuses them as they are;
// instrumented by Robolectric they are rewritten with frames and load
@Config(application = TestApplication.class, instrumentedPackages = "com.tencent.mm.opensdk")
public class PayOrderTest extends PayTestBase {

    private static final String ORDER = "{\"orderNo\":\"NO-1\",\"orderStatus\":1,\"useType\":\"VirFlow\",\"useNo\":\"2\","
            + "\"orderAmount\":\"54\",\"productAmount\":\"60\",\"orderProductCount\":3,\"receivedName\":\"Li Lei\"}";

    private ShowOrderActivity openOrder() throws Exception {
        server.answer("/pay/queryOrder", ORDER);
        Intent intent = new Intent().putExtra("orderBean", new Gson().fromJson("{\"orderNo\":\"NO-1\"}", OrderInfoBean.class));
        ShowOrderActivity show = open(ShowOrderActivity.class, intent);
        assertTrue(body("/pay/queryOrder").contains("\"orderNo\":\"NO-1\""));
        waitForText(show, "立即支付");
        assertEquals("流量续费  2年  3个设备", ((TextView) show.findViewById(R.id.tv_info)).getText().toString());
        return show;
    }

    @Test
    public void alipayIsAbsentSoTheOrderStaysUnpaid() throws Exception {
        ShowOrderActivity show = openOrder();
        server.answer("/instruApp/getPayParam", "{\"orderNo\":\"NO-1\",\"orderString\":\"app_id=1&biz_content=x\"}");
        show.findViewById(R.id.button1).performClick();
        show.findViewById(R.id.text_pay).performClick();
        String param = body("/instruApp/getPayParam");
        assertTrue(param, param.contains("\"payType\":\"0\"") && param.contains("\"orderNo\":\"NO-1\""));
        TestApp.idleUntil(() -> "请先安装支付宝".equals(ShadowToast.getTextOfLatestToast()));

        // a payment result makes the screen ask the pay server, which still has the order unpaid
        server.answer("/pay/aliPayQueryOrder", ORDER);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ShowOrderActivity.PAYRESULT));
        assertTrue(body("/pay/aliPayQueryOrder").contains("\"orderNo\":\"NO-1\""));
        TestApp.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        TextView pay = (TextView) show.findViewById(R.id.text_pay);
        assertEquals("立即支付", pay.getText().toString());
        assertTrue(pay.isEnabled());
    }

    @Test
    public void wechatIsAbsentToo() throws Exception {
        ShowOrderActivity show = openOrder();
        server.answer("/instruApp/getPayParam", "{\"orderNo\":\"NO-1\",\"orderString\":"
                + "\"{\\\"appid\\\":\\\"wx1\\\",\\\"prepayid\\\":\\\"p1\\\",\\\"sign\\\":\\\"s\\\"}\"}");
        show.findViewById(R.id.text_pay).performClick();
        assertTrue(body("/instruApp/getPayParam").contains("\"payType\":\"1\""));
        TestApp.idleUntil(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }
}
