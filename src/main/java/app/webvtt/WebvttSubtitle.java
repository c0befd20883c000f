package app.webvtt;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.webvtt.WebvttCueInfo;

import app.support.SortComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class WebvttSubtitle implements Subtitle {
	public final List cues;
	/** Contains start and end times in microseconds (start first) for each {@link Cue} in {@link #cues} */
	public final long[] cueTimes;
	public final long[] sortedEventTimes;
	
	public WebvttSubtitle(ArrayList cues) {
		// Copied and made read-only, so later changes to the caller's list leave cues unchanged.
		this.cues = Collections.unmodifiableList(new ArrayList<>(cues));
		
		// Cue i uses slots 2i and 2i+1. For example, 3 cues give 6 entries, and cue 1 uses slots 2
		// and 3.
		cueTimes = new long[cues.size() * 2];
		for (int cueIndex = 0; cueIndex < cues.size(); cueIndex++) {
			WebvttCueInfo cueInfo = (WebvttCueInfo) cues.get(cueIndex);
			int arrayIndex = cueIndex * 2;
			cueTimes[arrayIndex] = cueInfo.startTimeUs;
			cueTimes[arrayIndex + 1] = cueInfo.endTimeUs;
		}
		
		// Sorted separately because getCues relies on cueTimes staying in cue order. For example,
		// {5,9,2,4} sorts to {2,4,5,9}.
		sortedEventTimes = Arrays.copyOf(cueTimes, cueTimes.length);
		Arrays.sort(sortedEventTimes);
	}
	
	// interface
	
	/**
	 Returns the cues that are visible at the specified time. Positioning of lines from bottom to top
	 is maintained if this was defined in the underlying WebVTT, irrespective of multiple regions.
	 */
	@Override
	public final List getCues(long timeUs) {
		// 1、收集时间段内歌词
		ArrayList displayedCues = new ArrayList();
		ArrayList regionedCues = new ArrayList();
		for (int index = 0; index < cues.size(); index++) {
			// Start is inclusive and end exclusive, so a cue is hidden at exactly its end time.
			if (cueTimes[index * 2] <= timeUs && timeUs < cueTimes[(index * 2) + 1]) {
				WebvttCueInfo cueInfo = (WebvttCueInfo) cues.get(index);
				Cue cue = cueInfo.cue;
				// Only cues without an explicit line are repositioned; the others pass through
				// unchanged.
				if (cue.line == Cue.DIMEN_UNSET) {
					regionedCues.add(cueInfo);
				} else {
					displayedCues.add(cue);
				}
			}
		}
		
		// 2、再处理(排序)后跟歌词; Sort the regional cues in a deterministic order.
		Collections.sort(regionedCues, new SortComparator(24));
		for (int index = 0; index < regionedCues.size(); index++) {
			displayedCues
					.add(((WebvttCueInfo) regionedCues.get(index)).cue.buildUpon().setLine(-index - 1, Cue.LINE_TYPE_NUMBER).build());
		}
		
		return displayedCues;
	}
	
	@Override
	public final long getEventTime(int index) {
		Assertions.checkArgument(index >= 0);
		Assertions.checkArgument(index < sortedEventTimes.length);
		return sortedEventTimes[index];
	}
	
	@Override
	public final int getEventTimeCount() {
		return sortedEventTimes.length;
	}
	
	@Override
	public final int getNextEventTimeIndex(long timeUs) {
		// Returns the first index whose time is strictly greater than timeUs. With {2,4,5,9},
		// timeUs 4 gives 2, and timeUs 9 gives -1.
		int index = Util.binarySearchCeil(sortedEventTimes, timeUs, false, false);
		return index < sortedEventTimes.length ? index : -1;
	}
}
