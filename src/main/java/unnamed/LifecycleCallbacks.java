package unnamed;

/**
 * Callbacks of the intro animation (LottieAnimView): the animation's own start and end, and the
 * process start (only when an ad app id and unit id are bound) and end around it.
 */
public interface LifecycleCallbacks {
    void onAnimationBegin();

    void onAnimationFinish();

    void onProcessStart();

    void onProcessEnd();

}
