/*
 * Reads and writes remote configuration records over the REST endpoint that ConfigHolder maps from
 * URL_KEY. loadAllRemoteConfigs fetches the record list with a GET, and saveRemoteConig creates
 * one record by POSTing the bean as JSON. Both methods send the X-API-Key header through Gdx.net
 * and return before the reply arrives. Each one reports through a per-request CallbackResult that
 * starts as a failure and is passed to the caller's Callback once the listener finishes.
 */
package cn.lorrolix.restful.service;


import app.common.AppLog;
import app.common.StringUtils;

import cn.lorrolix.restful.entity.RemoteConfig;
import cn.lorrolix.restful.entity.resps.GetRemoteConfigResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.google.gson.Gson;

import app.util.MessageFormatter;
import app.rest.Callback;
import app.rest.ConfigHolder;

public class RemoteConfigService {
	
	/**
	 * Key that ConfigHolder.getUrl resolves to the config endpoint; both methods use this same
	 * URL, with no filter or id appended.
	 */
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
						Gson gson = new Gson();
						GetRemoteConfigResp resp = gson.fromJson(responseText, GetRemoteConfigResp.class);  
						new StringBuilder("loadAllRemoteConfigs() - resp=").append(resp);
						callbackData.success = true;
						// The whole record list is delivered, not just the first record; when the
						// list is null or empty the result is still success with data null, but
						// message keeps its preset error.
						if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
							callbackData.message = "success";
							callbackData.data = resp.getRecords();
						}else{
							callbackData.data = null;
						}
					} catch (Exception e) {
						AppLog.debug("loadAllRemoteConfigs() - error=" + e.getMessage());
						callbackData.success = false;
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
					}
					if(callback != null){
						callback.callback(callbackData);
					}
				}else{
					AppLog.debug("loadAllRemoteConfigs() - statusCode=" + responseStatusCode);
					callbackData.message = "failed,statusCode=" + responseStatusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("loadAllRemoteConfigs.failed() - t=" + t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				// Runs the callback only while success is still false.
				if(callback != null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("loadAllRemoteConfigs.cancelled()");
				
				// success stays false, so a cancellation reaches the caller as a failure.
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
	
	
	/**
	 * Posts the bean as JSON and, on a 2xx reply, delivers the response body converted by
	 * StringUtils.parseIntOrZero as data.
	 */
	public void saveRemoteConig(RemoteConfig bean,final Callback callback){
		AppLog.warn("saveRemoteConig() - bean="+bean);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		// Ten-second timeout, given in milliseconds.
		httpRequest.setTimeOut(10000);
		
		Gson gson = new Gson();
		String content = gson.toJson(bean);
		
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
						callbackData.data = StringUtils.parseIntOrZero(responseText);
					} catch (Exception e) {
						callbackData.success = false;
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
					}
					if(callback != null){
						callback.callback(callbackData);
					}
				}else{
					AppLog.debug("saveRemoteConig() - statusCode=" + responseStatusCode);
					callbackData.message = "failed,statusCode=" + responseStatusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("saveRemoteConig.failed() - t=" + t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null && !callbackData.success){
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
		
		// Returns at once; the outcome arrives only through the listener.
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
}
