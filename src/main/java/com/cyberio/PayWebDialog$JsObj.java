package com.cyberio;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.fgwan.pay.alipay.MobileSecurePayHelper;
import com.melteren.multisdk.http.AppClient;

public class PayWebDialog$JsObj {
	final PayWebDialog dialog;
	 Context context;

	public PayWebDialog$JsObj(PayWebDialog dialog2, Context context) {		
		this.dialog = dialog2;
		this.context = context;
	}
	public PayWebDialog$JsObj(PayWebDialog dialog2, Context context,
			boolean b) {
		this.dialog = dialog2;
		this.context = context;
	}
	 //调起alipay
	 @JavascriptInterface
	 public void enAli(String changeid){
			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(dialog.context);
				//检测安全支付服务
			  if(mspHelper.detectMobile_sp()){
				  if (changeid == null || "".equals(changeid)){
						Toast.makeText(dialog.context, "暂不支持该支付类型，请选择其他支付方式.", Toast.LENGTH_SHORT).show();
						return;
					}
				  					  
				  dialog.requestClose();
				  String url = "http://app.gamesdk.example:9000/pay/alipay_to_client_new.php?change_id="+changeid;	
				  AppClient.post(url, null, new AlipayCallback(this));
			  }
        }
	 //调起银联
			  @JavascriptInterface
			  public void enUpomp(String changeid){
				  if (changeid == null || "".equals(changeid)){
						Toast.makeText(dialog.context, "暂不支持该支付类型，请选择其他支付方式.", Toast.LENGTH_SHORT).show();
						return;
					}
				  					  
				  String url = "http://app.gamesdk.example:9000/pay/upomp_wap_commit.php?change_id="+changeid;	
				  AppClient.post(url, null,new UpompCallback(this));
			  }
				

		   }
