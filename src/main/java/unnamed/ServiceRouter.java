/*
 * Sends a tap on a service entry to JumpUtil.switchmodle. Each bean-specific method reads the
 * type, path, name and icon from its bean and passes them to route, which picks the tab name.
 * openSign skips route and passes empty name, icon and path with a fixed tab. Nothing is stored,
 * and every bean must be non-null because its getters are called directly.
 */
package unnamed;

import android.app.Activity;

import com.dorbebex.club.bean.Recommend.AppManagerBean;
import com.dorbebex.club.module.mine.bean.MineServiceBean;
import com.dorbebex.club.module.recommend.bean.AdImageBean;
import com.dorbebex.club.module.recommend.fuli.bean.FuliListBean;
import com.dorbebex.club.module.signdays.bean.SignListBean;
import com.dorbebex.club.utils.JumpUtil;

/**
 * 服务入口（快捷入口、福利、弹框、服务列表）的跳转：type 为 activity 时按 urlpath 打开应用内页面，
 * 否则按 type 打开（链接、版块...），都经 JumpUtil
 */
public class ServiceRouter {

    /**
     * Compared with equals on the constant, so a null type selects the non-activity branch without
     * throwing.
     */
    private static final String TYPE_ACTIVITY = "activity";

    /**
     * The pages that open without an entry bean.
     */
    public enum SignAction {
        SING_EVERY_DAY(JumpUtil.SING_EVERY_DAY);

        public final String tabName;

        SignAction(String tabName) {
            this.tabName = tabName;
        }
    }

    public static void open(Activity activity, AppManagerBean bean) {
        route(activity, bean.getType(), bean.getUrlpath(), bean.getName(), bean.getIcon());
    }

    public static void open(Activity activity, MineServiceBean bean) {
        route(activity, bean.getType(), bean.getUrlpath(), bean.getName(), bean.getIcon());
    }

    /**
     * Same as openWelfare; both names lead to one route call.
     */
    public static void navigate(Activity activity, FuliListBean.WelfarelistBean bean) {
        openWelfare(activity, bean);
    }

    public static void openWelfare(Activity activity, FuliListBean.WelfarelistBean bean) {
        route(activity, bean.getType(), bean.getUrlpath(), bean.getName(), bean.getIcon());
    }

    public static void openAdFrame(Activity activity, AdImageBean.FramelistBean bean) {
        route(activity, bean.getType(), bean.getUrlpath(), bean.getName(), bean.getIcon());
    }

    public static void openQuickEnter(Activity activity, SignListBean.QuickenterBean bean) {
        // Quick-enter beans hold their path in getUrl rather than getUrlpath, and it fills the
        // same slot.
        route(activity, bean.getType(), bean.getUrl(), bean.getName(), bean.getIcon());
    }

    public static void openSign(Activity activity, SignAction action) {
        JumpUtil.switchmodle(activity, action.tabName, "", true, "", "");
    }

    private static void route(Activity activity, String type, String urlpath, String name, String icon) {
        // For type "activity" with urlpath "p", the tab name is "p". For any other type, say "t",
        // the tab name is "t", and "p" is still passed as the last argument.
        String tabName = TYPE_ACTIVITY.equals(type) ? urlpath : type;
        JumpUtil.switchmodle(activity, tabName, name, true, icon, urlpath);
    }
}
