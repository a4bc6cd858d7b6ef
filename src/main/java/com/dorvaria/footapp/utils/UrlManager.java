/*
 * Holds one Firebase Storage base URL ending in an encoded team folder prefix.
 */
package com.dorvaria.footapp.utils;

public class UrlManager {

    public static final String FIREBASE_STORAGE_HOST = "https://firebasestorage.googleapis.com/v0/b/tunisie-foot.appspot.com/o/team%2F";
}
