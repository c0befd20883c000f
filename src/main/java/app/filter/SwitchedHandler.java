/*
 * Gathers several hutool callbacks and a list click listener in one class; the constructor's mode
 * picks what accept, edit and match do, and each casts its argument to the type that mode expects,
 * so any other type throws ClassCastException.
 */
package app.filter;

import Tools.APPServerUtils;
import Tools.MyLog;
import Tools.SharedPreferencesUtils;

import android.view.View;

import cn.hutool.core.lang.Editor;
import cn.hutool.core.lang.Filter;
import cn.hutool.core.lang.Matcher;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.CharUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.dfa.StopChar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

public final class SwitchedHandler implements Filter, Matcher, Editor, BaseQuickAdapter.OnItemClickListener {
	public final int mode;
	
	@Override public final boolean accept(Object o) {
		switch (mode) {
			case 4:
				return CharSequenceUtil.isNotEmpty((CharSequence) o);
			case 6:
				return CharSequenceUtil.isNotBlank((CharSequence) o);
			// Mode 8 keeps only characters that are not letters, digits or one of the listed
			// symbols; the letter tests also cover non-ASCII letters.
			case 8:
				Character c = (Character) o;
				return !(Character.isDigit(c) || Character.isLowerCase(c) || Character.isUpperCase(c) ||
								CharSequenceUtil.contains("*@-_+./", c));
			case 9:;return true;
			case 10:
				return CharSequenceUtil.isNotBlank((String) o);
			case 0:
				return !CharUtil.isBlankChar((Character) o);
			default:
				return StopChar.isNotStopChar((Character) o);
		}
	}
	
	@Override public final Object edit(Object o) {
		switch (mode) {
			case 3:
				return o;
			// Modes other than 3 turn null into an empty string, so they never return null.
			default:
				String str = (String) o;
				return str == null ? "" : str;
		}
	}
	
	@Override public final boolean match(Object o) {
		switch (mode) {
			case 1:
				return CharSequenceUtil.isNotEmpty((CharSequence) o);
			case 2:
				return CharUtil.isBlankChar((Character) o);
			default:
				return ObjectUtil.isNotNull(o);
		}
	}
	
	@Override public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		MyLog.d("MainActivity", "videoSpeedAdapter.setOnItemClickListener position = " + position);
		// Only song mode 2 acts; the length check guards rateMap indexing, but setTVPlayControl
		// still receives the position when it is out of range.
		if (SharedPreferencesUtils.getSongModeSP() == 2) {
			PlayerConstants.PlaybackRate[] playbackRates = MainActivity.rateMap;
			if (playbackRates.length > position) {
				MainActivity.curRate = playbackRates[position];
				MainActivity.mHandler.sendEmptyMessage(18);
			}
			
			APPServerUtils.setTVPlayControl(9, position);
		}
	}
	
	public SwitchedHandler(int mode) {
		this.mode = mode;
	}
}
