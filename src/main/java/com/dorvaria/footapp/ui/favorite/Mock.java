/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.dorvaria.footapp.ui.favorite;

public class Mock {
}
