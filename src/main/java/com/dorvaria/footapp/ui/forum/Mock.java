/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.dorvaria.footapp.ui.forum;

public class Mock {
}
