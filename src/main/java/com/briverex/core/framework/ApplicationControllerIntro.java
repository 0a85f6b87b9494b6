/*
 * Controller for App.INTRO, whose home page is a new IntroHomeComponents and the only page treated
 * as home.
 */
package com.briverex.core.framework;

import intro.IntroHomeComponents;

import app.page.PageModel;

public class ApplicationControllerIntro extends ApplicationController {

	@Override
	public PageModel getHomeComponents() {
		return new IntroHomeComponents();
	}

	@Override
	public boolean isHome(PageModel display) {
		return display instanceof IntroHomeComponents;
	}

}
