/*
 * Pairs a user id with a redeem code id, one per redemption; both are boxed Integers, so either
 * stays null until set, and toString prints both as they are.
 */
package cn.lorrolix.restful.entity;

/**
 * One redemption of a public redeem code by a user.
 */
public class RedeemHistory {
    private Integer userId;
    private Integer redeemId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getRedeemId() {
        return redeemId;
    }

    public void setRedeemId(Integer redeemId) {
        this.redeemId = redeemId;
    }

    @Override
    public String toString() {
        return "RedeemHistory{userId=" + userId + ", redeemId=" + redeemId + "}";
    }
}
