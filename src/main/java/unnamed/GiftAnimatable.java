package unnamed;

/**
 * A gift effect layout that GiftAnimationPlayer can start and stop.
 */
public interface GiftAnimatable {

    void startGiftAnimation();

    void stopGiftAnimation();
}
