/*
 * Builds a new DataSourceFactory on every get() from the current values of three providers: a
 * Context, then the two Clock providers, in the order background and blocking. create is a static
 * shorthand for the constructor.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements Factory<DataSourceFactory> {
	public final Provider<Context> contextProvider;
	public final Provider<Clock> backgroundProvider;
	public final Provider<Clock> blockingProvider;

	public ProviderFactory(Provider<Context> contextProvider, Provider<Clock> backgroundProvider,
			Provider<Clock> blockingProvider) {
		this.contextProvider = contextProvider;
		this.backgroundProvider = backgroundProvider;
		this.blockingProvider = blockingProvider;
	}

	@Override
	public DataSourceFactory get() {
		return new DataSourceFactory(contextProvider.get(), backgroundProvider.get(), blockingProvider.get());
	}

	public static ProviderFactory create(Provider<Context> contextProvider, Provider<Clock> backgroundProvider,
			Provider<Clock> blockingProvider) {
		return new ProviderFactory(contextProvider, backgroundProvider, blockingProvider);
	}
}
