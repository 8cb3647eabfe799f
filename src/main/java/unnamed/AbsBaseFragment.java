/*
 * Base fragment that runs a fixed setup order for subclasses. onCreateView asks the subclass for a
 * root view, and onViewCreated tags that view and finds its sub-views. A one-time data fill then
 * runs from onViewCreated or onActivityCreated, whichever first finds its preconditions met.
 * onCreate registers a permission launcher whose results reach onActivityPermissionResult only
 * when they match the latest pending request. The class also wraps lifecycle callbacks with
 * tracing session calls and offers login, current-user and network-gated navigation helpers.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Arrays;
import java.util.Map;

@NBSInstrumented
public abstract class AbsBaseFragment extends BaseLoadingProgressFragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Set once updateSubViewsByData has run and never reset in this class, so recreating the view
     * does not repeat the data fill.
     */
    private boolean mUIInited;
    /**
     * Created in onCreate, so getLauncherHelper returns null if it is called before that.
     */
    private PermissionUtils.PermissionLauncher mLauncherHelper;

    //初始化fragment的布局，返回null时使用父类的布局
    public abstract View initFragmentRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
    /**
     * 找到fragment内各自的成员view
     *
     * @param rootFragmentView fragment的根view
     */
    public abstract void initFragmentSubViews(View rootFragmentView);
    /**
     * 是否需要父activity的数据来初始化view
     *
     * @return 需要时返回true
     */
    public abstract boolean initDatatWithActivity();

    //给view设置tag
    public abstract void onViewToSetTag(@NonNull View root);
    //权限请求结果回调
    public abstract void onActivityPermissionResult(PermissionUtils.PermissionResult result, Map<String, Boolean> permissionResults);
    //更新成员view
    public abstract void updateSubViewsByData();

    //获取对应的自己view
    public <T extends View> T $(int id){
        T rootView = (T) null;
        // Returns null instead of throwing when the fragment has no view yet or no longer has one;
        // getRootView and getView give the same value here.
        if(getRootView() != null){
            rootView = getView().findViewById(id);
        }
        return rootView;
    }

    public View getRootView(){
        return getView();
    }

    //通过登录模块请求登录
    public final boolean checkNetAndLoginState(LoginRequester loginRequester) {
        return ViewTextUtils.checkLogin(loginRequester);
    }
    //不指定登录请求者的登录检查
    public final boolean checkNetAndLoginState() {
        return ViewTextUtils.checkLogin(null);
    }
    //获得共享的父activity
    public final BaseActivity getBaseActivity() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && fragmentActivity instanceof BaseActivity) {
            return (BaseActivity) fragmentActivity;
        }
        return null;
    }
    //当前页面是否已经结束
    public boolean isActivityDestroyed() {
        // A detached fragment has no activity and counts as destroyed, so callers can skip UI work
        // in both cases.
        if (getActivity() != null) {
            return getActivity().isDestroyed();
        }
        return true;
    }
    //在activity创建完成后初始化所有控件
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setInitSubViewsByData();
    }
    /**
     * Runs updateSubViewsByData at most once. Example: if initDatatWithActivity returns true and
     * onViewCreated runs with no activity, the method returns early and the flag stays false, so
     * the later onActivityCreated call performs the fill.
     */
    private final void setInitSubViewsByData(){
        if (!mUIInited){
            //需要父activity的数据但父activity还不存在时，暂不初始化
            if (initDatatWithActivity()) {
                if (getActivity() == null) {
                    return;
                }
            }
            //更新成员view
            updateSubViewsByData();
            //只初始化一次
            mUIInited = true;
        }
    }

    //页面初始化，子类对fragment整体view布局的初始化封装调用
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewToSetTag(view);
        // Sub-views are looked up before setInitSubViewsByData, so updateSubViewsByData can
        // already use them.
        initFragmentSubViews(view);
        //用于将用户快速操作等情况下，造成的多次初始化操作只调用一次
        setInitSubViewsByData();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // The callback reads mLauncherHelper, so the field must hold the launcher before any
        // result arrives.
        mLauncherHelper = PermissionUtils.registerForFragment(this, new ValueConsumer<Map<String, Boolean>>() {
            @Override
            public void accept(Map<String, Boolean> result) {
                //只在结果与最近一次请求的权限一致时回调
                PermissionUtils.PermissionResult pop = mLauncherHelper.pollRequest();
                if (pop == null) {
                    return;
                }
                // Arrays.equals compares elements in order, so the key iteration order of the
                // result map must match the requested permissions array; otherwise the result is
                // dropped and no callback is made.
                if (!Arrays.equals(pop.permissions, result.keySet().toArray())) {
                    return;
                }
                onActivityPermissionResult(pop, result);
            }
        });
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.dorbebex.club.base.fragment.AbsBaseFragment", container);
        //优先处理子类的fragment的view布局实例化，否则调用父实例化
        View rootView = initFragmentRootView(inflater, container, savedInstanceState);
        // A null from the subclass falls back to the parent fragment's layout.
        if (null == rootView) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.dorbebex.club.base.fragment.AbsBaseFragment");
        return rootView;
    }

    //fragment返回前台的方法
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.dorbebex.club.base.fragment.AbsBaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.dorbebex.club.base.fragment.AbsBaseFragment");
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.dorbebex.club.base.fragment.AbsBaseFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.dorbebex.club.base.fragment.AbsBaseFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final boolean isSelf(long userId) {
        // Both the login configuration check and the user id check must pass, so a logged-out
        // state returns false for any id.
        return isLogin() && ViewTextUtils.isCurrentUser(userId);

    }

    public PermissionUtils.PermissionLauncher getLauncherHelper() {
        return mLauncherHelper;
    }

    public final boolean isLogin() {
        return ConfigUtils.isLoginConfigured();
    }

    //网络可用且已登录时才跳转，否则提示网络或去登录
    public final void startActivity(Class<?> target, Bundle args) {
        // Does nothing if the host activity is finishing. Without a network it shows a toast, and
        // without a login it opens the login flow. Only when both are present does it launch
        // target, with args copied in as extras.
        if (ActivityStateUtils.isActivityFinishing(getActivity())) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(HwFansApplication.getInstance())) {
            ToastUtils.showToast(R.string.networking_tips);
        } else {
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.navigateToLogin();
            } else {
                Intent intent = new Intent(getActivity(), target);
                if (args != null) {
                    intent.putExtras(args);
                }
                // This resolves to the framework's startActivity(Intent) overload, not to this
                // method.
                startActivity(intent);
            }
        }
    }
}
