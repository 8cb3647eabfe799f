/*
 * Constants for the shop integration: display names, route paths, query parameter keys, a
 * deep-link switch and host names. The literal constants are compile-time values, but the package
 * name and hosts are looked up from string resources.
 */
package unnamed;

import com.dorbebex.club.R;

public interface ShopUrls {
    /**
     * 商城名字
     */
    String SHOP_NAME = "示例商店";
    /**
     * 商城key  banner跳转
     */
    String SHOP_KEY = "hshop";
    /**
     * 商城商品详情跳转
     */
    String PRODUCT_DETAIL_PATH = "/product/detail";

    /**
     * 商城商品详情页商品ID对应key
     */
    String PRODUCT_ID_PARAM = "prdId";

    /**
     * 商城商品详情页title
     */
    String SHOP_PRODUCT_DETAIL_TITLE = "示例商店-商u品详情页";

    /**
     * 是否支持深度链接直达商城APP
     */
    boolean ENABLED = true;

    /**
     * 接口地址后缀
     */
    String MOBILE_PATH_PREFIX = "/cn/m/";
    /**
     * 商城商品专区接口后缀
     */
    String MOBILE_PRODUCT_PATH = "/cn/m/product";

    /**
     * 商城商品页专区接口后缀
     */
    String SHOP_PRODUCT_PATH = "/cn/shop/product";

    /**
     * 商城商品分类key
     */
    String CATEGORY_ID_PARAM = "cid";

    /**
     * Non-literal fields are read through ResourceUtils when the interface is first initialized,
     * so resources must be reachable by then. Reading only the literal constants above does not
     * trigger this, because the compiler inlines them.
     */
    String APP_PACKAGE_NAME = ResourceUtils.getString(R.string.Vmail_App_Package_Name);

    String INTENT_URL_HOST =  ResourceUtils.getString(R.string.Vmail_Intenturl_Host);
    String RELEASE_END_HOST = ResourceUtils.getString(R.string.Vmail_Host_Release_End);
    String RELEASE_HOST = ResourceUtils.getString(R.string.Vmail_Host_Release);
    String TEST_UAT_HOST = ResourceUtils.getString(R.string.Vmail_Host_Test_UAT);
    String TEST_DEV_HOST = ResourceUtils.getString(R.string.Vmail_Host_Test_DEV);
    /**
     * DEFAULT_HOST is the same string as TEST_UAT_HOST, so changing the default host means
     * repointing this line.
     */
    String DEFAULT_HOST = TEST_UAT_HOST;
}
