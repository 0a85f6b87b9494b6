/*
 * Shows a document's PDF pages in view or edit mode. open stores a new instance in the shared app
 * state, and restore later reads it back to show the screen again with a fresh document copy.
 * Header icons flip editMode, then rebuild the header, reload the copy and rebuild the page
 * content in that order, through the DocumentScreenBase hooks.
 */
package app.document.view;

import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.ApplicationController;
import com.briverex.pdf.ApplicationControllerPDF;
import com.briverex.pdf.helper.DocumentDownloadHelper;

import app.drawer.DrawerMenu;
import app.header.HeaderBar;
import app.header.HeaderIcon;
import app.page.AppRoot;
import app.page.UiComponent;
import app.pdf.PdfPagesView;
import app.pdfexport.PdfExportAction;
import app.pdfexport.Persistable;
import app.ui.AppBridge;
import app.ui.AppFacade;

public class DocumentScreen extends DocumentScreenBase {

	/**
	 * Not final: reloadState replaces it with action.copyDocument of its current value, on restore
	 * and on each mode switch.
	 */
	private Persistable persistable;
	private final PdfExportAction action;
	private boolean editMode;

	public DocumentScreen(PdfExportAction action, boolean editMode, Persistable persistable) {
		this.action = action;
		this.persistable = persistable;
		this.editMode = editMode;
	}

	public static void open(PdfExportAction action, boolean editMode, Persistable persistable) {
		// Stored before branching, so restore can find the screen whichever branch runs.
		AppFacade.getState().documentScreen = new DocumentScreen(action, editMode, persistable);
		// A stored document shows the screen at once; otherwise the action is started and the screen is
		// not shown here.
		if (action.isStored()) {
			AppRoot.showComponent((UiComponent) AppFacade.getState().documentScreen);
		} else {
			action.start();
		}
	}
	
	public static void restore() {
		final DocumentScreen documentScreen = (DocumentScreen) AppFacade.getState().documentScreen;
		// With no screen in the shared state, the app falls back to the home screen.
		if (documentScreen != null) {
			// The document copy is refreshed before the screen is shown again.
			documentScreen.reloadState();
			AppRoot.showComponent(documentScreen);
		} else {
			AppBridge.showHome();
		}
	}
		
	private void reloadState() {
		this.persistable = this.action.copyDocument(persistable);
	}

	public void download(DocumentDownloadHelper.DownloadType downloadType) {
		// Each call builds a new helper from the action, the download type and the current
		// document copy.
		final DocumentDownloadHelper helper = new DocumentDownloadHelper(action, downloadType, persistable);
		helper.download();
	}

	@Override
	protected void addDrawerItems(DrawerMenu drawerMenu) {
		final ApplicationControllerPDF controller = (ApplicationControllerPDF) ApplicationController
				.getApplicationController();
		controller.addDocumentViewDrawerItems(this, drawerMenu, action);
	}

	@Override
	protected void addHeaderItems(HeaderBar header) {
		if (editMode) {
			final DocumentScreen screen = this;
			// Order matters: editMode is flipped first, so buildMenu redraws the header with the
			// opposite icon; reloadState then gives PdfPagesView a fresh copy before
			// rebuildContent constructs it.
			HeaderIcon viewItem = new HeaderIcon(Icon.VIEW, () -> {
				screen.editMode = false;
				screen.buildMenu(header);
				screen.reloadState();
				screen.rebuildContent();
			});
			header.addChild(viewItem);
			viewItem.setAutomationId("header-menu-item-view");
		} else {
			// In view mode, the edit icon appears only when the controller allows editing.
			if (ApplicationController.getApplicationController().allowEdit()) {
				final DocumentScreen screen = this;
				HeaderIcon editItem = new HeaderIcon(Icon.EDIT, () -> {
					screen.editMode = true;
					screen.buildMenu(header);
					screen.reloadState();
					screen.rebuildContent();
				});
				header.addChild(editItem);
				editItem.setAutomationId("header-menu-item-edit");
			}
		}
	}

	@Override
	public void addContent() {
		// Reads editMode and persistable at call time, so a rebuild after a toggle picks up the
		// new values.
		this.addChild(new PdfPagesView(this.isEditMode(), this.action, this.persistable));
	}

	public boolean isEditMode() {
		return this.editMode;
	}

}
