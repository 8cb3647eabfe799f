package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.annotation.RequiresApi;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for accessing {@link android.view.accessibility.AccessibilityNodeProvider}
 * in a backwards compatible fashion.
 */
public class AccessibilityNodeProviderCompat {

    /**
     * The virtual view id representing the host view.
     */
    public static final int HOST_VIEW_ID = -1;

    /**
     * The framework-facing provider that forwards calls back to this object. It is held as Object
     * and handed out by getCompatProvider.
     */
    public final Object provider;


    public AccessibilityNodeProviderCompat() {
        // On API 26 and above the provider also forwards extra-data requests. Below that, only
        // node creation, text search, actions and focus lookup are forwarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            provider = new NodeProviderApi26(this);
        }else {
            provider = new NodeProviderApi19(this);
        }
    }


    /**
     * Wraps a provider made elsewhere. Nothing is built here, so calls reach this object only if
     * that provider forwards them.
     */
    public AccessibilityNodeProviderCompat(Object provider){
        this.provider  = provider;
    }

    /**
     * Returns an {@link AccessibilityNodeInfoCompat} for a virtual view id.
     *
     * @param virtualViewId The id of a virtual view.
     * @return An {@link AccessibilityNodeInfoCompat} for a virtual view id, or <code>null</code>
     */
    @Nullable
    public AccessibilityNodeInfoCompat createNodeInfo(int virtualViewId){
        // The default exposes no virtual views. Subclasses override this and the methods below to
        // supply them.
        return null;
    }

    /**
     * Gets a list of accessibility nodes whose text contains a given text.
     *
     * @param text The searched text.
     * @param virtualViewId The id of a virtual view.
     * @return A list of node infos.
     */
    @Nullable
    public List<AccessibilityNodeInfoCompat> findNodeInfosByText(String text,
            int virtualViewId) {
        return null;
    }

    /**
     * Finds the node that has the given {@code focusType}.
     *
     * @param focusType The type of focus that should be matched by the resulting node.
     * @return The matching node, {@code null} if no such node could be found.
     */
    @Nullable
    public AccessibilityNodeInfoCompat findFocusNode(int focusType){
        return null;
    }

    /**
     * Performs an accessibility action on a virtual view.
     *
     * @param virtualViewId The virtual descendant id, or {@link #HOST_VIEW_ID} to specify the
     *            host.
     * @param action The accessibility action to perform.
     * @param arguments A bundle with additional arguments, or {@code null} if none is required.
     * @return Whether the action was performed.
     */
    public boolean performActionOnNode(int virtualViewId, int action,
            Bundle arguments){
        return false;
    }

    /**
     * Adds the extra data to an {@link AccessibilityNodeInfo} given the
     * {@code virtualViewId}.
     *
     * @param virtualViewId The virtual view id of the {@link AccessibilityNodeInfo} for which the
     *            extra data is requested.
     * @param info The info to which to add the extra data
     * @param extraDataKey A key specifying the type of extra data to add to the info.
     * @param arguments A {@link Bundle} holding any arguments relevant for this request.
     */
    public void addExtraDataToNodeInfo(int virtualViewId,
            @NonNull AccessibilityNodeInfoCompat info, @NonNull String extraDataKey,
            @Nullable Bundle arguments) {}

    public Object getCompatProvider() {
        return provider;
    }

    @RequiresApi(16)
    public static class NodeProviderBase extends AccessibilityNodeProvider{

        public final AccessibilityNodeProviderCompat owner;

        public NodeProviderBase(AccessibilityNodeProviderCompat owner) {
            this.owner = owner;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            // A null compat node is passed on as null, which the framework reads as no node for
            // that id.
            AccessibilityNodeInfoCompat compat = owner.createNodeInfo(virtualViewId);
            return compat == null ? null : compat.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text,
                int virtualViewId) {
            List<AccessibilityNodeInfoCompat> compatInfos =
                    owner.findNodeInfosByText(text, virtualViewId);
            // A null list from the owner stays null, not empty, so the framework sees the same
            // answer.
            if (compatInfos == null) {
                return null;
            }

            List<AccessibilityNodeInfo> result = new ArrayList<>();
            final int infoCount = compatInfos.size();
            // Unwraps each compat node in order, so the result keeps the owner's ordering and
            // length.
            for (int i = 0; i < infoCount; i++) {
                AccessibilityNodeInfoCompat compatInfo = compatInfos.get(i);
                result.add(compatInfo.unwrap());
            }
            return result;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return owner.performActionOnNode(virtualViewId, action, arguments);
        }
    }

    @RequiresApi(19)
    public static class NodeProviderApi19 extends NodeProviderBase {

        public NodeProviderApi19(AccessibilityNodeProviderCompat owner) {
            super(owner);
        }
        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            AccessibilityNodeInfoCompat compat = owner.findFocusNode(focus);
            return compat == null ? null : compat.unwrap();
        }
    }

    @RequiresApi(26)
    public static class NodeProviderApi26 extends NodeProviderApi19 {

        public NodeProviderApi26(AccessibilityNodeProviderCompat owner) {
            super(owner);
        }

        @Override
        public void addExtraDataToAccessibilityNodeInfo(int virtualViewId,
                AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
            // The framework info is wrapped, not copied, so data the owner adds lands on the
            // object the framework passed in.
            owner.addExtraDataToNodeInfo(
                    virtualViewId, AccessibilityNodeInfoCompat.wrap(info), extraDataKey, arguments);
        }
    }
}
