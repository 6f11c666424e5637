package cn.lorrolix.restful.service;

import androidx.fragment.app.q0;

import app.common.AppLog;
import app.common.TextUtils2;

import cn.lorrolix.restful.entity.RemoteConfig;
import cn.lorrolix.restful.entity.resps.GetRemoteConfigResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.google.gson.h_2;

import text.MessageFormatter;
import api.Callback;
import api.ConfigHolder;

public class RemoteConfigService {
	
	public static final String URL_KEY = "URL_REMOTE_CONFIG";
	
	public void loadAllRemoteConfigs(final Callback callback){
		AppLog.warn("loadAllRemoteConfigs()");
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setUrl(ConfigHolder.INSTANCE.getUrl(URL_KEY));
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
				
		HttpResponseListener listener = new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseText = httpResponse.getResultAsString();
				
				int responseStatusCode = httpResponse.getStatus().getStatusCode();
				if(responseStatusCode>=200 && responseStatusCode<300){
					try {
						h_2 gson = new h_2();
						GetRemoteConfigResp resp = (GetRemoteConfigResp) gson.b(GetRemoteConfigResp.class, responseText);  
						new StringBuilder("loadAllRemoteConfigs() - resp=").append(resp);
						callbackData.success = true;
						if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
							callbackData.message = "success";
							callbackData.data = resp.getRecords();
						}else{
							callbackData.data = null;
						}
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						android.support.v4.media.a_2.k("loadAllRemoteConfigs() - error=", e.getMessage());
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
						if(callback != null){
							callback.callback(callbackData);
						}
					}
				}else{
					q0.m("loadAllRemoteConfigs() - statusCode=", responseStatusCode);
					callbackData.message = android.support.v4.media.b_2.a("failed,statusCode=", responseStatusCode);
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				android.support.v4.media.a_2.k("loadAllRemoteConfigs.failed() - t=", t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("loadAllRemoteConfigs.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
	
	
	public void saveRemoteConig(RemoteConfig bean,final Callback callback){
		AppLog.warn("saveRemoteConig() - bean="+bean);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		h_2 gson = new h_2();
		String content = gson.f(bean);
		
		httpRequest.setContent(content);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		HttpResponseListener listener = new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseText = httpResponse.getResultAsString();
				int responseStatusCode = httpResponse.getStatus().getStatusCode();
				if(responseStatusCode>=200 && responseStatusCode<300){
					try {
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = TextUtils2.parseIntOrZero(responseText);
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
						if(callback != null){
							callback.callback(callbackData);
						}
					}
				}else{
					q0.m("saveRemoteConig() - statusCode=", responseStatusCode);
					callbackData.message = android.support.v4.media.b_2.a("failed,statusCode=", responseStatusCode);
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				android.support.v4.media.a_2.k("saveRemoteConig.failed() - t=", t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("saveRemoteConig.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
}
