/*
 * Plays a YouTube video by id in one of two ways. On Android the platform player opens it, and the
 * card sends itself start_spinner; onCommand then shows a spinner, sends stop_spinner, waits two
 * seconds and reloads the page. On other systems the current modal is closed and a new one embeds
 * the video in an iframe.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.OS;

import modal.Modal;

import element.HtmlWrapper;
import app.icon.Spinner;

import platform.Browser;
import platform.Platform;

public abstract class YouTubeCard extends Card {

    public YouTubeCard(String title) {
        super(title);
    }

    public void playYouTubeVideo(String youTubeVideoId) {
        if (Platform.getOS() == OS.ANDROID) {
            Platform.openYouTubeVideo(youTubeVideoId);
            // Android-workaround to close modal
            sendCommand("start_spinner");
        } else {
            // Close modal
            getApplication().getModal().close();
            // Create different dialog
            Modal newModal = getApplication().createModal();
            newModal.clear();
            newModal.show();
            // Zero height with a percentage bottom padding, which CSS resolves against the width,
            // keeps the ratio fixed. A 1000px-wide modal is 510px tall, and the absolutely placed
            // iframe fills it.
            newModal.setStyle("position", "relative");
            newModal.setStyle("width", "100%");
            newModal.setStyle("height", "0");
            newModal.setStyle("padding-bottom", "51%");
            // The ampersands are escaped because the URL sits inside the src attribute; hl passes
            // the current locale language.
            String url = "https://www.youtube.com/embed/" + youTubeVideoId + "?rel=0&amp;controls=1&amp;modestbranding=1&amp;showinfo=0&amp;autoplay=1" + "&amp;hl=" + Platform.getLocale().language;
            newModal.add(new HtmlWrapper(
                    "<iframe allow=\"accelerometer; autoplay; encrypted-media; gyroscope; picture-in-picture\"" + " allowfullscreen width=\"100%\" height=\"100%\" src=\"" + url + "\" style=\"position:absolute\"" + ">",
                    "</iframe>"));
        }
    }

    @Override
    public void onCommand(String command) {
        if ("start_spinner".equals(command)) {
            getApplication().createModal().clear();
            add(new Spinner());
            sendCommand("stop_spinner");
        }
        if ("stop_spinner".equals(command)) {
            // Wait before reloading
            try {
                // Blocks the handling thread for 2000 ms; an interruption is rethrown unchecked,
                // so the reload is skipped.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Reload the page
            Browser.reloadPage();
        }
    }

}
