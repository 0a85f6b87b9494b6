package app.page;

/**
 * Marks a page made of a list of cards, such as the home screen: ApplicationController.isHome
 * tests it, and PageHost may put the rate card in front of such a page.
 */
public interface CardListProvider {
}
