package com.syvorio.bookclublounge.imagepicker.internal.entity;

import com.syvorio.bookclublounge.imagepicker.MimeType;
import com.syvorio.bookclublounge.imagepicker.engine.GlideEngine;
import com.syvorio.bookclublounge.imagepicker.engine.ImageEngine;
import com.syvorio.bookclublounge.imagepicker.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The options of the current picker run. The engine and filters are objects, not intent extras,
 * so they are handed to the picker screen through this one instance.
 */
public final class SelectionSpec {
    public Set<MimeType> mimeTypes = MimeType.ofImage();
    public boolean countable;
    public int maxSelectable = 1;
    public List<Filter> filters = new ArrayList<>();
    public ImageEngine imageEngine = new GlideEngine();

    private static SelectionSpec sInstance = new SelectionSpec();

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return sInstance;
    }

    public static SelectionSpec getCleanInstance() {
        sInstance = new SelectionSpec();
        return sInstance;
    }
}
