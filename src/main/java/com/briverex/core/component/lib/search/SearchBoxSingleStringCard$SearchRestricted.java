package com.briverex.core.component.lib.search;

import validation.TextRule;

/**
 * Search text limited to 25 characters that rejects space, both quote kinds, _ and %.
 */
public class SearchBoxSingleStringCard$SearchRestricted implements SearchBoxSingleStringCard$SearchContainer {
	
		/**
		 * The string to search for, without spaces, quotes, _ and %.
		 */
		@TextRule(invalidCharacters = " '\"_%", maxLength = 25)
		public String string;
	}
