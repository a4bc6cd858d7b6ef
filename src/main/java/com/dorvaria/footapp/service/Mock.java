/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.dorvaria.footapp.service;

public class Mock {
}
