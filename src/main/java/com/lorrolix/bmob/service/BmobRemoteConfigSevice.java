/*
 * Talks to a Bmob REST endpoint for remote configuration records: one method fetches all records
 * with a GET, and the other posts a new record as JSON. Both build a libGDX HTTP request from the
 * shared BmobContext.config (the app id, the REST key and the URL stored under URL_KEY) and send
 * it asynchronously. Each listener branch fills in a single BmobCallback.Result and then passes it
 * to the caller's callback.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.bmob.entity.RemoteConfig;
import com.lorrolix.bmob.entity.resps.GetRemoteConfigResp;
import com.lorrolix.bmob.entity.resps.InsertResp;

import c4.BmobCallback;
import c4.BmobContext;

import q7.JsonConverter;

public class BmobRemoteConfigSevice{
    /**
     * Key looked up in BmobContext.config.urls; the URL found under it is used for both the GET
     * and the POST below.
     */
    public static final String URL_KEY="URL_REMOTE_CONFIG";

    /**
     * Fetches every remote config record; on success the callback receives the parsed result list
     * as data, and a null callback is simply never invoked.
     */
    public void loadAllRemoteConfigs(final BmobCallback callback){
        Gdx.app.log("bmob-neon","loadAllRemoteConfigs()");

        HttpRequest httpRequest=new HttpRequest(Net.HttpMethods.GET);
        httpRequest.setHeader("X-Bmob-Application-Id", BmobContext.config.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobContext.config.apiKey);
        httpRequest.setUrl(BmobContext.config.urls.get(URL_KEY));

        // One result object per request, shared by all listener branches; it starts as a failure
        // with message "error", so any path that does not overwrite it still reports failure.
        final BmobCallback.Result callbackData=new BmobCallback.Result();
        callbackData.success=false;
        callbackData.message="error";
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String respBody=httpResponse.getResultAsString();
                int statusCode=httpResponse.getStatus().getStatusCode();
                // Any 2xx status is parsed: 200 or 201 enter here, while 404 goes to the else
                // branch and reports "failed,statusCode=404".
                if(statusCode>=200 && statusCode<300){
                    try{
                        GetRemoteConfigResp resp =new JsonConverter().fromJson(respBody,GetRemoteConfigResp.class);
                        Gdx.app.log("bmob-neon","loadAllRemoteConfigs() - resp="+ resp);
                        // Success is set as soon as parsing returns, before the result check, so
                        // an empty or missing results list still reports success, with data null
                        // and message left at "error".
                        callbackData.success=true;
                        if(resp!=null && resp.getResults()!=null && resp.getResults().size()>0){
                            callbackData.message="success";
                            callbackData.data = resp.getResults();
                        }else{
                            callbackData.data = null;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.log("bmob-neon","loadAllRemoteConfigs() - error="+e.getMessage(),e);
                        callbackData.message="failed,msg="+e.getMessage();
                        // The success check keeps the callback from firing a second time when the
                        // exception came after success was set, such as one thrown from inside the
                        // callback itself.
                        if(callback!=null && !callbackData.success){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    Gdx.app.log("bmob-neon","loadAllRemoteConfigs() - statusCode="+statusCode);
                    callbackData.message="failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // Transport-level failure with no HTTP status; the throwable's message is passed
                // on in the result text.
                Gdx.app.error("bmob-neon","loadAllRemoteConfigs.failed() - t="+t.getMessage(),t);
                callbackData.message="failed,msg="+t.getMessage();
                if(callback!=null && !callbackData.success){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon","loadAllRemoteConfigs.cancelled()");
                callbackData.message="cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

        });
    }

    /**
     * Posts one RemoteConfig serialized to JSON and, on a 2xx reply, passes the new record's
     * objectId to the callback as data.
     */
    public void saveRemoteConig(RemoteConfig bean,final BmobCallback callback){
        Gdx.app.log("bmob-neon","saveRemoteConig() - bean="+bean);

        HttpRequest httpRequest=new HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobContext.config.urls.get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", BmobContext.config.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobContext.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        // The timeout is in milliseconds, so the POST gives up after 10 seconds.
        httpRequest.setTimeOut(10000);
        httpRequest.setContent(new JsonConverter().toJson(bean));

        final BmobCallback.Result callbackData=new BmobCallback.Result();
        callbackData.success=false;
        callbackData.message="error";
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String respBody=httpResponse.getResultAsString();
                int statusCode=httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode<300){
                    try{
                        InsertResp resp =new JsonConverter().fromJson(respBody,InsertResp.class);
                        callbackData.message="success";
                        callbackData.data=resp.getObjectId();
                        // Here success is set only after the objectId is read, so a failure while
                        // parsing or reading the id reaches the catch with success still false and
                        // is reported as "failed,msg=" plus the exception text.
                        callbackData.success=true;
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.log("bmob-neon","saveRemoteConig() - error, e="+e.getMessage(),e);
                        callbackData.message="failed,msg="+e.getMessage();
                        if(callback!=null && !callbackData.success){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    Gdx.app.log("bmob-neon","saveRemoteConig() - statusCode="+statusCode);
                    callbackData.message="failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon","saveRemoteConig.failed() - t="+t.getMessage(),t);
                callbackData.message="failed,msg="+t.getMessage();
                if(callback!=null && !callbackData.success){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon","saveRemoteConig.cancelled()");
                callbackData.message="cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

        });
    }
}
