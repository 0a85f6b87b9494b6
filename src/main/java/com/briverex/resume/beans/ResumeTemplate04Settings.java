/*
 * Style settings with no fields beyond ResumeTemplateSettings, attached to a Resume by its id.
 */
package com.briverex.resume.beans;

import storage.ParentRef;

@ParentRef(parentClass = Resume.class, parentReference = "id")
public class ResumeTemplate04Settings extends ResumeTemplateSettings {
}
