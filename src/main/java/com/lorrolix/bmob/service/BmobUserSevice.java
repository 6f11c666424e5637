/*
 * Wraps the Bmob REST user table in asynchronous libGDX HTTP calls, and no method returns a result
 * directly. Each public method builds a request from the URL stored under URL_KEY in the map
 * c4.a_2.a.g, plus the two Bmob headers taken from c4.a_2.a.b and c4.a_2.a.c, sends it with
 * Gdx.net, and reports through a c4.b_2 callback. Each call creates its own c4.b_2.a_2, which
 * starts with a false and b "error"; the response listener fills it in and hands it to the
 * callback. Reads, writes and count queries all follow this shape. The integer overload of
 * getUserRankPosition chains the three private count queries in a fixed order and sums their
 * results in a shared array. The class has no instance fields, so nothing carries over from one
 * request to the next.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.bmob.entity.resps.CountResp;
import com.lorrolix.bmob.entity.resps.DeleteResp;
import com.lorrolix.bmob.entity.resps.GetSocializeUserResp;
import com.lorrolix.bmob.entity.resps.GetUserRankPositionResp;
import com.lorrolix.bmob.entity.resps.InsertResp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q7.g_2;

/**
 *
 * 用户相关服务
 */
public class BmobUserSevice {

    /** 用户表请求URL在参数表中的键 */
    public static final String URL_KEY = "URL_USER";

    /**
     * The constructor stores nothing. Every method reads the table URL and the headers from
     * c4.a_2.a at the moment it builds its request, so a change there affects the next request
     * rather than being captured at construction.
     */
    public BmobUserSevice() {

    }

    /**
     * 保存一个用户
     * @param user
     * @param callback
     */
    public void saveUser(final SocializeUser user, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "saveUser() - user="+user);
        // POST goes to the bare table URL with no objectId in the path, so the server creates a
        // new row. The body comes from passing the whole user object to g_2.f, unlike updateUser,
        // which sends a map of only the non-null fields.
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        // The table URL is looked up under URL_KEY on every call. If the map has no such entry,
        // the cast yields null and the request is given a null URL.
        httpRequest.setUrl((String) ((Map) c4.a_2.a.g).get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setHeader("Content-Type", "application/json");
        // The timeout is 10000 ms. Connection problems and timeouts arrive through failed() below,
        // not through handleHttpResponse.
        httpRequest.setTimeOut(10000);
        httpRequest.setContent(new g_2().f(user));
        // Every path through the listener overwrites b, but only the 2xx path sets a to true.
        // Callers can therefore branch on a alone and treat b as a readable status text.
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int code = httpResponse.getStatus().getStatusCode();
                // Any status from 200 to 299 counts as success, so a 201 is accepted. A 404 takes
                // the else branch and leaves b as "failed,statusCode=404" with a still false.
                if(code >= 200 && code < 300) {
                    try {
                        // g_2.b turns the response text into an InsertResp. Its objectId is placed
                        // in c, which is the only payload saveUser returns, so a caller that needs
                        // the new id for later updateUser or deleteUser calls must read it from c.
                        InsertResp insertResp = new g_2().b(resp, InsertResp.class);
                        callbackData.b = "success";
                        callbackData.c = insertResp.getObjectId();
                        // a is set after b and c and just before the callback. If the callback
                        // itself throws, the catch below therefore sees a as true and does not
                        // call the callback a second time.
                        callbackData.a = true;
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // Reached when parsing throws, or when the callback throws after a was
                        // set. b then carries the exception message in the form "failed,msg=..."
                        // while a stays as it was.
                        Gdx.app.error("bmob-neon", "saveUser() - error, e="+e, e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null && !callbackData.a) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "saveUser() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // failed() reports transport errors such as no connection or an expired timeout.
                // The a test means the callback runs here only while a is still false.
                Gdx.app.error("bmob-neon", "saveUser.failed() - t="+t, t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // A cancelled request always reaches the callback, with b "cancelled" and a left
                // false.
                Gdx.app.error("bmob-neon", "saveUser.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 更新一个用户
     * @param user
     * @param callback
     */
    public void updateUser(final SocializeUser user, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "updateUser() - user="+user);
        // PUT goes to the table URL plus "/" plus user.getObjectId(), so the user must carry the
        // id that saveUser delivered in c. Only that one row is changed.
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        httpRequest.setUrl((String) ((Map) c4.a_2.a.g).get(URL_KEY)+"/"+user.getObjectId());
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        // 设置要更新的字段
        Map<String, Object> updateValues = new HashMap<String, Object>();
        // Only fields that are non-null on user are copied into the map. For example, a user with
        // just score 120 and coin 30 set produces a two-entry map, and every other column on the
        // server keeps its stored value. The keys are sent as column names, so they must match the
        // table spelling exactly, including channalCode.
        if(user.getScore() != null) {
            updateValues.put("score", user.getScore());
        }
        if(user.getPassLevel() != null) {
            updateValues.put("passLevel", user.getPassLevel());
        }
        if(user.getChallengeLevel() != null) {
            updateValues.put("challengeLevel", user.getChallengeLevel());
        }
        if(user.getCoin() != null) {
            updateValues.put("coin", user.getCoin());
        }
        if(user.getSavingCoin() != null) {
            updateValues.put("savingCoin", user.getSavingCoin());
        }
        if(user.getStar() != null) {
            updateValues.put("star", user.getStar());
        }
        if(user.getBoosterInfo() != null) {
            updateValues.put("boosterInfo", user.getBoosterInfo());
        }
        if(user.getChannalCode() != null) {
            updateValues.put("channalCode", user.getChannalCode());
        }
        if(user.getGender() != null) {
            updateValues.put("gender", user.getGender());
        }
        if(user.getHeadPicFileName() != null) {
            updateValues.put("headPicFileName", user.getHeadPicFileName());
        }
        if(user.getUsername() != null) {
            updateValues.put("username", user.getUsername());
        }
        if(user.getDisplayName() != null) {
            updateValues.put("displayName", user.getDisplayName());
        }
        if(user.getRemoveAd() != null) {
            updateValues.put("removeAd", user.getRemoveAd());
        }
        if(user.getBeginnerPack() != null) {
            updateValues.put("beginnerPack", user.getBeginnerPack());
        }
        if(user.getOnlineTime() != null) {
            updateValues.put("onlineTime", user.getOnlineTime());
        }
        if(user.getSuccTimes() != null) {
            updateValues.put("succTimes", user.getSuccTimes());
        }
        if(user.getFailTimes() != null) {
            updateValues.put("failTimes", user.getFailTimes());
        }
        if(user.getTotalTimes() != null) {
            updateValues.put("totalTimes", user.getTotalTimes());
        }
        // The map, not the user, is passed to g_2.f. The objectId and any field not checked above
        // therefore never appear in the update body.
        httpRequest.setContent(new g_2().f(updateValues));
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The response body is not read or parsed here. A 2xx status alone marks success,
                // and c is never set.
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    callbackData.a = true;
                    callbackData.b = "success";
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "updateUser() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A failed or cancelled update leaves the row as it was before the call only if
                // the server never applied it; this callback cannot tell the two cases apart.
                Gdx.app.error("bmob-neon", "updateUser.failed() - t="+t, t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "updateUser.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }


    /**
     * 删除一个用户
     * @param callback
     */
    public void deleteUser(String  objectId, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "deleteUser() - objectId="+objectId);
        // DELETE goes to the table URL plus "/" plus objectId. No Content-Type header is set
        // because the request carries no body.
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.DELETE);
        httpRequest.setUrl((String) ((Map) c4.a_2.a.g).get(URL_KEY)+"/"+objectId);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    try {
                        // a becomes true only when the parsed DeleteResp is non-null. In that case
                        // b takes the message from the response instead of "success", and c holds
                        // the DeleteResp itself.
                        DeleteResp deleteResp = new g_2().b(resp, DeleteResp.class);
                        Gdx.app.log("bmob-neon", "deleteUser() - resp="+deleteResp);
                        if(deleteResp != null) {
                            callbackData.a = true;
                            callbackData.b = deleteResp.getMsg();
                            callbackData.c = deleteResp;
                        }
                        // The callback runs even when deleteResp is null. Then a is false and b
                        // still reads "error", despite the 2xx status.
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // This catch covers a body that g_2.b cannot parse, so a 2xx answer with
                        // unexpected text still reaches the callback as a failure.
                        Gdx.app.error("bmob-neon", "deleteUser() - error, e="+e, e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null && !callbackData.a) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "deleteUser() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "deleteUser.failed() - t="+t, t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "deleteUser.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 查找一个用户
     * @param callback
     */
    public void getUser(String objectId, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "getUser() - objectId="+objectId);
        //获取用户只需要一个ID即可，要用这ID就不需要设置查询条件
        Map<String, Object> parameters = new HashMap<String, Object>();
        // One row is fetched by putting the id in the path, so no where clause is needed. The
        // parsed SocializeUser is delivered in c.
        String url =  (String) ((Map) c4.a_2.a.g).get(URL_KEY)+"/"+objectId;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    try {
                        SocializeUser user = new g_2().b(resp, SocializeUser.class);
                        Gdx.app.log("bmob-neon", "getUser() - resp="+user);
                        // A null parse result keeps a false and b "error" but still calls back,
                        // the same as in deleteUser. A caller that gets a 2xx answer with no user
                        // sees the same state as one that never got a successful response.
                        if(user != null) {
                            callbackData.a = true;
                            callbackData.b = "success";
                            callbackData.c = user;
                        }
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "getUser() - error, e="+e, e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null && !callbackData.a) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "getUser() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "getUser.failed() - t="+t, t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "getUser.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 查找好友
     * @param fromPassLevel 关卡下限（含）
     * @param endPassLevel 关卡上限（含）
     * @param limit 返回数据量
     * @param callback
     */
    public void findFriends(int fromPassLevel, int endPassLevel, int limit, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "findFriends() - fromPassLevel="+fromPassLevel+",endPassLevel="+endPassLevel+",limit="+limit);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);

        // The where JSON is built by hand with $gte and $lte, so both bounds are inclusive. The
        // limit is appended after "&" so it becomes a separate query parameter. For example,
        // arguments 5, 8 and 20 give where={"passLevel":{"$gte":5,"$lte":8}}&limit=20. The JSON
        // goes into the URL without URL encoding, unlike in findUser.
        String whereValue = "{\"passLevel\":{\"$gte\":"+fromPassLevel+",\"$lte\":"+endPassLevel+"}}&limit="+limit;

        // The "?where=" prefix assumes the stored table URL has no query string of its own.
        String url = (String) ((Map) c4.a_2.a.g).get(URL_KEY) +"?where="+whereValue;

        httpRequest.setUrl(url);

        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    try {
                        GetSocializeUserResp users = new g_2().b(resp, GetSocializeUserResp.class);

                        Gdx.app.log("bmob-neon", "findFriends() - resp="+users);
                        // a is set true before the emptiness test, so an empty or missing result
                        // list still counts as a completed call. In that case c is null and b
                        // keeps its default "error", so callers should test c, not b, to detect
                        // "no rows".
                        callbackData.a = true;
                        if(users != null && users.getResults() != null && users.getResults().size() > 0 ) {
                            callbackData.b = "success";
                            // c receives the whole result list. findUser, by contrast, takes only
                            // the first element.
                            callbackData.c = users.getResults();
                        } else {
                            // users为null或长度为0都算作是空数据
                            callbackData.c = null;
                        }
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "findFriends() - error, e="+e,e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null && !callbackData.a) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "findFriends() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "findFriends.failed() - t="+t,t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "findFriends.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 根据channalUserId查找这个用户
     * @param channalUserId
     * @param callback
     */
    public void findUser(String channalUserId, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "findUser() - channalUserId="+channalUserId);
        //生成where语句
        Map<String, String> whereValue = new HashMap<String, String>();
        // The where map has a single entry, so the query matches users whose channalUserId equals
        // the argument exactly.
        whereValue.put("channalUserId", channalUserId);
        //生成请求数据
        String whereValueStr = new g_2().f(whereValue);

        // The where string is encoded with the one-argument URLEncoder.encode, which uses the
        // platform default charset. Braces and double quotes become percent escapes, for example {
        // becomes %7B and a double quote becomes %22, so the server receives the text unchanged
        // after decoding.
        String url = (String) ((Map) c4.a_2.a.g).get(URL_KEY) + "?where="+URLEncoder.encode(whereValueStr);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    try {
                        GetSocializeUserResp users = new g_2().b(resp, GetSocializeUserResp.class);

                        Gdx.app.log("bmob-neon", "findUser() - resp="+users);
                        // As in findFriends, a call that finds no matching user still sets a true,
                        // leaves c null and keeps b as "error".
                        callbackData.a = true;
                        if(users != null && users.getResults() != null && users.getResults().size() > 0 ) {
                            callbackData.b = "success";
                            // Only the first match is returned. If several users share the same
                            // channalUserId, the others are dropped, and which one comes first
                            // depends on the order the server returns.
                            callbackData.c = users.getResults().get(0);
                        } else {
                            // users为null或长度为0都算作是空数据
                            callbackData.c = null;
                        }
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "findUser() - error, e="+e, e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null && !callbackData.a) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "findUser() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "findUser.failed() - t="+t, t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "findUser.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 根据objectId列表查找用户
     * @param objectIds
     * @param callback
     */
    public void findUsersByObjectIds(List<String> objectIds, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "findUsersByObjectIds() - objectIds="+objectIds);
        // objectIds must not be null, because the for-each loop would throw before any request is
        // built. For ids a1 and b2 the loop produces "a1","b2", followed by a trailing comma.
        String whereValue = "";
        for(String objectId : objectIds) {
            whereValue += "\""+objectId+"\"";
            whereValue += ",";
        }
        //去除最后逗号
        if(whereValue.endsWith(",")) {
            // The endsWith test lets an empty list skip the trim, so no ids produce an empty $in
            // array rather than an exception from substring.
            whereValue=whereValue.substring(0, whereValue.length()-1);
        }
        //生成where语句
        whereValue = "{\"objectId\":{\"$in\":["+whereValue+"]}}";
        // For the example ids the logged JSON is {"objectId":{"$in":["a1","b2"]}}. The ids are
        // wrapped in quotes without escaping, and the whole string is appended to the URL
        // unencoded, so each id is expected to be a plain objectId.
        Gdx.app.log("bmob-neon", "findUsersByObjectIds() - whereJson="+whereValue);
        String url = (String) ((Map) c4.a_2.a.g).get(URL_KEY) + "?where="+whereValue;

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    try {
                        GetSocializeUserResp users = new g_2().b(resp, GetSocializeUserResp.class);
                        Gdx.app.log("bmob-neon", "findUsersByObjectIds() - resp="+users);

                        // The number of rows returned can be smaller than the number of ids, and
                        // is never larger than the server's own default row limit for a query
                        // without limit.
                        callbackData.a = true;
                        if(users != null && users.getResults() != null && users.getResults().size() > 0 ) {
                            callbackData.b = "success";
                            callbackData.c = users.getResults();
                        } else {
                            // users为null或长度为0都算作是空数据
                            callbackData.c = null;
                        }
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "findUsersByObjectIds() - error, e="+e,e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null && !callbackData.a) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "findUsersByObjectIds() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "findUsersByObjectIds.failed() - t="+t,t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "findUsersByObjectIds.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }


    /**
     * 获取排行榜的前N名
     * @param pageNum 页号 从1开始 不要传递小于1的值
     * @param pageSize
     * @param crack 是否是破解用户 true——是破解用户，这种情况下会返回所有数据，包括非破解的；false——非破解用户，只返回非破解用户的排名
     * @param callback
     */
    public void getUserTopRank(int pageNum, int pageSize, boolean crack, final c4.b_2 callback) {
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        // The URL ends in "?" at first, so each optional part can be appended with its own
        // trailing "&".
        String url = (String) ((Map) c4.a_2.a.g).get(URL_KEY)+"?";
        // 如果是非破解用户 则只查询非破解的人
        if(!crack) {
            // When crack is false, only rows whose crack is not 1 are ranked. When crack is true,
            // no where clause is added, so every row in the table takes part.
            url+="where={\"crack\":{\"$ne\":1}}&";
        }
        // 先按通关进度排，再按挑战进度，最后按分数
        url+="order="+URLEncoder.encode("-passLevel,-challengeLevel,-score")+
                "&limit="+pageSize+
                "&skip="+(pageNum-1)*pageSize;

        // skip is (pageNum-1)*pageSize. For example, pageNum 3 with pageSize 20 gives
        // limit=20&skip=40, which selects rows 41 to 60 of the sorted table, and pageNum 1 gives
        // skip=0. The sort string is URL-encoded, turning each comma into %2C, while the crack
        // where clause is appended as plain text.
        Gdx.app.log("bmob-neon", "getUserTopRank() - pageNum"+pageNum+",pageSize="+ pageSize+",crack="+crack+ ", url="+url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        httpRequest.setUrl(url);
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    try {
                        GetSocializeUserResp users = new g_2().b(resp, GetSocializeUserResp.class);
                        Gdx.app.log("bmob-neon", "getUserTopRank() - resp="+users);
                        // Unlike the find methods, b is "success" even when the page is empty. c
                        // is then the result list, which may be empty, or null if nothing could be
                        // parsed.
                        callbackData.a = true;
                        callbackData.b = "success";
                        if(users != null && users.getResults() != null) {
                            callbackData.c = users.getResults();
                        } else {
                            callbackData.c = null;
                        }
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "getUserTopRank() - error, e="+e,e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null && !callbackData.a) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "getUserTopRank() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "getUserTopRank.failed() - t="+t,t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "getUserTopRank.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 获取通关进度高于指定关卡的用户数
     * @param passLevel
     * @param crack 是否是破解用户，如果是则查询所有用户 否则仅仅查询非破解用户的排名
     * @param callback
     */
    private void getCountByPassLevel(int passLevel, boolean crack, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "getCountByPassLevel() - passLevel="+passLevel);
        // passLevel uses $gt, so only strictly higher values count and the caller's own row is
        // never counted. A passLevel of 10 counts users at 11 and above.
        String whereValue = "where={\"passLevel\":{\"$gt\":"+passLevel+"}}";
        // 如果不是破解用户，则再加上判断条件 crack!=1
        if(!crack) {
            // The non-crack form repeats the passLevel condition and adds crack $ne 1 inside the
            // same JSON object, so a row must meet both conditions.
            whereValue = "where={\"passLevel\":{\"$gt\":"+passLevel+"},\"crack\":{\"$ne\":1}}";
        }
        // count=1 together with limit=0 asks Bmob for the number of matches without any rows. That
        // number is what CountResp carries back.
        whereValue+="&count=1&limit=0";
        String url = (String) ((Map) c4.a_2.a.g).get(URL_KEY) + "?"+whereValue;

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    try {
                        CountResp countResp = new g_2().b(resp, CountResp.class);
                        Gdx.app.log("bmob-neon", "getCountByPassLevel() - resp="+countResp);
                        // On success c holds countResp.getCount(). getUserRankPosition reads it
                        // with an int cast, so this value is the only thing the chained stages
                        // exchange.
                        callbackData.a = true;
                        if(countResp != null) {
                            callbackData.b = "success";
                            callbackData.c = countResp.getCount();
                        } else {
                            callbackData.c = null;
                        }
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "getCountByPassLevel() - error, e="+e,e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null && !callbackData.a) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "getCountByPassLevel() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "getCountByPassLevel.failed() - t="+t,t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "getCountByPassLevel.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 获取同通关进度下挑战进度更高的用户数
     * @param passLevel
     * @param challengeLevel
     * @param crack 是否是破解用户，如果是则查询所有用户 否则仅仅查询非破解用户的排名
     * @param callback
     */
    private void getCountByPassLevelAndChallengeLevel(int passLevel, int challengeLevel, boolean crack, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevel() - passLevel="+passLevel+",challengeLevel="+challengeLevel);
        // passLevel is matched for equality and challengeLevel with $gt. Users with a higher
        // passLevel were already counted by getCountByPassLevel and are excluded here, so no user
        // is counted by both queries.
        String whereValue = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":{\"$gt\":"+challengeLevel+"}}";
        // 如果不是破解用户，则再加上判断条件 crack!=1
        if(!crack) {
            whereValue = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":{\"$gt\":"+challengeLevel+"},\"crack\":{\"$ne\":1}}";
        }
        // Same count-only suffix as in getCountByPassLevel. The where text and the suffix share
        // one string because the whole thing is appended after a single "?".
        whereValue+="&count=1&limit=0";
        String url = (String) ((Map) c4.a_2.a.g).get(URL_KEY) + "?"+whereValue;

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    try {
                        CountResp countResp = new g_2().b(resp, CountResp.class);
                        Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevel() - resp="+countResp);
                        callbackData.a = true;
                        if(countResp != null) {
                            callbackData.b = "success";
                            callbackData.c = countResp.getCount();
                        } else {
                            callbackData.c = null;
                        }
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel() - error, e="+e,e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null && !callbackData.a) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel.failed() - t="+t,t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 获取同通关进度、同挑战进度下分数更高的用户数
     * @param passLevel
     * @param challengeLevel
     * @param score 最高分数
     * @param crack 是否是破解用户，如果是则查询所有用户 否则仅仅查询非破解用户的排名
     * @param callback
     */
    private void getCountByPassLevelAndChallengeLevelAndScore(int passLevel, int challengeLevel, int score, boolean crack, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - passLevel="+passLevel+",challengeLevel="+challengeLevel);
        // Both levels are matched for equality and score uses $gt. Users with an equal score are
        // not counted, so ties share a rank. For example, with scores 900, 800 and 800 at the same
        // levels, each 800 player has one higher and gets rank 2.
        String whereValue = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":"+challengeLevel+",\"score\":{\"$gt\":"+score+"}}";
        // 如果不是破解用户，则再加上判断条件 crack!=1
        if(!crack) {
            whereValue = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":"+challengeLevel+",\"score\":{\"$gt\":"+score+"},\"crack\":{\"$ne\":1}}";
        }
        whereValue+="&count=1&limit=0";
        String url = (String) ((Map) c4.a_2.a.g).get(URL_KEY) + "?"+whereValue;

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    try {
                        CountResp countResp = new g_2().b(resp, CountResp.class);
                        Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - resp="+countResp);
                        // The c set here is what scoreLevelCallback reads into total[2]. A null
                        // countResp leaves c null even though a is true.
                        callbackData.a = true;
                        if(countResp != null) {
                            callbackData.b = "success";
                            callbackData.c = countResp.getCount();
                        } else {
                            callbackData.c = null;
                        }
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - error, e="+e,e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null && !callbackData.a) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore.failed() - t="+t,t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 获取用户全服排名
     *
     * 依次统计通关进度更高、同进度挑战进度更高、同进度同挑战分数更高的用户数，三者之和加1即为排名
     *
     * 特别注意，为了保证排名的准确性：
     * 如果破解用户查询，是所有用户共同排名
     * 如果是正常用户查询，是只和正常用户共同排名
     * @param passLevel
     * @param challengeLevel
     * @param score
     * @param crack 是否是破解用户，如果是则查询所有用户 否则仅仅查询非破解用户的排名
     * @param finalCallback
     */
    public void getUserRankPosition(final int passLevel, final int challengeLevel, final int score, final boolean crack, final c4.b_2 finalCallback) {
        // total holds the three counts in stage order: index 0 is higher passLevel, index 1 is
        // same passLevel with higher challengeLevel, and index 2 is same passLevel and
        // challengeLevel with higher score. An array is used because the anonymous callbacks can
        // only capture final locals but still need to write these values.
        final int[] total = new int[3];
        // One result object is shared by all three stages. It keeps a false and c unset unless the
        // last stage succeeds, and this method never assigns b.
        final c4.b_2.a_2 finalCallbackData = new c4.b_2.a_2();
        finalCallbackData.a = false;
        // 最后的回调信息
        final c4.b_2 scoreLevelCallback = new c4.b_2() {
            @Override
            public void callback(c4.b_2.a_2 c) {
                if(c.a) {
                    total[2]=(int)c.c;
                    finalCallbackData.a=true;
                    GetUserRankPositionResp data = new GetUserRankPositionResp();
                    data.setPassLevel(passLevel);
                    data.setChallengeLevel(challengeLevel);
                    data.setScore(score);
                    // The rank is the number of users strictly ahead plus one. For example, counts
                    // 4, 2 and 1 give 4+2+1+1, so rank 8; with all counts at 0 the user is rank 1.
                    // The level and score are copied into the response so the caller can tell
                    // which values were ranked.
                    data.setCount(total[0]+total[1]+total[2]+1);
                    finalCallbackData.c=data;
                }
                // finalCallback fires whether or not this last stage succeeded. On failure it
                // receives a false and no data.
                if(finalCallback!=null) {
                    finalCallback.callback(finalCallbackData);
                }
            }
        };

        // 获取挑战排名后，则获取同关卡分数排名情况
        final c4.b_2 challengeLevelCallback = new c4.b_2() {
            // Second stage. On success it stores its count in total[1] and starts the score query.
            // On failure it reports finalCallbackData at once, so the score query is never sent.
            @Override
            public void callback(c4.b_2.a_2 c) {
                if(c.a) {
                    total[1]=(int)c.c;
                    getCountByPassLevelAndChallengeLevelAndScore(passLevel, challengeLevel, score, crack, scoreLevelCallback);
                } else {
                    if(finalCallback!=null) {
                        finalCallback.callback(finalCallbackData);
                    }
                }
            }
        };

        // 获取通关进度更高的用户数
        getCountByPassLevel(passLevel, crack, new c4.b_2() {

            // First stage, and the only request started directly. The other two start from inside
            // callbacks, so the three queries run one after another and never in parallel, and
            // finalCallback fires once the third has answered or as soon as any stage fails.
            @Override
            public void callback(c4.b_2.a_2 c) {
                if(c.a) {
                    total[0]=(int)c.c;
                    // 获取挑战排名
                    getCountByPassLevelAndChallengeLevel(passLevel, challengeLevel, crack, challengeLevelCallback);
                } else {
                    // A failure at any stage ends the chain with a false. The caller cannot tell
                    // which stage failed because that stage's own b is not copied into
                    // finalCallbackData.
                    if(finalCallback!=null) {
                        finalCallback.callback(finalCallbackData);
                    }
                }
            }
        });
    }


    /**
     * 通过云端函数获取用户全服排名
     * @param objectId
     * @param callback
     */
    public void getUserRankPosition(final String  objectId, final c4.b_2 callback) {
        // The endpoint is built from c4.a_2.a.e rather than the table URL map, and the rank comes
        // back from a server-side function. No count queries are run locally, unlike the integer
        // overload.
        String url =  "http://cloud.bmob.cn/" + (String) c4.a_2.a.e + "/getUserRankPosition";
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        // The body is form-encoded as objectId= followed by the id, which is concatenated as it
        // stands.
        httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.setContent("objectId="+objectId);
        httpRequest.setTimeOut(10000);
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                // The raw body is logged before the status check, so the text of error answers
                // also reaches the log.
                Gdx.app.log("bmob-neon", "getUserRankPosition() - objectId="+objectId+",resp="+resp);
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    try {
                        GetUserRankPositionResp rank = new g_2().b(resp, GetUserRankPositionResp.class);
                        Gdx.app.log("bmob-neon", "getUserRankPosition() - resp="+rank);
                        // a is set true once parsing returns, even if the parsed rank is null.
                        // Callers should therefore check c before using it.
                        callbackData.a = true;
                        callbackData.b = "success";
                        callbackData.c = rank;
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "getUserRankPosition() - error, e="+e, e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null && !callbackData.a) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "getUserRankPosition() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "getUserRankPosition.failed() - t="+t, t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "getUserRankPosition.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 设置是否是破解用户
     * @param objectId
     * @param crack true——是破解用户；false——是非破解用户
     * @param callback
     */
    public void setCrack(String objectId, boolean crack, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "setCrack() - objectId="+objectId+",crack="+crack);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        httpRequest.setUrl((String) ((Map) c4.a_2.a.g).get(URL_KEY)+"/"+objectId);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        // 设置破解用户设置
        Map<String, Object> updateValues = new HashMap<String, Object>();
        // crack is stored as 1 or 0, matching the crack $ne 1 filters in getUserTopRank and the
        // count queries. Setting true therefore removes this user from rankings requested with
        // crack false, while rankings requested with crack true still include them.
        updateValues.put("crack", crack?1:0);
        httpRequest.setContent(new g_2().f(updateValues));
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // As in updateUser, only the status decides the outcome. The response body is
                // ignored and c stays unset.
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    callbackData.a = true;
                    callbackData.b = "success";
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "setCrack() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "setCrack.failed() - t="+t, t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "setCrack.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 设置vip信息
     * @param objectId
     * @param vip
     * @param callback
     */
    public void setVip(String objectId, int vip, final c4.b_2 callback) {
        Gdx.app.log("bmob-neon", "setVip() - objectId="+objectId+",vip="+vip);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        httpRequest.setUrl((String) ((Map) c4.a_2.a.g).get(URL_KEY)+"/"+objectId);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        // 设置vip
        Map<String, Object> updateValues = new HashMap<String, Object>();
        // Only the vip column is sent. updateUser has no vip entry, so among these methods vip is
        // changed only here, and a later updateUser call leaves it alone.
        updateValues.put("vip", vip);
        httpRequest.setContent(new g_2().f(updateValues));
        final c4.b_2.a_2 callbackData = new c4.b_2.a_2();
        callbackData.b = "error";
        callbackData.a = false;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // A 2xx status alone means the vip value was accepted. Any other status leaves a
                // false with b showing the code, for example "failed,statusCode=404" when no row
                // has that objectId.
                int code = httpResponse.getStatus().getStatusCode();
                if(code >= 200 && code < 300) {
                    callbackData.a = true;
                    callbackData.b = "success";
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    // 错误对象
                    Gdx.app.error("bmob-neon", "setVip() - statusCode="+code);
                    callbackData.b = "failed,statusCode="+code;
                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "setVip.failed() - t="+t, t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null && !callbackData.a) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "setVip.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }
}
