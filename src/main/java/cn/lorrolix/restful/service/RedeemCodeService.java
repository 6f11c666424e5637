/*
 * Wraps a remote REST endpoint for redeem codes and their redemption history: looking up a code by
 * id, looking up one user's history entry for a code, marking a code used, and creating codes and
 * history entries. Every method builds a libGDX HTTP request against a base URL that ConfigHolder
 * maps from one of the two key constants, adds the X-API-Key header, and hands the request to
 * Gdx.net, which returns before the reply arrives. Each request gets a fresh CallbackResult preset
 * to failure. Its anonymous listener fills in success, message and data from the outcome and
 * passes that object to the caller's Callback, which may be null. No state is shared between
 * calls.
 */
package cn.lorrolix.restful.service;


import app.common.AppLog;
import app.common.StringUtils;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.resps.GetRedeemCodeResp;
import cn.lorrolix.restful.entity.resps.GetRedeemHistoryResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.util.MessageFormatter;
import app.rest.Callback;
import app.rest.ConfigHolder;

public class RedeemCodeService {
	
	/**
	 * Key passed to ConfigHolder.getUrl to get the redeem code endpoint; findRedeemCode, redeem
	 * and saveRedeemCode all build their URLs on it.
	 */
	public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
	/**
	 * Key for the redemption history endpoint, used by findUserRedeemHistory and
	 * saveRedeemHistory.
	 */
	public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";
	
	
	/**
	 * 根据ID查找redeemCode
	 */
	public void findRedeemCode(int id,final Callback callback){
		AppLog.warn("findRedeemCode() - id="+id);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY_REDEEM_CODE);
		// The id is sent as a query filter, so for id 42 the URL becomes the base plus
		// ?filter=id,eq,42.
		url = url + "?filter=id,eq,"+id;
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		// The timeout is in milliseconds, so the request gives up after ten seconds.
		httpRequest.setTimeOut(10000);
		
		// Preset to failure so that any path which only sets message still reports success false;
		// this one object is filled in by whichever listener method runs.
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
				
		HttpResponseListener listener = new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseText = httpResponse.getResultAsString();
				
				int responseStatusCode = httpResponse.getStatus().getStatusCode();
				// Only a 2xx status is parsed; any other status goes to the else branch, with the
				// status code in the message.
				if(responseStatusCode>=200 && responseStatusCode<300){
					try {
						Gson gson = new Gson();
						GetRedeemCodeResp resp = gson.fromJson(responseText, GetRedeemCodeResp.class);  
						new StringBuilder("findRedeemCode() - resp=").append(resp);
						callbackData.success = true;
						callbackData.message = "success";
						// Only the first matching record is delivered; a null response, a null
						// record list or an empty list still counts as success, with data null
						// when no record matched.
						if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
							callbackData.data = resp.getRecords().get(0);
						}else{
							callbackData.data = null;
						}
					} catch (Exception e) {
						AppLog.debug("findRedeemCode() - error, e=" + e.getMessage());
						callbackData.success = false;
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
					}
					if(callback != null){
						callback.callback(callbackData);
					}
				}else{
					AppLog.debug("findRedeemCode() - statusCode=" + responseStatusCode);
					callbackData.message = "failed,statusCode=" + responseStatusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("findRedeemCode.failed() - t=" + t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				// The callback is skipped if success is already true, so it fires here only while
				// the result is still marked failed.
				if(callback != null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("findRedeemCode.cancelled()");
				
				// success keeps its preset false, so a cancelled lookup reaches the caller as a
				// failure with message cancelled.
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		// Sending is asynchronous: this method returns at once, and the caller learns the result
		// only through the callback.
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
	
	
	/**
	 * 根据用户ID和redeemId查找兑换记录
	 */
	public void findUserRedeemHistory(int userId,int redeemId,final Callback callback){
		AppLog.warn("findUserRedeemHistory() - userId="+userId+",redeemId="+redeemId);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY_REDEEM_HISTORY);
		// Two filter parameters narrow the history to one user and one code; userId 3 and redeemId
		// 7 give ?filter=userId,eq,3&filter=redeemId,eq,7.
		url = url + "?filter=userId,eq,"+userId;
		url = url + "&filter=redeemId,eq,"+redeemId;
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setTimeOut(10000);
		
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
						GetRedeemHistoryResp resp = gson.fromJson(responseText, GetRedeemHistoryResp.class);  
						new StringBuilder("findUserRedeemHistory() - resp=").append(resp);
						callbackData.success = true;
						callbackData.message = "success";
						// As in findRedeemCode, only the first record is passed on; success with
						// data null means no history row matched this pair.
						if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
							callbackData.data = resp.getRecords().get(0);
						}else{
							callbackData.data = null;
						}
						// Here the callback is called inside the try, after the result is filled
						// in.
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						AppLog.debug("findUserRedeemHistory() - error, e=" + e.getMessage());
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
						if(callback != null && !callbackData.success){
							callback.callback(callbackData);
						}
					}
				}else{
					AppLog.debug("findUserRedeemHistory() - statusCode=" + responseStatusCode);
					callbackData.message = "failed,statusCode=" + responseStatusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("findUserRedeemHistory.failed() - t=" + t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("findUserRedeemHistory.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
	
	
	
	/**
	 * 根据ID更新redeemCode
	 * 以redeemCode的id字段为索引，
	 * 更新valid字段为0(表示已使用过)
	 */
	public void redeem(int id,final Callback callback){
		AppLog.warn("redeem() - id="+id);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.PUT);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY_REDEEM_CODE);
		// The record id goes in the path, so id 42 is sent as a PUT to the base URL plus /42.
		url = url + "/"+id;
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		// The body holds this single field, so Gson writes it as {"valid":0}.
		Map<String,Object> content = new HashMap<>();
		content.put("valid", 0);
		
		Gson gson = new Gson();
		String json = gson.toJson(content);
		
		httpRequest.setContent(json);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
				
		HttpResponseListener listener = new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int responseStatusCode = httpResponse.getStatus().getStatusCode();
				// The response body is not read; any 2xx status alone counts as success, and data
				// is left unset.
				if(responseStatusCode>=200 && responseStatusCode<300){
					callbackData.success = true;
					callbackData.message = "success";
					if(callback != null){
						callback.callback(callbackData);
					}
				}else{
					AppLog.debug("redeem() - statusCode=" + responseStatusCode);
					callbackData.message = "failed,statusCode=" + responseStatusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("redeem.failed() - t=" + t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("redeem.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
	}
	
	
	/**
	 * Posts the whole RedeemCode as JSON to the code endpoint; on a 2xx reply the response body is
	 * converted by StringUtils.parseIntOrZero and delivered as data.
	 */
	public void saveRedeemCode(RedeemCode redeemCode,final Callback callback){
		AppLog.warn("saveRedeemCode() - redeemCode="+redeemCode);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY_REDEEM_CODE);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		Gson gson = new Gson();
		String content = gson.toJson(redeemCode);
		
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
						// Because success is already true when the parse runs, the success check
						// in the catch below skips the callback if anything here throws.
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = StringUtils.parseIntOrZero(responseText);
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
						if(callback != null && !callbackData.success){
							callback.callback(callbackData);
						}
					}
				}else{
					AppLog.debug("saveRedeemCode() - statusCode=" + responseStatusCode);
					callbackData.message = "failed,statusCode=" + responseStatusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("saveRedeemCode.failed() - t=" + t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("saveRedeemCode.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
	
	
	
	/**
	 * Posts the RedeemHistory as JSON to the history endpoint; a 2xx reply hands the raw response
	 * text to the caller as data, without parsing it.
	 */
	public void saveRedeemHistory(RedeemHistory redeemHistory,final Callback callback){
		AppLog.warn("saveRedeemHistory() - history="+redeemHistory);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY_REDEEM_HISTORY);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		Gson gson = new Gson();
		String content = gson.toJson(redeemHistory);
		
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
					callbackData.success = true;
					callbackData.message = "success";
					callbackData.data = responseText;
					if(callback != null){
						callback.callback(callbackData);
					}
				}else{
					AppLog.debug("saveRedeemHistory() - statusCode=" + responseStatusCode);
					callbackData.message = "failed,statusCode=" + responseStatusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("saveRedeemHistory.failed() - t=" + t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("saveRedeemHistory.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
}
