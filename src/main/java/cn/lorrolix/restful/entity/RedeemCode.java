package cn.lorrolix.restful.entity;

/**
 * A redeem code. Its id is the number the player types; valid is 1 while a private code is
 * unused, isPublic is 1 for a code every user may redeem once between startTime and endTime
 * ("yyyy-MM-dd HH:mm:ss"); coin is what it gives.
 */
public class RedeemCode {
    private Integer id;
    private Integer valid;
    private Integer isPublic;
    private Integer coin;
    private String startTime;
    private String endTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getValid() {
        return valid;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "RedeemCode{id=" + id + ", valid=" + valid + ", isPublic=" + isPublic + ", coin=" + coin
                + ", startTime='" + startTime + "', endTime='" + endTime + "'}";
    }
}
