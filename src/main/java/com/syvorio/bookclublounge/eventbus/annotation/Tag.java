package com.syvorio.bookclublounge.eventbus.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A bus tag, named in {@link Subscribe#tags()}. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {
    String value();
}
