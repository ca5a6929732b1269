/*
 * Turns each callback from the zzahf base into an event object and appends it to the collection
 * that RewardedVideoHolder.getPendingEvents returns for the owning holder. No callback acts on its
 * event directly; each wraps this forwarder, plus the zzagu argument or the integer code where the
 * callback has one.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzagu;
import com.google.android.gms.internal.ads.zzahf;

public final class RewardedAdForwarder extends zzahf {

    /**
     * Set once at construction; every callback queues onto this holder's pending events.
     */
    public final RewardedVideoHolder owner;

    public RewardedAdForwarder(RewardedVideoHolder holder) {
        owner = holder;
    }

    @Override
    public final void A() throws RemoteException {
        RewardedVideoHolder.getPendingEvents(owner).add(new VideoEndListener(this));
    }

    @Override
    public final void F() throws RemoteException {
        RewardedVideoHolder.getPendingEvents(owner).add(new AdEventHandler(this));
    }

    @Override
    public final void S() throws RemoteException {
        RewardedVideoHolder.getPendingEvents(owner).add(new QueuedEvent(this));
    }

    @Override
    public final void T() throws RemoteException {
        RewardedVideoHolder.getPendingEvents(owner).add(new PendingEvent(this));
    }

    @Override
    public final void a(zzagu zzagu) throws RemoteException {
        RewardedVideoHolder.getPendingEvents(owner).add(new ItemEvent(this, zzagu));
    }

    @Override
    public final void b(int errorCode) throws RemoteException {
        // The code is copied into the CodeEvent at call time.
        RewardedVideoHolder.getPendingEvents(owner).add(new CodeEvent(this, errorCode));
    }

    @Override
    public final void onRewardedVideoCompleted() throws RemoteException {
        RewardedVideoHolder.getPendingEvents(owner).add(new VideoCompletedEvent(this));
    }

    @Override
    public final void q0() throws RemoteException {
        RewardedVideoHolder.getPendingEvents(owner).add(new DeferredEvent(this));
    }
}
