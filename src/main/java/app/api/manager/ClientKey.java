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
		final ClientKey<?> ClientKey = (ClientKey<?>) obj;
		return !ClientKey.isPending
				&& CommonHelpers.equal(this.api, ClientKey.api) && CommonHelpers.equal(this.option, ClientKey.option);
	}

	@Override
	public final int hashCode() {
		return 0;
	}
}
