/*
 * Renders an img element whose src is worked out once, in a constructor, from a file, an image id,
 * a resource name or a plain path. On attach it adjusts the CSS of a table-cell parent and of its
 * own corners.
 */
package app.icon;

import com.briverex.core.component.lib.table.TableCell;
import com.briverex.core.framework.SupportedContentType;

import java.io.File;

import app.page.UiComponent;
import app.ui.AppFacade;

public class ImageComponent extends UiComponent {
    private static final SupportedContentType defaultType = SupportedContentType.PNG;

    private final String url;

    public ImageComponent(File file) {
        this(file, null);
    }

    /**
     * In server mode a leading slash is added, and the app version is always appended as a query,
     * e.g. "a.png" becomes "/a.png?" followed by the version.
     */
    public static String toVersionedUrl(String url) {
        return (AppFacade.isServerMode() ? "/" + url : url) + "?" + AppFacade.getVersion();
    }

    public static ImageComponent ofPath(String path) {
        return new ImageComponent(path);
    }

    public static ImageComponent fromResource(String resourceName) {
        return new ImageComponent(resourceName, defaultType);
    }

    @Override
    protected final String getOpeningTag() {
        return "<img draggable=\"false\" src=\"" + url + "\">";
    }

    @Override
    protected final String getClosingTag() {
        return "</img>";
    }

    protected boolean shouldRoundCorners() {
        return true;
    }

    @Override
    protected void attachToDom() {
        super.attachToDom();
        // A TableCell parent gets its text-overflow unset; a subclass can return false from
        // shouldRoundCorners to keep square corners.
        if (getParent() instanceof TableCell) {
            getParent().setCss("text-overflow", "unset");
        }
        if (shouldRoundCorners()) {
            setCss("border-radius", "5px");
        }
    }

    /**
     * Reached through ofPath; the path goes through toVersionedUrl, unlike the other constructors.
     */
    protected ImageComponent(String path) {
        this.url = toVersionedUrl(path);
    }

    public ImageComponent(Long imageId) {
        this(imageId, defaultType);
    }

    public ImageComponent(Long imageId, SupportedContentType type) {
        this.url = AppFacade.getImageUrl(imageId, type);
    }

    /**
     * A null type falls back to PNG.
     */
    public ImageComponent(File file, SupportedContentType type) {
        this.url = AppFacade.getCanonicalPath(file, type != null ? type : defaultType);
    }

    /**
     * The resource name is resolved to an id through the app state and then handled like the
     * image-id constructor.
     */
    public ImageComponent(String resourceName, SupportedContentType type) {
        this(Long.valueOf(AppFacade.getState().resolveId(resourceName)), type);
    }

}
