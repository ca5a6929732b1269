package unnamed;

/**
 * Mediation adapter with typed additional and server parameters.
 */
@Deprecated
public interface LegacyMediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS extends MediationServerParameters> {
    /**
     * Returns an {@link Class} object for the class of additional parameters used by this mediation
     * adapter.
     */
    Class<ADDITIONAL_PARAMETERS> getAdditionalParametersType();

    /**
     * Returns an {@link Class} object for the class of server-provided parameters used by this
     * mediation adapter.
     */
    Class<SERVER_PARAMETERS> getServerParametersType();

    /**
     * Notifies the implementing adapter to destroy / release all resources associated with it.
     */
    void destroy();
}
