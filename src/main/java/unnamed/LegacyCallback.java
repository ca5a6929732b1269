package unnamed;

/**
 * Adds no members to CallbackBase and is marked deprecated.
 */
@Deprecated
public interface LegacyCallback extends CallbackBase {
}
