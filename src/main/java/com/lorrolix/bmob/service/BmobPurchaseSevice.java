/*
 * Inserts one Purchase record with a POST through libGDX's asynchronous HTTP client, using the
 * URL, application id and REST key read from c4.a_2.a, and reports back through a b_2 callback
 * whose data carries the new objectId in c on success.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.Purchase;
import com.lorrolix.bmob.entity.resps.InsertResp;

import java.util.Map;

import c4.b_2;

import q7.g_2;

public class BmobPurchaseSevice {
	/**
	 * Key looked up in the map at c4.a_2.a.g to get the POST target URL.
	 */
	public static final String URL_KEY="URL_PURCHASE";
	
	/**
	 * 保存一条购买记录
	 */
	public void savePurchase(Purchase puchase,final b_2 callback) {
		Gdx.app.log("bmob-neon", "savePurchase() - purchase="+puchase);
		final Net.HttpRequest request = new Net.HttpRequest("POST");
		request.setUrl((String) ((Map) c4.a_2.a.g).get(URL_KEY));
		request.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		
		g_2 json=new g_2();
		request.setContent(json.f(puchase));
		
		// Starts as a=false, b="error"; the listener branches overwrite these fields before each
		// callback.
		final b_2.a_2 callbackData=new b_2.a_2();
		callbackData.a=false;
		callbackData.b="error";
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result=httpResponse.getResultAsString();
				
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					try {
						g_2 json=new g_2();
						InsertResp resp=json.b(result,InsertResp.class);
						
						callbackData.b="success";
						callbackData.c=resp.getObjectId();
						// Set after reading the objectId, so a null resp throws first and the
						// catch below still sees a false and reports the failure.
						callbackData.a=true;
						
						if (callback != null)
							callback.callback(callbackData);
					} catch (Exception e) {
						Gdx.app.log("bmob-neon", "savePurchase() - error, e="+e.getMessage(),e);
						callbackData.b="failed,msg="+e.getMessage();
						// The !a check keeps the callback from running twice if it threw after a
						// success.
						if (callback != null && !callbackData.a)
							callback.callback(callbackData);
					}
				}else {
					Gdx.app.log("bmob-neon", "savePurchase() - statusCode="+statusCode);
					callbackData.b="failed,statusCode="+statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "savePurchase.failed() - t="+t.getMessage(),t);
				callbackData.b="failed,msg="+t.getMessage();
				if (callback != null && !callbackData.a)
					callback.callback(callbackData);
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon","savePurchase.cancelled()");
				callbackData.b="cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}
		});
		
	}
}
