package app.web;

import app.page.UiComponent;

/**
 * First component of a web session ("init-with-session"); the page's obvifen.web.webStart fills
 * it.
 */
public class WebStartComponent extends UiComponent {
}
