/*
 * Builds and sends a WeChat pay request. pay routes to toWXPay, which copies order fields from a
 * PayBean.Data into a PayReq, replaces its sign with one computed locally by createSign, and hands
 * the request to the application's shared IWXAPI if WeChat is installed. getInstance stores the
 * last given context in static fields, and showMessage and the install-check toast both read them,
 * so getInstance must run before any path that shows a toast. The static handler turns a
 * pay-result message into a success, cancel or failure toast.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenmerix.dongjianpu.bean.PayBean;
import com.zenmerix.dongjianpu.manager.BaseApplication;

import app.config2.AppConfig;
import app.prirarix.util.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class WxPayHelper {
	public static String TAG = "b";
	/**
	 * 支付类型：微信支付
	 */
	public static final int PAY_TYPE_WECHAT = 1;

    public static final int PAY_TYPE_OTHER = 2;
	
	public static WxPayHelper instance;
	public static Context context;
	public static Activity activity;
	public String appId = AppConfig.wxLoginAppId;
	
	/**
	 * Creates the instance only once but overwrites context and activity on every call. context2
	 * must be an Activity, because it is cast.
	 */
	public static WxPayHelper getInstance(Context context2){
		if(instance==null){
			instance = new WxPayHelper();
		}
		context = context2;
		activity = (Activity) context2;
		return instance;
	}
	public static IWXAPI getApi() {
		return BaseApplication.getInstance().getWxApi();
	}
	/**
	 * 支付
	 * @param paymentType
	 */
	public static void pay(int paymentType,PayBean.Data data){
		// Any other type, PAY_TYPE_OTHER included, does nothing.
		if(paymentType==PAY_TYPE_WECHAT){
			toWXPay(data);
		}
	}
	/**
	 * 按参数名顺序拼接非空参数（跳过 sign 和 key），附加密钥后计算大写的MD5签名
	 * @param parameters
	 * @return 签名字符串
	 */
	public static String createSign(SortedMap<Object,Object> parameters){
        // Keys must be Strings because they are cast, and the map's sorted order fixes the join
        // order. For example, {noncestr=x, appid=a, sign=s, key=""} yields "appid=a&noncestr=x&"
        // before the key part is appended.
        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();
        Iterator it = es.iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            String k = (String)entry.getKey();
            Object v = entry.getValue();
            if(null != v && !"".equals(v) 
                    && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        // Marks where the unsigned part ends, so the log line below can print it without the key.
        int unsignedLength = sb.length();
        sb.append("key=" + AppConfig.aesKey); 

        // 日志中不输出密钥
        System.out.println("=======sb:"+sb.substring(0, unsignedLength)+"key=***");
        // The uppercase hex digest is what toWXPay stores in req.sign.
        String sign = StringUtils.getMd5Code(sb.toString()).toUpperCase();
        return sign;
	}
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PAY_RESULT:

				// msg.obj must be a Map<String, String>, or this cast fails.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);

				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					showMessage("支付成功");
				} else if (TextUtils.equals(resultStatus, "6001")) {
					showMessage("取消");
				} else {
					// Any status other than the two above, null included, shows the failure text.
					showMessage("支付失败");
				}
				break;
			}
		}
	};
	public static final int MSG_PAY_RESULT = 1001;
	public static void showMessage(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
	public static void toWXPay(PayBean.Data data) {
		PayReq req = new PayReq();
		req.appId = data.getAppid();
		req.partnerId =data.getPartnerid();
		req.prepayId =data.getPrepayid();
		req.packageValue = "Sign=WXPay";
		req.nonceStr = data.getNoncestr();
		req.timeStamp =data.getTimestamp()+"";
		req.sign =data.getSign();

		SortedMap<Object,Object> parameters = new TreeMap<Object,Object>();
		parameters.put("appid", req.appId);
		parameters.put("noncestr", req.nonceStr);
		parameters.put("package", req.packageValue);
		parameters.put("partnerid", req.partnerId);
		parameters.put("prepayid", req.prepayId);
		parameters.put("timestamp", req.timeStamp);
		// Overwrites the sign taken from data, so the request carries the locally computed value.
		// The TreeMap keeps the keys in alphabetical order for createSign.
		req.sign = createSign(parameters);
		
		System.out.println("============appid:"+req.appId);
		System.out.println("============partnerId:"+req.partnerId);
		System.out.println("============prepayId:"+req.prepayId);
		System.out.println("============nonceStr:"+req.nonceStr);
		System.out.println("============packageValue:"+req.packageValue);
		System.out.println("============timeStamp:"+req.timeStamp);
		System.out.println("============sign:"+req.sign);
		System.out.println("=======context:"+context);
		IWXAPI api = getApi();
		 
		 // When WeChat is absent, only the long toast is shown and the request is not sent.
		 if (!api.isWXAppInstalled()) {
		 Toast.makeText(context, "您没有安装微信，或者微信版本过低，请要先安装或者升级", Toast.LENGTH_LONG).show();
		 } else {
		  api.sendReq(req);  
		 }
		 
	
	}
}
