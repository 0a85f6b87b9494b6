/*
 * Experience entry with no fields of its own; everything comes from ResumeElement, and it links to
 * a Resume through sessionId.
 */
package com.briverex.resume.beans;

import storage.ParentRef;

@ParentRef(parentClass=Resume.class, parentReference="sessionId")
public class ResumeExperience extends ResumeElement {
}
