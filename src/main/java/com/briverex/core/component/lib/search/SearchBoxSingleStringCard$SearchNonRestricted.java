/*
 * Holds a search string limited to 25 characters, with no forbidden characters.
 */
package com.briverex.core.component.lib.search;

import validation.TextRule;

public class SearchBoxSingleStringCard$SearchNonRestricted implements SearchBoxSingleStringCard$SearchContainer {
	
		/**
		 * The string to search for. 
		 */
		@TextRule(maxLength = 25)
		public String string;
	}
