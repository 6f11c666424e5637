/*
 * Lists each purchasable product as an enum constant holding a product id, an image path, a coin
 * count, an original and a current price, and two highlight flags. The six-argument constructor
 * copies origPrice into price. As a result, only the four entries built with seven arguments
 * (weekly, monthly, yearly, savingCoin) have a price below their original one.
 */
package cn.lorrolix.entities;

public enum BuyCoinType {
    coins1("pf_coins1","common/coins1",1000,0.99f,false,false),
    coins2("pf_coins2","common/coins2",5500,4.99f,false,false),
    coins3("pf_coins3","common/coins3",12000,9.99f,true,false),
    coins4("pf_coins4","common/coins4",26000,19.99f,false,false),
    coins5("pf_coins5","common/coins5",100000,49.99f,false,false),
    coins6("pf_coins6","common/coins6",250000,99.99f,false,true),
    /**
     * Example: weekly lists 7.99 as origPrice and sells at 3.99.
     */
    weekly("pf_weekly","common/coins1",10000,7.99f,3.99f,false,false),
    monthly("pf_monthly","common/coins1",26000,19.99f,9.99f,false,false),
    yearly("pf_yearly","common/coins1",36500,99.99f,49.99f,false,false),
    passLevel("pf_passlevel","common/coins1",1000,0.99f,false,false),
    savingCoin("pf_saving_coin","interface/savingCoins",5000,4.99f,2.99f,false,false),
    beginnerPack("pf_beginner_pack","common/coins1",1000,0.99f,false,false),
    watchAd("pf_watchad","core/watchAd",25000,0f,false,false),
    /**
     * Removes the ads for good; it buys no coins.
     */
    removeAd("pf_removead","common/coins1",0,2.99f,false,false),
    ;

    BuyCoinType(String produceId,String imageName,int count,float origPrice,float price,boolean popular,boolean best){
        this.produceId=produceId;
        this.imageName=imageName;
        this.count=count;
        this.origPrice=origPrice;
        this.price=price;
        this.popular=popular;
        this.best=best;
    }
    BuyCoinType(String produceId,String imageName,int count,float origPrice,boolean popular,boolean best){
        this(produceId,imageName,count,origPrice,origPrice,popular,best);
    }
    /**
     * These fields are public and not final, and each constant is a single shared instance, so a
     * write here changes the product for every reader.
     */
    public String produceId;
    public String imageName;
    public int count;
    public float origPrice;
    public float price;
    public boolean popular;
    public boolean best;
}
