/*
 * Tests redeem codes against the local server from ServerTestBase. A private code is saved, found
 * and redeemed, which sets its valid flag to 0. A public code gets a history record per user,
 * found only for that user. A callback that throws must still be called only once. saveCode and
 * find wrap call() and fail the test when the server does not report success.
 */
package cn.lorrolix.restful.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.rest.Callback;
import app.rest.ConfigHolder;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RedeemCodeServiceTest extends ServerTestBase {
    final RedeemCodeService codes = ConfigHolder.redeemCodeService;

    /**
     * valid and isPublic are 1 or 0 flags; returns the id the server gives the new code.
     */
    int saveCode(int valid, int isPublic, int coin) throws InterruptedException {
        RedeemCode code = new RedeemCode();
        code.setValid(valid);
        code.setIsPublic(isPublic);
        code.setCoin(coin);
        Callback.CallbackResult r = call(cb -> codes.saveRedeemCode(code, cb));
        assertTrue(r.message, r.success);
        return (Integer) r.data;
    }

    RedeemCode find(int id) throws InterruptedException {
        Callback.CallbackResult r = call(cb -> codes.findRedeemCode(id, cb));
        assertTrue(r.message, r.success);
        return (RedeemCode) r.data;
    }

    @Test
    public void privateCodeIsFoundAndThenUsedUp() throws Exception {
        // A private (isPublic 0), valid code worth 300 coins.
        int id = saveCode(1, 0, 300);
        RedeemCode code = find(id);
        assertEquals(300, (int) code.getCoin());
        assertEquals(1, (int) code.getValid());

        // Redeeming turns the code's valid flag from 1 to 0.
        assertTrue(call(cb -> codes.redeem(id, cb)).success);
        assertEquals(0, (int) find(id).getValid());
    }

    @Test
    public void publicCodeIsRedeemedOncePerUser() throws Exception {
        int id = saveCode(1, 1, 50);
        // Before any history is saved, user 8 has no record for this code.
        assertNull(call(cb -> codes.findUserRedeemHistory(8, id, cb)).data);

        RedeemHistory history = new RedeemHistory();
        history.setUserId(8);
        history.setRedeemId(id);
        assertTrue(call(cb -> codes.saveRedeemHistory(history, cb)).success);

        assertNotNull(call(cb -> codes.findUserRedeemHistory(8, id, cb)).data);
        // The record belongs to user 8 only; user 9 still gets null for the same code.
        assertNull(call(cb -> codes.findUserRedeemHistory(9, id, cb)).data);
    }

    @Test
    public void callbackThatThrowsIsCalledOnce() throws Exception {
        int id = saveCode(1, 0, 10);
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        // Calls the service directly, not through call(), so the callback can record its result
        // and then throw.
        codes.findRedeemCode(id, r -> {
            results.add(r.success + " " + r.message);
            throw new IllegalStateException("caller failed");
        });
        // The first call reports success with the message "success" within 10 s.
        assertEquals("true success", results.poll(10, TimeUnit.SECONDS));
        // Nothing more arrives within 1 s: the exception does not make the service call the
        // callback again.
        assertNull(results.poll(1, TimeUnit.SECONDS));
    }
}
