/*
 * Sorts album items by their time strings in reverse string order.
 */
package com.taltalia.eye.publico.entity;

import com.taltalia.eye.file.entity.MediaGridItem;

import java.util.Comparator;

/**
 * Orders album files newest day first.
 */
public class YMComparator implements Comparator<MediaGridItem> {
    @Override
    public int compare(MediaGridItem o1, MediaGridItem o2) {
        // A null time counts as an empty string, so it sorts after every non-empty time.
        String t1 = o1.getTime() == null ? "" : o1.getTime();
        String t2 = o2.getTime() == null ? "" : o2.getTime();
        return t2.compareTo(t1);
    }
}
