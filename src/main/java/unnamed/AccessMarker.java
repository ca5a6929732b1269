package unnamed;

/**
 * Carries nothing; it only tells the second constructor of ByteRangeCopier from the first.
 */
public final class AccessMarker {
}
