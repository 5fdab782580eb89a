package app.api.manager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;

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
				&& TransferThreadPool.equal(this.api, ClientKey.api) && TransferThreadPool.equal(this.option, ClientKey.option);
	}

	@Override
	public final int hashCode() {
		return 0;
	}
}
