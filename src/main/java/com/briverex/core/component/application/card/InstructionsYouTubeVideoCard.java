/*
 * Builds a wide instructions card with a play icon, text and a button that logs an event and plays
 * the configured instructions video through the inherited YouTube playback. With showHideButton
 * true, it also adds a hide button that turns the show-instruction-video-card setting off, saves
 * the session and removes the card.
 */
package com.briverex.core.component.application.card;

import settings.SessionSettings;

import content.TextContent;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.setting.SessionSetting;

import platform.Platform;

public class InstructionsYouTubeVideoCard extends YouTubeCard {

    /**
     * Fixed at construction; build reads it to decide whether the hide button is added.
     */
    private final boolean showHideButton;

    public InstructionsYouTubeVideoCard(boolean showHideButton) {
        super("instructions.title");
        this.showHideButton = showHideButton;
    }

    private void playInstructionVideo() {
        Platform.logEvent("instruction_video_play");
        playYouTubeVideo(Platform.getAppConfig().getYouTubeVideoIdInstructions());
    }

    private void hideInstructionsCard() {
        Session session = Platform.getSession();
        new SessionSettings().set(SessionSetting.SHOW_INSTRUCTION_VIDEO_CARD, false);
        Platform.getDatabase().save(session);
        remove();
    }

    @Override
    public void build() {
        // The parent build runs first, so the base card exists before the icon, text and buttons
        // are appended.
        super.build();
        add(new CardIcon(Icon.PLAY));
        addText(new TextContent("instructions.text"));
        add(new ButtonContent("instructions.button", this::playInstructionVideo));
        if (showHideButton) add(new IconButton("buttons.hide", this::hideInstructionsCard));
    }

    @Override
    protected boolean isWide() {
        return true;
    }

}
