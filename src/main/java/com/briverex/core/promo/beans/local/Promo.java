/*
 * Local bean for a remote promo element. It is stored as a child of a Promos document, and carries
 * the display text, code, logo, links for each platform, a weight and app identifier lists for
 * each platform.
 */
package com.briverex.core.promo.beans.local;

import storage.ParentRef;
import annotations.RemoteBean;
import com.briverex.core.remote.beans.RemoteElementBase;

import java.util.List;

@RemoteBean(com.briverex.core.promo.beans.remote.Promo.class)
@ParentRef(parentClass = Promos.class, parentReference = "promosId")
public class Promo extends RemoteElementBase {
  public String title;
  public String text;
  public String code;
  public String logoUrl;
  public String linkIOS;
  public String linkAndroid;
  public Long weight;
  /**
   * Id of the parent Promos record, as named by the class's ParentRef annotation.
   */
  public Long promosId;
  public List<String> notInstalledAppIdentifiersIOS;
  public List<String> notInstalledAppIdentifiersAndroid;
}
