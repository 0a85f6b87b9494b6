/*
 * Supplies a page model whose describe returns a fixed name and whose collectComponents adds
 * layout cards to the list the caller passes in.
 */
package app.editor;

import com.briverex.resume.component.card.ChangeLayoutResumeCard;

import app.page.PageModel;

import java.util.List;

/**
 * Page offering the resume templates 01 to 06, one card each.
 */
public class ResumeEditor extends PageModel {
	@Override
	public String describe() {
		return "ResumeEditor";
	}

	@Override
	public void collectComponents(final List components) {
		// Cards are appended in template order, "01" first; the list is not cleared, so each call
		// adds six more.
		components.add(new ChangeLayoutResumeCard("01"));
		components.add(new ChangeLayoutResumeCard("02"));
		components.add(new ChangeLayoutResumeCard("03"));
		components.add(new ChangeLayoutResumeCard("04"));
		components.add(new ChangeLayoutResumeCard("05"));
		components.add(new ChangeLayoutResumeCard("06"));
	}
}
