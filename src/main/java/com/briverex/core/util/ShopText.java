/*
 * Builds a localized description of an app in HTML or plain text, for a website, a store listing
 * or a video. build creates the buffer, and each private add helper then appends one piece to it:
 * HTML output is escaped and uses <br/>, while text output uses newlines. Which sections appear
 * depends on the Type and on which app is set. An app that matches no app block gets only the
 * parts that depend on the Type. Each instance can be built once.
 */
package com.briverex.core.util;

import com.briverex.core.framework.App;
import com.briverex.core.velvinor.VelviNorLink;

import app.ui.AppBridge;
import app.ui.AppFacade;

import content.TextContent;

import html.HtmlEscaper;

import links.UrlBuilder;

public class ShopText {

  public enum Format {
    HTML, TEXT
  }

  public enum Type {
    WEBSITE, APP_STORE_IOS, APP_STORE_ANDROID, YOUTUBE
  }


  private final App app;
  private final Type type;
  private final Format format;

  /**
   * Null until build runs. Once it is set, the instance counts as used and a second build call
   * throws.
   */
  private StringBuilder buffer;

  public ShopText(App app, Type type, Format format) {
    this.app = app;
    this.type = type;
    this.format = format;
  }

  private void addLocalized(String key) {
    addLine(new TextContent(key).getText());
  }

  /**
   * The argument is itself treated as a key, so it is localized before it goes into the outer
   * text.
   */
  private void addLocalizedWithArg(String key, String arg) {
    addLine(new TextContent(key, new TextContent(arg)).getText());
  }

  /**
   * Only HTML output is escaped; plain text is appended unchanged.
   */
  private void addLine(String text) {
    if (format == Format.HTML) {
      buffer.append(HtmlEscaper.escape(text));
      buffer.append("<br/>");
    } else {
      buffer.append(text);
      buffer.append("\n");
    }
  }

  /**
   * A break goes before each heading except at the very start of the buffer, so the output never
   * begins with a gap.
   */
  private void addHeading(String text) {
    if (format == Format.HTML) {
      if (buffer.length() != 0) {
        buffer.append("<br/>");
      }
      buffer.append("<b>");
      buffer.append(HtmlEscaper.escape(AppBridge.translate(text)));
      buffer.append("</b><br/>");
    } else {
      if (buffer.length() != 0) {
        buffer.append("\n");
      }
      buffer.append(AppBridge.translate(text));
      buffer.append("\n");
    }
  }

  private void addBullet(String text) {
    if (format == Format.HTML) {
      buffer.append("* ");
      buffer.append(HtmlEscaper.escape(AppBridge.translate(text)));
      buffer.append("<br/>");
    } else {
      buffer.append("* ");
      buffer.append(AppBridge.translate(text));
      buffer.append("\n");
    }
  }

  /**
   * Unlike addBullet, which translates its key directly, this formats the key with args through
   * TextContent.
   */
  private void addFormattedBullet(String text, Object... args) {
    if (format == Format.HTML) {
      buffer.append("* ");
      buffer.append(HtmlEscaper.escape(new TextContent(text, args).getText()));
      buffer.append("<br/>");
    } else {
      buffer.append("* ");
      buffer.append(new TextContent(text, args).getText());
      buffer.append("\n");
    }
  }

  private void addBreak() {
    if (format == Format.HTML) {
      buffer.append("<br/>");
    } else {
      buffer.append("\n");
    }
  }

  /**
   * Links are written as ordinary lines: escaped in HTML, but never turned into anchors.
   */
  private void addLink(String text) {
    addLine(text);
  }

  private void addFormattedLine(String text, Object... args) {
    addLine(new TextContent(text, args).getText());
  }

  /**
   * Fills a fresh buffer section by section and returns it. A second call on the same instance
   * throws.
   */
  public String build() {
    if (buffer != null) {
      throw new RuntimeException("can only be used once");
    }
    buffer = new StringBuilder();
    // Lite apps take the payoff key from their full version. For example, a lite app whose full
    // version has code X gives the key shop.X.payoff.
    App rootApp = app.isLite() ? app.getFullVersionApp() : app;

    String shopText = "shop." + rootApp.getCode() + ".payoff";
    if (type == Type.WEBSITE) {
      addLocalized(shopText);
    }

    // contextText is a key, not display text. addHeading translates it, and the WithArg helpers
    // localize it as an argument.
    String contextText = "application." + app.getCode();
    // The app-name heading is left out only for the Android store listing.
    if (type != Type.APP_STORE_ANDROID) {
      addHeading(contextText);
    }

    // Each app check is a separate equality test, so at most one of these blocks runs. All three
    // resume apps share the same block.
    if (app == App.RESUME || app == App.RESUME_LITE || app == App.RESUME_USA) {
      addLocalizedWithArg("shop.RES.text01", contextText);
      addLocalized("shop.RES.text02");
      addHeading("shop.RES.text03");
      addLocalized("shop.RES.text04");
      addLocalized("shop.RES.text04.2");
      addHeading("shop.INV.text05");
      addBullet("shop.RES.text06");
      addBullet("shop.RES.text08a");
      addBullet("shop.RES.text10a");
      addBullet("shop.RES.text10.2");
      addBullet("shop.RES.text11");
      addBullet("shop.RES.text12");
      addHeading("shop.RES.text13a");
      addBullet("shop.RES.text13.item3");
      // The bullet's argument is the premium ad text, already localized with the app name, and it
      // is then inserted into the item text.
      addFormattedBullet("shop.RES.text13.item2", new TextContent("premium.ad.RES", new TextContent(contextText)).getText());
      addBreak();
      addLocalizedWithArg("shop.RES.text14", contextText);
      addLocalized("shop.INV.text11");
    }
    if (app == App.HEART_RATE) {
      addLocalizedWithArg("shop.HEA.text01", contextText);
      addHeading("shop.HEA.text13");
      addLocalized("shop.HEA.text14");
      addHeading("shop.INV.text03");
      addBullet("shop.HEA.text04");
      addBullet("entity.heartrate.help.1");
      addBullet("entity.heartrate.help.4");
      addBullet("entity.heartrate.help.2");
      addBullet("entity.heartrate.help.3");
      addBreak();
      addLocalizedWithArg("shop.HEA.text12", contextText);
      addLocalized("shop.INV.text11");
    }
    if (app == App.QUIZ) {
      addLocalizedWithArg("shop.QUI.text01", contextText);
      addHeading("shop.RES.text03");
      addLocalized("shop.QUI.text02");
      addLocalized("shop.QUI.text02a");
      addHeading("shop.INV.text05");
      addBullet("shop.QUI.text03");
      addBullet("entity.quiz.order.multipleChoice");
      addBullet("shop.QUI.text04");
      addBullet("shop.QUI.text05");
      addBullet("entity.permission.microphone.use");
      addBullet("entity.quiz.reverse");
      addBreak();
      addLocalizedWithArg("shop.QUI.text06", contextText);
      addLocalized("shop.INV.text11");
    }
    if (app == App.CHESS) {
      addLocalizedWithArg("shop.CHE.text01", contextText);
      addHeading("shop.RES.text03");
      addLocalized("shop.CHE.text02");
      addHeading("shop.INV.text05");
      addBullet("shop.CHE.payoff");
      addBullet("entity.chess.archive");
      addBullet("entity.chess.engine.game.start");
      addBreak();
      addLocalizedWithArg("shop.CHE.text06", contextText);
      addLocalized("shop.INV.text11");
    }

    // The path depends on the app and the current language code. The URL is used by both the video
    // block and the store closing line.
    String homeUrl = "https://23apps.com" + UrlBuilder.getPath(app, VelviNorLink.HOME, AppFacade.getLanguage().code);
    // Video descriptions end with the home URL followed by both store links, each tagged with the
    // youtube source.
    if (type == Type.YOUTUBE) {
      addBreak();
      addLink(homeUrl);
      addLink(app.getGooglePlayLink("youtube"));
      addLink(app.getAppleAppStoreLink(AppFacade.getLanguage().code, "youtube"));
    }
    if (type == Type.APP_STORE_IOS || type == Type.APP_STORE_ANDROID) {
      // Prefers the promo video and falls back to the instructions video. If there is neither, the
      // instructions part is skipped.
      String appStoreYouTubeLink = app.getYouTubeVideoLinkPromo();
      if (appStoreYouTubeLink == null) {
        appStoreYouTubeLink = app.getYouTubeVideoLinkInstructions();
      }
      if (appStoreYouTubeLink != null) {
        addBreak();
        addLocalized("instructions.title");
        addLink(appStoreYouTubeLink);
      }
      // The closing line with the home URL is always added for Android, and for iOS unless the
      // language code is ko.
      if (type != Type.APP_STORE_IOS || !"ko".equals(AppFacade.getLanguage().code)) {
        addBreak();
        addFormattedLine("shop.RES.text16", homeUrl);
      }
    }

    String text = buffer.toString();
    // Plain text is trimmed, which drops the trailing newline; HTML keeps its final <br/>.
    if (format == Format.TEXT) {
      return text.trim();
    }
    return text;
  }

}
