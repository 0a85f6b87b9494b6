/*
 * Local bean for a remote promo document. It adds no fields of its own and is stored as a child of
 * a remote search request through remoteSearchRequestId.
 */
package com.briverex.core.promo.beans.local;

import storage.ParentRef;
import annotations.RemoteBean;
import com.briverex.core.persistency.beans.RemoteSearchRequest;
import com.briverex.core.remote.beans.RemoteDocumentBase;

@RemoteBean(com.briverex.core.promo.beans.remote.Promos.class)
@ParentRef(parentClass = RemoteSearchRequest.class, parentReference = "remoteSearchRequestId")
public class Promos extends RemoteDocumentBase {
}
