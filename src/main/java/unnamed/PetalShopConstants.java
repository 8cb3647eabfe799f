/*
 * Holds the fixed strings and int codes of the petalshop module: URL parameter pieces at top
 * level, and nested holders with numeric codes and the lowercase keys of separate auction areas.
 * Every member is a public static final compile-time constant, so its value is inlined into the
 * code that uses it, and changing one means recompiling those users. Several nested classes reuse
 * the same simple names, such as NAME, IS_END or RULE_EXPLAIN, often with equal values. Refer to
 * them through their class rather than static-importing two holders at once.
 */
package unnamed;

public class PetalShopConstants {
    public static final String APP_NAME = "petalshop";
    public static final String TAB_NAME = "petalshoptab";
    /**
     * PAGE_PARAM and FLAG_PARAM carry a leading ampersand and a trailing equals sign, so they are
     * appended to a URL that already has a query: base + PAGE_PARAM + 2 gives base&page=2.
     * TID_PARAM and DATA_PARAM below are bare names.
     */
    public static final String PAGE_PARAM = "&page=";
    public static final String TID_PARAM = "tid";
    public static final String DATA_PARAM = "data";
    public static final String FLAG_PARAM = "&flag=";

    /**
     * Codes 1 to 4. OrderCodes below uses the same four values, so an int by itself does not tell
     * which group it belongs to.
     */
    public static class StatusCodes {
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
    }

    public static class OrderCodes {
        public static final int ORDER_1 = 1;
        public static final int ORDER_2 = 2;
        public static final int ORDER_3 = 3;
        public static final int ORDER_4 = 4;
    }

    /**
     * Four consecutive ids, each one greater than the one before; they are not derived from
     * anything here, so keep them as given.
     */
    public static class ActivityIds {
        public static final int LOTTERY_ID_1 = 1640454;
        public static final int LOTTERY_ID_2 = 1640455;
        public static final int LOTTERY_ID_3 = 1640456;
        public static final int LOTTERY_ID_4 = 1640457;
    }

    /**
     * Keys of the auctionlottery area: the first constant names the area, and blank lines split
     * the rest into groups. String keys must match exactly, including underscores, as with
     * card_activity_data beside cardlist.
     */
    public static class AuctionLotteryKeys {
        public static final String AUCTION_LOTTERY = "auctionlottery";
        public static final String LATEST = "latest";
        public static final String AUCTION_TO_DRAW = "auctiontodraw";
        public static final String AUCTION_LOTTERY_CARD = "auctionlotterycard";

        public static final String SET_VER = "set_ver";

        public static final String CARD_LOTTERY = "cardlottery";
        public static final String ACTIVITY_ID = "activity_id";
        public static final String CARD_TO_DRAW = "cardtodraw";
        public static final String ADD_NUM = "addnum";

        public static final String CARD_ACTIVITY_DATA = "card_activity_data";
        public static final String CARD_LIST = "cardlist";
        public static final String CARD_ACTIVITY_OPEN = "card_activity_open";
        public static final String SHARE_TITLE = "share_title";
        public static final String SHARE_URL = "share_url";
        public static final String SHARE_REMARK = "share_remark";
        public static final String SHARE_IMG = "share_img";
        public static final String CARD_ID = "card_id";
        public static final String CARD_NAME = "card_name";
        public static final String CARD_IMG = "card_img";
        public static final String CARD_BIG_IMG = "card_bigimg";
        /**
         * Keys are spelled as written even where words run together, for example lottery_num next
         * to lotterydata, so copy them exactly.
         */
        public static final String LOTTERY_NUM = "lottery_num";
        public static final String OWN_NUMBER = "own_number";
        public static final String ID = "id";
        public static final String USERNAME = "username";
        public static final String LOTTERY_DATA = "lotterydata";
        public static final String GOODS_NAME = "goodsname";
        public static final String GOODS_TYPE_V1 = "goods_type_v1";
        public static final String ORDER_DATA = "orderdata";
        public static final String SHOW_ORDER = "show_order";
        public static final String EXT_NUM = "extnum";
        public static final String IMG = "img";
        public static final String AVATAR = "avatar";

        public static final String EXPEND = "expend";
        public static final String RULE_EXPLAIN = "rule_explain";
        public static final String CONTRAST = "contrast";

        /**
         * LEVEL_1 to LEVEL_6 simply hold 1 to 6, one more per step.
         */
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;
        public static final int LEVEL_5 = 5;
        public static final int LEVEL_6 = 6;

    }

    /**
     * Keys of the auctioninvolve area; R_TYPE and ORDER_ID have the same names and values in
     * AuctionMyGiftKeys.
     */
    public static class AuctionInvolveKeys {
        public static final String AUCTION_INVOLVE = "auctioninvolve";
        public static final String JOIN = "join";
        public static final String PRICE = "price";
        public static final String R_TYPE = "rtype";
        public static final String ORDER_ID = "orderid";
        public static final String GET_ADDRESS = "getaddress";
        public static final String IS_RAFFLE = "israffle";
        public static final String REAL_NAME = "realname";
        public static final String MOBILE = "mobile";
        public static final String REAL_PHONE = "realphone";
        public static final String ADDRESS = "address";
    }

    /**
     * Keys of the auctiondetail area. MEM_EXT, GOODS_STATUS, PRICE_NAME, IS_START, IS_END and NAME
     * repeat in AuctionListKeys with identical values, and RULE_EXPLAIN repeats the one in
     * AuctionLotteryKeys.
     */
    public static class AuctionDetailKeys {
        public static final String AUCTION_DETAIL = "auctiondetail";
        public static final String NAME = "name";
        public static final String NUMBER = "number";
        public static final String PEOPLE_NUM = "people_num";
        public static final String MEM_EXT = "memext";
        public static final String ATTACHMENT = "attachment";
        public static final String HOT = "hot";
        public static final String IS_START = "is_start";
        public static final String IS_END = "is_end";
        public static final String VIRTUAL = "virtual";
        public static final String START_TIME_FROM = "starttimefrom";
        public static final String START_TIME_TO = "starttimeto";
        public static final String GOODS_STATUS = "goods_status";
        public static final String EX_PRICE = "ex_price";
        public static final String REAL_PRICE = "real_price";
        public static final String DELTA_PRICE = "delta_price";
        public static final String NOW_PRICE = "now_price";
        public static final String PRICE_NAME = "price_name";
        public static final String POST_MESSAGE = "post_message";
        public static final String EXT_PRICE = "ext_price";
        public static final String BASE_PRICE = "base_price";
        public static final String RULE_EXPLAIN = "rule_explain";
    }

    /**
     * Keys of the auctionmygift area; CTYPE_ID matches AuctionListKeys.CTYPE_ID and VIRTUAL
     * matches AuctionDetailKeys.VIRTUAL.
     */
    public static class AuctionMyGiftKeys {
        public static final String AUCTION_MY_GIFT = "auctionmygift";
        public static final String IMG_THUMB = "imgthumb";
        public static final String NAME = "name";
        public static final String CTYPE_ID = "ctypeid";
        public static final String REMARK = "remark";
        public static final String DAY = "day";
        public static final String HOUR = "hour";
        public static final String MINUTE = "minute";
        public static final String IS_END = "is_end";
        /**
         * EXPRESS_STATUS and NEW_EXPRESS_STATUS are distinct keys, so code reading one will not
         * see a value stored under the other.
         */
        public static final String EXPRESS_STATUS = "express_status";
        public static final String NEW_EXPRESS_STATUS = "new_express_status";
        public static final String EXPRESS_NAME = "express_name";
        public static final String EXPRESS_NUMBER = "express_number";
        public static final String STATUS = "status";
        public static final String VIRTUAL = "virtual";
        public static final String NEW_MESSAGE = "newmessage";
        public static final String R_TYPE = "rtype";
        public static final String G_TYPE = "gtype";
        public static final String IS_DUE = "is_due";
        public static final String IS_CONFIRM = "is_confirm";
        public static final String ORDER_ID = "orderid";
    }

    /**
     * Keys of the auctionlist area, named by the class's first constant like the other holders.
     */
    public static class AuctionListKeys {
        public static final String AUCTION_LIST = "auctionlist";
        public static final String ALL = "all";
        public static final String EXCHANGE = "exchange";
        public static final String AUCTION = "auction";
        public static final String GET_EXT = "getext";
        public static final String MEM_EXT = "memext";
        public static final String TITLE = "title";
        public static final String GOODS_STATUS = "goods_status";
        public static final String PRICE = "price";
        public static final String PRICE_NAME = "price_name";
        public static final String NAME = "name";
        public static final String ATT = "att";
        public static final String IS_START = "is_start";
        public static final String IS_END = "is_end";
        public static final String CTYPE_ID = "ctypeid";
        /**
         * DATA has the same value as the top-level DATA_PARAM; ANONYMOUS_DATA is a separate key.
         */
        public static final String DATA = "data";
        public static final String ANONYMOUS_DATA = "anonymousdata";
    }
}
