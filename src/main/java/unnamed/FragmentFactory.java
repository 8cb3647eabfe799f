/*
 * Maps a string type key to a new BaseFragment for the mine, follow, vote, message, post, photo,
 * settings, snapshot and petal shop screens. Every public helper funnels into createFragment,
 * which forwards an id string, a list of sub-tab beans, an integer uid and a message type to the
 * chosen fragment's own factory method. Unknown keys yield null, so callers must handle a null
 * return.
 */
package unnamed;

import android.os.Bundle;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.module.mine.base.MineTabFragment;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.module.mine.fragment.AutoPlayVideoSettingFragment;
import com.dorbebex.club.module.mine.fragment.HisPostFragment;
import com.dorbebex.club.module.mine.fragment.MineAboutFragment;
import com.dorbebex.club.module.mine.fragment.MineFollowFragment;
import com.dorbebex.club.module.mine.fragment.MineFollowTabFragment;
import com.dorbebex.club.module.mine.fragment.MineMessageFragment;
import com.dorbebex.club.module.mine.fragment.MinePhotoFragment;
import com.dorbebex.club.module.mine.fragment.MinePkPostFragment;
import com.dorbebex.club.module.mine.fragment.MinePostFragment;
import com.dorbebex.club.module.mine.fragment.MineRemindFragment;
import com.dorbebex.club.module.mine.fragment.MineSaveNetFragment;
import com.dorbebex.club.module.mine.fragment.MineSettingsFragment;
import com.dorbebex.club.module.mine.fragment.MineTaskFragment;
import com.dorbebex.club.module.mine.fragment.MineVoteFragment;
import com.dorbebex.club.module.mine.fragment.MineVoteTabFragment;
import com.dorbebex.club.module.petalshop.fragment.PetalShopGoodsListFragment;
import com.dorbebex.club.module.petalshop.fragment.PetalShopTabFragment;
import com.dorbebex.club.module.snapshot.fragment.SnapShotFindFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentFactory {


    public static BaseFragment createFragmentByType(String type) {
        // Shortcut for types that need no arguments: empty id, no sub-tabs, uid -1, and message
        // type 0 via createFragmentWithArgs.
        return FragmentFactory.createFragmentWithArgs(type, "", null, -1);
    }


    public static BaseFragment createFragmentWithArgs(String type, String id, List<MineSubTabBean> fragments, int index) {
        // The index argument is passed on in the uid position and the message type is fixed at 0,
        // so no caller of this method can set a message type.
        return createFragment(type, id, fragments, index, 0);
    }


    /**
     * A null type makes the string switch throw NullPointerException; keys are matched exactly and
     * case-sensitively.
     */
    public static BaseFragment createFragment(String type, String id, List<MineSubTabBean> fragments, int uid, int messageType) {
        BaseFragment fragment;
        switch (type) {

            case "hisfollow": {
                // Both id and uid reach MineFollowFragment here, while "minefollow" below passes
                // only the id.
                fragment = MineFollowFragment.newInstanceOfTypeAndUid(id, uid);
                break;
            }

            case "mineabout": {
                fragment = MineAboutFragment.createWithType(id);
                break;
            }
            case "autoplaysetting":

                fragment = AutoPlayVideoSettingFragment.newInstanceWithType(id);
                break;

            case "minefollow": {
                fragment = MineFollowFragment.newInstanceOfType(id);
                break;
            }
            case "minefollowtab": {
                // Tab containers are built from the sub-tab list and the message type; id and uid
                // are not passed on.
                fragment = MineFollowTabFragment.createWithSubTabsAndType(fragments, messageType);
                break;
            }

            case "minetab": { // 我的页面下tabs container Fragment
                fragment = MineTabFragment.newInstanceWithType(fragments, messageType);
                break;
            }

            case "minevote": {
                fragment = MineVoteFragment.newInstance(id);
                break;
            }
            case "minevotetab": {
                // Unlike the other tab containers, the vote tab receives only the sub-tab list.
                fragment = MineVoteTabFragment.newInstance(fragments);
                break;
            }

            case "minemessagetab": {
                // Builds the same MineTabFragment as "minetab", so both keys pass the sub-tabs and
                // the message type in the same way.
                fragment = MineTabFragment.newInstanceWithType(fragments, messageType);
                break;
            }

            case "minemessage": {
                fragment = MineMessageFragment.newInstance(id);
                break;
            }

            case "minetask": {
                fragment = MineTaskFragment.newInstance(id);
                break;
            }
            case "mineremind": {
                fragment = MineRemindFragment.newInstance(id);
                break;
            }
            case "minepost": {// 帖子
                // Along with "hisfollow", "hispost" and "snapshotfind", this is one of the few
                // cases that pass uid on.
                fragment = MinePostFragment.newInstanceWithUid(id, uid);
                break;
            }
            case "minepk": {
                fragment = MinePkPostFragment.newInstance(id);
                break;
            }
            case "minephoto": {
                fragment = MinePhotoFragment.newInstanceWithKey(id);
                break;
            }
            case "minesavenet": {
                fragment = MineSaveNetFragment.newInstance(id);
                break;
            }

            case "minesettings": {// 设置
                fragment = MineSettingsFragment.newInstance(id);
                break;
            }

            case "hispost": {
                fragment = HisPostFragment.newInstanceForUser(id, uid);
                break;
            }
            case "snapshotfind": {
                // This case builds its fragment from uid alone.
                fragment = SnapShotFindFragment.createWithTypeId(uid);
                break;
            }

            case "petalshop": {
                fragment = PetalShopGoodsListFragment.newInstance(id);
                break;
            }
            case "petalshoptab": {
                Logger2.log("ccccccccc3");
                fragment = PetalShopTabFragment.newInstance();
                // The petal shop tab is created without arguments, so the sub-tabs are stored in
                // its arguments under the "fragments" key. The cast needs the list to be an
                // ArrayList or null; any other List type throws ClassCastException.
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("fragments", (ArrayList) fragments);
                fragment.setArguments(bundle);
                break;
            }


            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    public static BaseFragment createFragmentAt(String type, int index) {
        // Same as createFragmentByType but with the given index in the uid position.
        return createFragmentWithArgs(type, "", null, index);
    }

    public static BaseFragment createPetalShopTabFragment(List<MineSubTabBean> fragments) {
        // Sends the list through the "petalshoptab" case, which needs an ArrayList as noted there.
        return FragmentFactory.createFragmentWithArgs("petalshoptab", "", fragments, -1);
    }


    /**
     * 创建我的下的各各 tab 容器
     */
    public static BaseFragment createMineTabFragment(List<MineSubTabBean> fragments) {
        // The message type reaching MineTabFragment from here is always 0.
        return FragmentFactory.createFragmentWithArgs("minetab", "", fragments, -1);
    }

    public static BaseFragment createMineTabFragmentAt(List<MineSubTabBean> fragments, int index) {
        return FragmentFactory.createFragmentWithArgs("minetab", "", fragments, index);
    }


    /**
     * 关注下的几个子分类
     */
    public static BaseFragment createFollowTabFragment(List<MineSubTabBean> fragments) {
        // Follow sub-categories are built by MineFollowTabFragment with message type 0.
        return FragmentFactory.createFragmentWithArgs("minefollowtab", "", fragments, -1);
    }


    public static BaseFragment createVoteTabFragment(List<MineSubTabBean> fragments) {
        return FragmentFactory.createFragmentWithArgs("minevotetab", "", fragments, -1);
    }

    public static BaseFragment createMessageTabFragment(List<MineSubTabBean> fragments, int subPosition, int position) {
        // Calls createFragment directly so that position becomes the message type given to
        // MineTabFragment, which the other helpers cannot set.
        return FragmentFactory.createFragment("minemessagetab", "", fragments, subPosition, position);
    }
}
