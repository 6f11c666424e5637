/*
 * Plain record of a player account tied to a channel code, holding identity, profile, progress,
 * currency, purchase flags and play counters. Accessors store and return values with no checks,
 * and toString prints every field. compareTo orders users by passLevel from highest to lowest. The
 * class does not declare Comparable, so sorting code has to call compareTo explicitly, for example
 * through a comparator lambda.
 */
package cn.lorrolix.restful.entity;

import java.util.Date;

public class SocializeUser{
    
    /**
     * Channel codes are strings, so compare them against channalCode with equals rather than ==.
     */
    public static final String CHANNAL_FACEBOOK = "2";
    public static final String CHANNAL_GPGS = "3";
    public static final String CHANNAL_GAMECENTER = "4";
    public static final String CHANNAL_APPLE = "5";
    /**
     * Gender codes are ints while the gender field is a boxed Integer; comparing the two with ==
     * unboxes the field and throws NullPointerException when gender is null.
     */
    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    

    private Integer id;
    private String channalCode;
    private String channalUserId;
    private String username;
    private String displayName;
    private Integer gender;
    private String headPicFileName;
    /**
     * Each numeric field from here on is a boxed Integer that stays null until set, so readers
     * must check for null before doing arithmetic.
     */
    private Integer passLevel;
    private Integer challengeLevel;
    private Integer score;
    private Integer coin;
    private Integer savingCoin;
    private Integer star;
    /**
     * boosterInfo and onlineTime are kept as strings; nothing in this class parses them.
     */
    private String boosterInfo;
    /**
     * removeAd, crack, beginnerPack and vip are Integers with no set of allowed values defined
     * here.
     */
    private Integer removeAd;
    private Integer crack;
    private Integer beginnerPack;
    private String onlineTime;
    /**
     * No relation among succTimes, failTimes and totalTimes is kept here; a caller that updates
     * one must update the others itself.
     */
    private Integer succTimes;
    private Integer failTimes;
    private Integer totalTimes;
    private Integer vip;
    
    private Date createdAt;
    private Date updatedAt;
    

    /**
     * Returns the other user's level minus this one's. With this at level 10 and b at 25 the
     * result is 15, a positive value, so this sorts after b and higher levels come first. Both
     * passLevel values are unboxed, so a null in either throws NullPointerException, as does a
     * null b.
     */
    public int compareTo(SocializeUser b){ 
      return b.getPassLevel()-this.getPassLevel();
    }
    
    /**
     * Returns the stored Date itself, not a copy, so changing it changes this user; the setters
     * likewise keep the caller's object.
     */
    public Date getCreatedAt() {
        return createdAt;
    }
                
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
    
    public Date getUpdatedAt() {
        return updatedAt;
    }
                
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
    
    public Integer getId(){
        return id;
    }
    
    public void setId(Integer id){
        this.id = id;
    }    

    public String getChannalCode(){
        return channalCode;
    }
    
    public void setChannalCode(String channalCode){
        this.channalCode = channalCode;
    }    

    public String getChannalUserId(){
        return channalUserId;
    }
    
    public void setChannalUserId(String channalUserId){
        this.channalUserId = channalUserId;
    }    

    public String getUsername(){
        return username;
    }
    
    public void setUsername(String username){
        this.username = username;
    }    

    public String getDisplayName(){
        return displayName;
    }
    
    public void setDisplayName(String displayName){
        this.displayName = displayName;
    }    

    public Integer getGender(){
        return gender;
    }
    
    public void setGender(Integer gender){
        this.gender = gender;
    }    

    public String getHeadPicFileName(){
        return headPicFileName;
    }
    
    public void setHeadPicFileName(String headPicFileName){
        this.headPicFileName = headPicFileName;
    }    

    public Integer getPassLevel(){
        return passLevel;
    }
    
    public void setPassLevel(Integer passLevel){
        this.passLevel = passLevel;
    }    

    public Integer getChallengeLevel(){
        return challengeLevel;
    }
    
    public void setChallengeLevel(Integer challengeLevel){
        this.challengeLevel = challengeLevel;
    }    

    public Integer getScore(){
        return score;
    }
    
    public void setScore(Integer score){
        this.score = score;
    }    

    public Integer getCoin(){
        return coin;
    }
    
    public void setCoin(Integer coin){
        this.coin = coin;
    }    

    public Integer getSavingCoin(){
        return savingCoin;
    }
    
    public void setSavingCoin(Integer savingCoin){
        this.savingCoin = savingCoin;
    }    

    public Integer getStar(){
        return star;
    }
    
    public void setStar(Integer star){
        this.star = star;
    }    

    public String getBoosterInfo(){
        return boosterInfo;
    }
    
    public void setBoosterInfo(String boosterInfo){
        this.boosterInfo = boosterInfo;
    }    

    public Integer getRemoveAd(){
        return removeAd;
    }
    
    public void setRemoveAd(Integer removeAd){
        this.removeAd = removeAd;
    }    

    public Integer getCrack(){
        return crack;
    }
    
    public void setCrack(Integer crack){
        this.crack = crack;
    }    

    public Integer getBeginnerPack(){
        return beginnerPack;
    }
    
    public void setBeginnerPack(Integer beginnerPack){
        this.beginnerPack = beginnerPack;
    }    

    public String getOnlineTime(){
        return onlineTime;
    }
    
    public void setOnlineTime(String onlineTime){
        this.onlineTime = onlineTime;
    }    

    public Integer getSuccTimes(){
        return succTimes;
    }
    
    public void setSuccTimes(Integer succTimes){
        this.succTimes = succTimes;
    }    

    public Integer getFailTimes(){
        return failTimes;
    }
    
    public void setFailTimes(Integer failTimes){
        this.failTimes = failTimes;
    }    

    public Integer getTotalTimes(){
        return totalTimes;
    }
    
    public void setTotalTimes(Integer totalTimes){
        this.totalTimes = totalTimes;
    }    

    public Integer getVip(){
        return vip;
    }
    
    public void setVip(Integer vip){
        this.vip = vip;
    }    

    /**
     * Wraps string fields in single quotes without escaping, so a null username prints as
     * username='null'.
     */
    @Override
    public String toString() {
        return "SocializeUser{" +
                "id=" + id +
                ", channalCode='" + channalCode + '\'' +
                ", channalUserId='" + channalUserId + '\'' +
                ", username='" + username + '\'' +
                ", displayName='" + displayName + '\'' +
                ", gender=" + gender +
                ", headPicFileName='" + headPicFileName + '\'' +
                ", passLevel=" + passLevel +
                ", challengeLevel=" + challengeLevel +
                ", score=" + score +
                ", coin=" + coin +
                ", savingCoin=" + savingCoin +
                ", star=" + star +
                ", boosterInfo='" + boosterInfo + '\'' +
                ", removeAd=" + removeAd +
                ", crack=" + crack +
                ", beginnerPack=" + beginnerPack +
                ", onlineTime='" + onlineTime + '\'' +
                ", succTimes=" + succTimes +
                ", failTimes=" + failTimes +
                ", totalTimes=" + totalTimes +
                ", vip=" + vip +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                '}';
    }
}
