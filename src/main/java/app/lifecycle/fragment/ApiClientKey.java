/*
 * A value key made from an API, its options and an instance name. equals compares all three with
 * ObjectUtils.isEqual, and the hash is computed once at construction from the same three, so keys
 * that are equal share a hash.
 */
package app.lifecycle.fragment;

import com.google.android.gms.common.api.a_2;

import app.common.ObjectUtils;

public final class ApiClientKey {

	private final a_2 api;
	private final a_2.d_2 options;
	private final String instanceName;
	/**
	 * Computed once from the final fields, so hashCode never recomputes it.
	 */
	private final int hash;

	private ApiClientKey(a_2 api, a_2.d_2 options, String instancename) {
		this.api = api;
		this.options = options;
		this.instanceName = instancename;
		this.hash = ObjectUtils.hashOf(api, options, instancename);
	}

	public static ApiClientKey create(a_2 api, a_2.d_2 options, String instancename) {
		return new ApiClientKey(api, options, instancename);
	}

	public final String getApiName() {
		return this.api.b();
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		// Subclass-free check: only other ApiClientKey instances can compare equal.
		if (!(obj instanceof ApiClientKey)) {
			return false;
		}
		final ApiClientKey apiClientKey = (ApiClientKey) obj;
		boolean same;
		if (ObjectUtils.isEqual(this.api, apiClientKey.api) && ObjectUtils.isEqual(this.options, apiClientKey.options)
				&& ObjectUtils.isEqual(this.instanceName, apiClientKey.instanceName)) {
			same = true;
		} else {
			same = false;
		}
		return same;
	}

	@Override
	public final int hashCode() {
		return this.hash;
	}

}
