// Stand-in for the org.eldelia (DMPA) analytics tracker (not served): the event builders; each event, once given a tracker through with(), is handed to that tracker.
package org.eldelia.sdk.extra;

import org.eldelia.sdk.Tracker;

import java.util.HashMap;
import java.util.Map;

public class TrackHelper {
    public static TrackHelper track() {
        return new TrackHelper();
    }

    public CommonInfo CommonInfo() {
        return new CommonInfo();
    }

    public TrackEvent TrackEvent() {
        return new TrackEvent();
    }

    public PageView PageView() {
        return new PageView();
    }

    public KeySearch KeySearch() {
        return new KeySearch();
    }

    public Ecommerce Ecommerce() {
        return new Ecommerce();
    }

    public Performance Performance() {
        return new Performance();
    }

    public Screen screen() {
        return new Screen();
    }

    /** The event types the app reports. */
    public static class ACTION {
        public static final String CLICK = "click";
        public static final String PRAISE = "praise";
        public static final String SHARE = "share";
        public static final String COLLECT = "collect";
        public static final String SEARCH1 = "search";
    }

    public abstract static class BaseEvent<T extends BaseEvent<T>> {
        private final String type;
        private final Map<String, String> fields = new HashMap<>();

        BaseEvent(String type) {
            this.type = type;
        }

        @SuppressWarnings("unchecked")
        T set(String name, Object value) {
            fields.put(name, value == null ? null : String.valueOf(value));
            return (T) this;
        }

        public void with(Tracker tracker) {
            tracker.track(type, fields);
        }
    }

    public static class CommonInfo {
        private final Map<String, String> fields = new HashMap<>();

        public void setSiteId(String value) {
            fields.put("SiteId", value);
        }

        public void setUserId(String value) {
            fields.put("UserId", value);
        }

        public void setSessionId(String value) {
            fields.put("SessionId", value);
        }

        public void setDeviceType(String value) {
            fields.put("DeviceType", value);
        }

        public String getSiteId() {
            return fields.get("SiteId");
        }

        public String getIp() {
            return fields.get("Ip");
        }

        public String getUserId() {
            return fields.get("UserId");
        }

        public String getSessionId() {
            return fields.get("SessionId");
        }

        public String getUesrLevel() {
            return fields.get("UesrLevel");
        }

        public String getNewUser() {
            return fields.get("NewUser");
        }

        public String getRegion() {
            return fields.get("Region");
        }

        public String getCountryName() {
            return fields.get("CountryName");
        }

        public String getCountryCode() {
            return fields.get("CountryCode");
        }

        public String getGender() {
            return fields.get("Gender");
        }

        public String getAge() {
            return fields.get("Age");
        }

        public String getCountry() {
            return fields.get("Country");
        }

        public String getProvince() {
            return fields.get("Province");
        }

        public String getCity() {
            return fields.get("City");
        }

        public String getSiteLanguage() {
            return fields.get("SiteLanguage");
        }

        public String getSiteName() {
            return fields.get("SiteName");
        }

        public String getAccountId() {
            return fields.get("AccountId");
        }

        public String getAccountStatus() {
            return fields.get("AccountStatus");
        }

        public String getTimeStamp() {
            return fields.get("TimeStamp");
        }

        public String getSn() {
            return fields.get("Sn");
        }

        public String getImei() {
            return fields.get("Imei");
        }

        public String getOsName() {
            return fields.get("OsName");
        }

        public String getOsVersion() {
            return fields.get("OsVersion");
        }

        public String getResolution() {
            return fields.get("Resolution");
        }

        public String getBrand() {
            return fields.get("Brand");
        }

        public String getPhoneNum() {
            return fields.get("PhoneNum");
        }

        public String getDeviceType() {
            return fields.get("DeviceType");
        }
    }

    public static class TrackEvent extends BaseEvent<TrackEvent> {
        TrackEvent() {
            super("event");
        }

        public TrackEvent subModuleName(String value) {
            return set("subModuleName", value);
        }

        public TrackEvent location(String value) {
            return set("location", value);
        }

        public TrackEvent category(String value) {
            return set("category", value);
        }

        public TrackEvent eType(String value) {
            return set("eType", value);
        }

        public TrackEvent label(String value) {
            return set("label", value);
        }

        public TrackEvent value(String value) {
            return set("value", value);
        }

        public TrackEvent uri(String value) {
            return set("uri", value);
        }
    }

    public static class PageView extends BaseEvent<PageView> {
        PageView() {
            super("pageview");
        }

        public PageView subModuleName(String value) {
            return set("subModuleName", value);
        }

        public PageView location(String value) {
            return set("location", value);
        }

        public PageView title(String value) {
            return set("title", value);
        }

        public PageView uri(String value) {
            return set("uri", value);
        }

        public PageView referrerUrl(String value) {
            return set("referrerUrl", value);
        }

        public PageView pageHierarchy(Integer value) {
            return set("pageHierarchy", value);
        }

        public PageView trackTerm(String value) {
            return set("trackTerm", value);
        }

        public PageView trackSource(String value) {
            return set("trackSource", value);
        }

        public PageView trackMedium(String value) {
            return set("trackMedium", value);
        }

        public PageView trackCampaign(String value) {
            return set("trackCampaign", value);
        }

        public PageView trackContent(String value) {
            return set("trackContent", value);
        }

        public PageView pageLoadDelay(Integer value) {
            return set("pageLoadDelay", value);
        }
    }

    public static class KeySearch extends BaseEvent<KeySearch> {
        KeySearch() {
            super("search");
        }

        public KeySearch subModuleName(String value) {
            return set("subModuleName", value);
        }

        public KeySearch location(String value) {
            return set("location", value);
        }

        public KeySearch keyword(String value) {
            return set("keyword", value);
        }

        public KeySearch sType(String value) {
            return set("sType", value);
        }

        public KeySearch count(Integer value) {
            return set("count", value);
        }

        public KeySearch firstItem(String value) {
            return set("firstItem", value);
        }
    }

    public static class Ecommerce extends BaseEvent<Ecommerce> {
        Ecommerce() {
            super("ecommerce");
        }

        public Ecommerce ecType(String value) {
            return set("ecType", value);
        }

        public Ecommerce subModuleName(String value) {
            return set("subModuleName", value);
        }

        public Ecommerce location(String value) {
            return set("location", value);
        }

        public Ecommerce currencyCode(String value) {
            return set("currencyCode", value);
        }

        public Ecommerce orderId(String value) {
            return set("orderId", value);
        }

        public Ecommerce invoiceType(Integer value) {
            return set("invoiceType", value);
        }

        public Ecommerce orderStatus(String value) {
            return set("orderStatus", value);
        }

        public Ecommerce storeName(String value) {
            return set("storeName", value);
        }

        public Ecommerce shippingAddr(String value) {
            return set("shippingAddr", value);
        }

        public Ecommerce shippingType(Integer value) {
            return set("shippingType", value);
        }

        public Ecommerce masterTag(String value) {
            return set("masterTag", value);
        }

        public Ecommerce payType(String value) {
            return set("payType", value);
        }

        public Ecommerce coupon(String value) {
            return set("coupon", value);
        }

        public Ecommerce salePrice(Double value) {
            return set("salePrice", value);
        }

        public Ecommerce configuration(String value) {
            return set("configuration", value);
        }

        public Ecommerce tax(Double value) {
            return set("tax", value);
        }

        public Ecommerce name(String value) {
            return set("name", value);
        }

        public Ecommerce category(String value) {
            return set("category", value);
        }

        public Ecommerce productBrand(String value) {
            return set("productBrand", value);
        }

        public Ecommerce sku(String value) {
            return set("sku", value);
        }

        public Ecommerce variant(String value) {
            return set("variant", value);
        }

        public Ecommerce color(String value) {
            return set("color", value);
        }

        public Ecommerce price(Double value) {
            return set("price", value);
        }

        public Ecommerce stock(Integer value) {
            return set("stock", value);
        }

        public Ecommerce quantity(Integer value) {
            return set("quantity", value);
        }
    }

    public static class Performance extends BaseEvent<Performance> {
        Performance() {
            super("performance");
        }

        public Performance subModuleName(String value) {
            return set("subModuleName", value);
        }

        public Performance location(String value) {
            return set("location", value);
        }

        public Performance title(String value) {
            return set("title", value);
        }

        public Performance uri(String value) {
            return set("uri", value);
        }

        public Performance requestStartTime(String value) {
            return set("requestStartTime", value);
        }

        public Performance requestEndTime(String value) {
            return set("requestEndTime", value);
        }

        public Performance pType(String value) {
            return set("pType", value);
        }

        public Performance apiUrl(String value) {
            return set("apiUrl", value);
        }
    }

    public static class Screen extends BaseEvent<Screen> {
        Screen() {
            super("screen");
        }

        public Screen title(String value) {
            return set("title", value);
        }
    }
}
