package cn.lorrolix.entities;

/**
 * The packs of the shop: the Play product, its fallback price in dollars, the name key, an
 * optional "off" badge text and the popular/best tags. Their contents are in BuyDialog.PackLine.
 */
public enum BuyPackType {
    pack_beginner("pf_beginner_pack", 0.99f, "vstring/label_pack_beginner", null, false, false),
    pack_apprentice("pf_pack_apprentice", 4.99f, "vstring/label_pack_apprentice", null, false, false),
    pack_pro("pf_pack_pro", 9.99f, "vstring/label_pack_pro", "+20%", true, false),
    pack_master("pf_pack_master", 19.99f, "vstring/label_pack_master", "+30%", false, false),
    pack_champion("pf_pack_champion", 49.99f, "vstring/label_pack_champion", "+50%", false, true),
    ;

    BuyPackType(String produceId, float price, String nameKey, String off, boolean popular, boolean best) {
        this.produceId = produceId;
        this.price = price;
        this.nameKey = nameKey;
        this.off = off;
        this.popular = popular;
        this.best = best;
    }

    public String produceId;
    public float price;
    public String nameKey;
    public String off;
    public boolean popular;
    public boolean best;
}
