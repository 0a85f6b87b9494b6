/*
 * Renders one exported PDF page to an image file, with resolution derived from a requested quality
 * clamped to a fixed range. The caller either exports first through render or passes an existing
 * export result to renderWith, which fills an ExportSettings with scale, size, page count, temp
 * file and export data.
 */
package app.pdf.report;

import com.briverex.pdf.model.ViewMode;

import java.io.IOException;

import support.util.TempFiles;
import app.pdfexport.ExportResult;
import app.pdfexport.ExportSettings;
import app.pdfexport.PdfExportAction;
import app.pdfexport.Persistable;
import app.ui.AppFacade;
import app.ui.PdfResult;
import app.io.FileUtil;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;

public class PageScale {
    /**
     * Truncates to an int, e.g. 1000 at 52 percent gives 520.
     */
    private static int scaleBy(int value) {
        return (int) ((float) value * ((float) scalePercent() / 100.0F));
    }

    public static int scalePercent() {
        return 52;
    }

    public static int pageRatio() {
        Rectangle pageSize = PageSize.A4;
        // A4 height over width as a truncated percentage: 842 / 595 gives 141.
        return (int) (pageSize.getHeight() / pageSize.getWidth() * 100.0F);
    }

    public ExportSettings render(Long quality, Persistable source, ViewMode mode, PdfExportAction action, int page) {
        ExportResult result = action.exportToFile(source, mode);
        return this.renderWith(result, quality, mode, page);
    }

    public ExportSettings renderWith(ExportResult result, Long quality, ViewMode mode, int page) {
        try {
            ExportSettings settings = new ExportSettings();
            // Quality is the target pixel width, defaulting to 500 and clamped to 500..1400, so
            // 300 becomes 500 and 2000 becomes 1400.
            settings.quality = quality == null ? 500 : quality.intValue();
            settings.quality = Math.max(Math.min(1400, settings.quality), 500);
            Rectangle pageSize = PageSize.A4;
            // Pixels per point, e.g. quality 1190 on the 595-point width gives scale 2.0 and a
            // height of 1684.
            settings.scale = (float) settings.quality / (float) ((int) pageSize.getWidth());
            settings.height = (int) (settings.scale * pageSize.getHeight());
            PdfResult rendered = AppFacade.renderPdf(result.file, page, settings.quality, settings.height);
            settings.pageCount = rendered.pageCount;
            // Only previews are resized, to 52 percent of the quality, before being written to the
            // temp file.
            if (mode.equals(ViewMode.PREVIEW)) {
                settings.width = scaleBy(settings.quality);
                byte[] scaled = AppFacade.getPictureTransform().resize(rendered.data, settings.quality, settings.width);
                rendered.data = scaled;
            }

            settings.file = TempFiles.createTempFile();
            FileUtil.writeBytes(settings.file, rendered.data);
            settings.options = result.data;
            settings.result = result;
            return settings;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
