/*
 * Adapts compat accessibility node callbacks to the platform AccessibilityNodeProvider. The
 * no-argument constructor picks a bridge by API level. Each bridge forwards the platform's calls
 * to the helper's four hook methods and unwraps the compat nodes they return into platform nodes.
 * The hooks here return null or false, so a bridge over a plain helper exposes no nodes and
 * handles no actions.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class NodeProviderHelper {
    /**
     * Null below API 16; otherwise the bridge built by the no-argument constructor, or whatever
     * the second constructor is given.
     */
    public final Object provider;

    public List<AccessibilityNodeInfoCompat> findByText(String text, int virtualViewId) {
        return null;
    }

    public AccessibilityNodeInfoCompat createNode(int virtualViewId) {
        return null;
    }

    public boolean performAction2(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public AccessibilityNodeInfoCompat findFocus2(int focus) {
        return null;
    }

    public NodeProviderHelper() {
        // API 19 and up also forwards findFocus; 16 to 18 get the base bridge, which does not
        // override findFocus.
        if (Build.VERSION.SDK_INT >= 19) {
            this.provider = new Api19NodeProviderBridge(this);
        } else if (Build.VERSION.SDK_INT >= 16) {
            this.provider = new NodeProviderBridge(this);
        } else {
            this.provider = null;
        }
    }

    public Object getProvider() {
        return this.provider;
    }

    public NodeProviderHelper(Object provider) {
        this.provider = provider;
    }

    public static class Api19NodeProviderBridge extends NodeProviderBridge {
        public Api19NodeProviderBridge(NodeProviderHelper nodeProviderHelper) {
            super(nodeProviderHelper);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            // A null compat node maps to null instead of being unwrapped.
            AccessibilityNodeInfoCompat focused = this.host.findFocus2(focus);
            return focused == null ? null : focused.unwrap();
        }
    }

    public static class NodeProviderBridge extends AccessibilityNodeProvider {
        public final NodeProviderHelper host;

        public NodeProviderBridge(NodeProviderHelper nodeProviderHelper) {
            this.host = nodeProviderHelper;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            AccessibilityNodeInfoCompat node = this.host.createNode(virtualViewId);
            return node == null ? null : node.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            List<AccessibilityNodeInfoCompat> found = this.host.findByText(text, virtualViewId);
            // A null hook result passes through as null; otherwise each compat node is unwrapped
            // into a new list in the same order.
            if (found == null) {
                return null;
            }
            List<AccessibilityNodeInfo> nodes = new ArrayList<>();
            int size = found.size();
            for (int i = 0; i < size; i++) {
                nodes.add(found.get(i).unwrap());
            }
            return nodes;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return this.host.performAction2(virtualViewId, action, arguments);
        }
    }
}
