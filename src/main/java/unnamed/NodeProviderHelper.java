package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Adapts the platform AccessibilityNodeProvider to overridable hooks. The defaults return null or
 * false, so subclasses must override the ones they need.
 */
public class NodeProviderHelper {
    public final Object provider;

    public List<AccessibilityNodeInfoCompat> findByText(String str, int i) {
        return null;
    }

    public AccessibilityNodeInfoCompat createNode(int i) {
        return null;
    }

    public boolean performAction2(int i, int i2, Bundle bundle) {
        return false;
    }

    public AccessibilityNodeInfoCompat findFocus2(int i) {
        return null;
    }

    /**
     * Below API 16 there is no provider and getProvider returns null. From API 19 findFocus is
     * also forwarded.
     */
    public NodeProviderHelper() {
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

    /**
     * Wraps a provider object supplied from outside without creating a bridge.
     */
    public NodeProviderHelper(Object obj) {
        this.provider = obj;
    }

    public static class Api19NodeProviderBridge extends NodeProviderBridge {
        public Api19NodeProviderBridge(NodeProviderHelper nodeProviderHelper) {
            super(nodeProviderHelper);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int i) {
            AccessibilityNodeInfoCompat findFocus2 = this.host.findFocus2(i);
            // A null holder from the hook becomes a null node rather than an exception.
            return findFocus2 == null ? null : findFocus2.unwrap();
        }
    }

    public static class NodeProviderBridge extends AccessibilityNodeProvider {
        public final NodeProviderHelper host;

        public NodeProviderBridge(NodeProviderHelper nodeProviderHelper) {
            this.host = nodeProviderHelper;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
            AccessibilityNodeInfoCompat createNode = this.host.createNode(i);
            return createNode == null ? null : createNode.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String str, int i) {
            List findByText = this.host.findByText(str, i);
            // A null result stays null rather than becoming an empty list.
            if (findByText == null) {
                return null;
            }
            List arrayList = new ArrayList();
            int size = findByText.size();
            for (int i2 = 0; i2 < size; i2++) {
                // Unwraps each holder in order. A null element in the hook's list would throw
                // here.
                arrayList.add(((AccessibilityNodeInfoCompat) findByText.get(i2)).unwrap());
            }
            return arrayList;
        }

        @Override
        public boolean performAction(int i, int i2, Bundle bundle) {
            return this.host.performAction2(i, i2, bundle);
        }
    }
}
