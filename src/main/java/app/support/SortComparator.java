/*
 * Compares two objects under one of many orderings chosen by the type given at construction. Each
 * case casts both arguments to its own type, so mixing object kinds throws ClassCastException.
 * Several cases order lists by their maximum or first element. Case 9 builds further instances
 * with types 13 to 18 for its inner comparisons.
 */
package app.support;

import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.exoplayer.dash.manifest.BaseUrl;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;
import androidx.media3.extractor.text.webvtt.WebvttCueInfo;
import androidx.media3.ui.e0_2;

import cn.hutool.core.comparator.CompareUtil;
import cn.hutool.core.util.ObjectUtil;

import com.google.common.collect.ComparisonChain;

import ranking.RankedItem;

import priority.PriorityItem;

import app.webvtt.CssRule;

import sizing.SizedItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int i) {
        this.type = i;
    }

    /**
     * Negative means the first argument sorts earlier.
     */
    @Override
    public final int compare(Object o, Object o1) {
        switch (this.type) {
            case 0: {
                // Shorter arrays come first, and equal lengths are compared by signed byte. For
                // example, {5} against {3,0} gives 1-2=-1, and {5,0} against {3,9} gives 5-3=2.
                byte[] first = (byte[]) o;
                byte[] second = (byte[]) o1;
                if (first.length == second.length) {
                    for (int i = 0; i < first.length; i++) {
                        byte left = first[i];
                        byte right = second[i];
                        if (left != right) {
                            return left - right;
                        }
                    }
                    return 0;
                }
                return first.length - second.length;
            }
            case 1: {
                // Lower rank comes first. On a tie, the larger order comes first: orders 2 and 5
                // give Integer.compare(5,2)=1, so the item with order 5 sorts ahead.
                RankedItem first = (RankedItem) o;
                RankedItem second = (RankedItem) o1;
                if (first.rank < second.rank) {
                    return -1;
                }
                if (first.rank > second.rank) {
                    return 1;
                }
                return Integer.compare(second.order, first.order);
            }
            case 2: {
                CacheSpan first = (CacheSpan) o;
                CacheSpan second = (CacheSpan) o1;
                // The earliest-touched span comes first, and equal timestamps fall back to
                // CacheSpan's own compareTo. Since the timestamps differ on the last return, >=
                // acts as >.
                long firstTouched = first.lastTouchTimestamp;
                long secondTouched = second.lastTouchTimestamp;
                if (firstTouched - secondTouched == 0L) {
                    return first.compareTo(second);
                }
                return firstTouched >= secondTouched ? 1 : -1;
            }
            case 3: {
                BaseUrl first = (BaseUrl) o;
                BaseUrl second = (BaseUrl) o1;
                // Lower priority value first, then serviceLocation in string order.
                int compare = Integer.compare(first.priority, second.priority);
                return compare == 0 ? first.serviceLocation.compareTo(second.serviceLocation) : compare;
            }
            case 4:
            case 5:
            case 6: {
                // Types 4, 5 and 6 share one ordering: earliest startTimeMs first.
                Download first = (Download) o;
                Download second = (Download) o1;
                return Util.compareLong(first.startTimeMs, second.startTimeMs);
            }
            case 7: {
                Format first = (Format) o;
                // Highest bitrate first: 128000 against 256000 gives 128000, so the 256000 format
                // sorts earlier.
                return ((Format) o1).bitrate - first.bitrate;
            }
            case 8: {
                List first = (List) o;
                List second = (List) o1;
                // Each list is represented by its maximum element, and the two maxima are compared
                // with c. Empty lists make Collections.max throw NoSuchElementException.
                return ((androidx.media3.exoplayer.trackselection.c_2) Collections.max(first))
                        .c((androidx.media3.exoplayer.trackselection.c_2) Collections.max(second));
            }
            case 9: {
                List first = (List) o;
                List second = (List) o1;
                // First compares the list maxima under types 13/14 with type 15, then list sizes
                // with the smaller first, then the maxima under 16/17 with 18. Types 13 to 15 all
                // use j_2.d, and types 16 to 18 all use j_2.c.
                return ComparisonChain.start()
                        .compare((androidx.media3.exoplayer.trackselection.j_2) Collections.max(first, new SortComparator(13)),
                                (androidx.media3.exoplayer.trackselection.j_2) Collections.max(second, new SortComparator(14)),
                                new SortComparator(15))
                        .compare(first.size(), second.size())
                        .compare((androidx.media3.exoplayer.trackselection.j_2) Collections.max(first, new SortComparator(16)),
                                (androidx.media3.exoplayer.trackselection.j_2) Collections.max(second, new SortComparator(17)),
                                new SortComparator(18))
                        .result();
            }
            case 10: {
                List first = (List) o;
                List second = (List) o1;
                // Only the first element of each list is compared, so both lists must be
                // non-empty.
                return ((androidx.media3.exoplayer.trackselection.h_2) first.get(0))
                        .c((androidx.media3.exoplayer.trackselection.h_2) second.get(0));
            }
            case 11: {
                List first = (List) o;
                List second = (List) o1;
                // Orders by field f of each list's first element, ascending.
                androidx.media3.exoplayer.trackselection.d left = (androidx.media3.exoplayer.trackselection.d) first.get(0);
                androidx.media3.exoplayer.trackselection.d right = (androidx.media3.exoplayer.trackselection.d) second.get(0);
                return Integer.compare(left.f, right.f);
            }
            case 12: {
                Integer first = (Integer) o;
                Integer second = (Integer) o1;
                // -1 sorts before every other value
                if (first.intValue() == -1) {
                    return second.intValue() == -1 ? 0 : -1;
                }
                if (second.intValue() == -1) {
                    return 1;
                }
                // For example, 3 against 7 gives -4.
                return first.intValue() - second.intValue();
            }
            case 13:
            case 14:
            case 15:
                return androidx.media3.exoplayer.trackselection.j_2.d((androidx.media3.exoplayer.trackselection.j_2) o,
                        (androidx.media3.exoplayer.trackselection.j_2) o1);
            case 16:
            case 17:
            case 18:
                return androidx.media3.exoplayer.trackselection.j_2.c((androidx.media3.exoplayer.trackselection.j_2) o,
                        (androidx.media3.exoplayer.trackselection.j_2) o1);
            case 19: {
                SizedItem first = (SizedItem) o;
                SizedItem second = (SizedItem) o1;
                // Ascending index, by subtraction.
                return first.index - second.index;
            }
            case 20: {
                SizedItem first = (SizedItem) o;
                SizedItem second = (SizedItem) o1;
                // Float.compare places NaN after every number and -0.0 before 0.0.
                return Float.compare(first.value, second.value);
            }
            case 21: {
                SlowMotionData.Segment first = (SlowMotionData.Segment) o;
                SlowMotionData.Segment second = (SlowMotionData.Segment) o1;
                // Ascending by start time, then end time, then speedDivisor.
                return ComparisonChain.start().compare(first.startTimeMs, second.startTimeMs)
                        .compare(first.endTimeMs, second.endTimeMs)
                        .compare(first.speedDivisor, second.speedDivisor).result();
            }
            case 22: {
                PriorityItem first = (PriorityItem) o;
                // Highest priority first.
                return Integer.compare(((PriorityItem) o1).priority, first.priority);
            }
            case 23: {
                CssRule first = (CssRule) o;
                CssRule second = (CssRule) o1;
                // Ascending tag position.
                return Integer.compare(first.tag.position, second.tag.position);
            }
            case 24: {
                WebvttCueInfo first = (WebvttCueInfo) o;
                WebvttCueInfo second = (WebvttCueInfo) o1;
                // Earliest cue start first.
                return Long.compare(first.startTimeUs, second.startTimeUs);
            }
            case 25: {
                e0_2 first = (e0_2) o;
                e0_2 second = (e0_2) o1;
                // Larger b first, then c ascending, then d ascending.
                int compare = Integer.compare(second.b, first.b);
                if (compare == 0) {
                    compare = first.c.compareTo(second.c);
                    if (compare == 0) {
                        compare = first.d.compareTo(second.d);
                    }
                }
                return compare;
            }
            case 26: {
                e0_2 first = (e0_2) o;
                e0_2 second = (e0_2) o1;
                // Larger a first, then c and d both descending.
                int compare = Integer.compare(second.a, first.a);
                if (compare == 0) {
                    compare = second.c.compareTo(first.c);
                    if (compare == 0) {
                        compare = second.d.compareTo(first.d);
                    }
                }
                return compare;
            }
            case 27:
                // Comparable objects use their natural order; any other object is compared by its
                // toString text through CompareUtil.
                return o instanceof Comparable ? ((Comparable) o).compareTo(o1)
                        : CompareUtil.compare(o.toString(), o1.toString());
            case 28: {
                Map.Entry first = (Map.Entry) o;
                Map.Entry second = (Map.Entry) o1;
                Object value = first.getValue();
                Object otherValue = second.getValue();
                // Entries are ordered by value only, by natural order if Comparable, otherwise by
                // toString text; keys are ignored.
                return value instanceof Comparable ? ((Comparable) value).compareTo(otherValue)
                        : value.toString().compareTo(otherValue.toString());
            }
            default: {
                Integer first = (Integer) o;
                Integer second = (Integer) o1;
                // Arguments are passed in reverse, giving descending order.
                return ObjectUtil.compare(second, first);
            }
        }
    }
}
