/*
 * Map key for a client, matched by API definition and options.
 */
package app.api.manager;

import app.helper.CommonHelpers;

import app.api.common.ApiDefinition;

public final class ClientKey<O extends ApiDefinition.Options> {

	public ApiDefinition<O> api;
	public O option;
	public boolean isPending;

	@Override
	public final boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ClientKey)) {
			return false;
		}
		final ClientKey<?> other = (ClientKey<?>) obj;
		// If the other key is pending it never matches, so a pending key equals only itself.
		return !other.isPending
				&& CommonHelpers.equal(this.api, other.api) && CommonHelpers.equal(this.option, other.option);
	}

	/**
	 * Every key hashes to 0, so hashed lookups rely on equals alone.
	 */
	@Override
	public final int hashCode() {
		return 0;
	}
}
