/*
 * Posts a single Review record to the Bmob REST endpoint registered under URL_KEY and reports the
 * outcome through a BmobCallback. The request carries the app id and REST key from
 * BmobContext.config, a JSON body and a 10-second timeout. All listener branches fill in one
 * shared Result before calling back.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.bmob.entity.Review;
import com.lorrolix.bmob.entity.resps.InsertResp;

import c4.BmobCallback;
import c4.BmobContext;

import q7.JsonConverter;

public class BmobReviewSevice {
    public static final String URL_KEY="URL_REVIEW";

    /**
     * A null callback is allowed and means the outcome is only logged.
     */
    public void saveReview(Review review, final BmobCallback callback){
        Gdx.app.log("bmob-neon","saveReview() - review="+review);

        HttpRequest httpRequest=new HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobContext.config.urls.get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", BmobContext.config.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobContext.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        httpRequest.setContent(new JsonConverter().toJson(review));

        // Defaults to a failed result with message "error"; each branch below overwrites the
        // message before calling back.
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
                        // The objectId returned by the insert becomes the result data; it is read
                        // before success is set, so a parse failure or a null response reaches the
                        // catch still marked as failed.
                        callbackData.data=resp.getObjectId();
                        callbackData.success=true;
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.log("bmob-neon","saveReview() - error, e="+e.getMessage(),e);
                        callbackData.message="failed,msg="+e.getMessage();
                        // Guarding on success prevents a second callback when the exception was
                        // thrown after success became true, for example from inside the caller's
                        // callback.
                        if(callback!=null && !callbackData.success){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    Gdx.app.log("bmob-neon","saveReview() - statusCode="+statusCode);
                    callbackData.message="failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon","saveReview.failed() - t="+t.getMessage(),t);
                // No HTTP status exists on this path, so the message carries the throwable's text
                // instead, as "failed,msg=" followed by it.
                callbackData.message="failed,msg="+t.getMessage();
                if(callback!=null && !callbackData.success){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon","saveReview.cancelled()");
                callbackData.message="cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

        });
    }
}
