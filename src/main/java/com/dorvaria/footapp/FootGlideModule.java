package com.dorvaria.footapp;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Lets Glide's compiler generate GlideOptions in this package. */
@GlideModule
public final class FootGlideModule extends AppGlideModule {
}
