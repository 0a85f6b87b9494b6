/*
 * Abstract persisted user with an email, an external id, a role, parent and session links, and a
 * picture held as referenced bytes.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.persistency.types.Role;

import storage.BytesRef;

public abstract class GoogleUser extends EntityBase {

	public String emailaddress;

	public String externalId;

	public Role role;

	@BytesRef
	public Long pictureBytesId;

	public Long parentId;

	public Long sessionId;

}
