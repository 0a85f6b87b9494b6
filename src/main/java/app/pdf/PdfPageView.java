/*
 * Shows one rendered page image at full width, with clickable areas on top. In edit mode each
 * ViewState becomes a PdfArea whose radius is the page scale times 3, truncated; otherwise a
 * single fixed area is added.
 */
package app.pdf;

import app.icon.ImageComponent;
import app.icon.IconContainer;
import app.page.UiComponent;
import app.pdfexport.ExportSettings;
import app.pdfexport.ViewState;

import java.io.File;
import java.util.List;

public class PdfPageView extends IconContainer {

	private final ExportSettings page;
	private final File file;
	private final List areas;
	private final boolean editable;

	public PdfPageView(ExportSettings page, File file, List areas, boolean isEditable) {
		this.page = page;
		this.file = file;
		this.areas = areas;
		this.editable = isEditable;
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		UiComponent image = new ImageComponent(file);
		addChild(image);
		image.setCss("border", "1px solid rgba(0, 0, 0, 0.3)");
		image.setWidthPercent(100);

		if (editable) {
			if (areas != null) {
				for (Object item : areas) {
					// For example, a scale of 1.5 gives (int) 4.5, so a radius of 4 pixels.
					addChild(new PdfArea((ViewState) item, (int) (page.scale * 3f)));
				}
			}
		} else {
			// Outside edit mode the area list is ignored and one zero-sized area at (1, 1) with
			// radius 1 is added.
			final ViewState area = new ViewState();
			area.x = 1;
			area.y = 1;
			area.width = 0;
			area.height = 0;
			addChild(new PdfArea(area, 1));
		}
	}

}
