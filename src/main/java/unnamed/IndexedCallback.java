/*
 * Callback that receives a transport context together with an integer index.
 */
package unnamed;

public interface IndexedCallback {
    void onItem(TransportContext transportContext, int index);
}
