package com.example.karaokeonline;

import Fragments.BaseFragment;
import Fragments.CategorySongFragment;
import Fragments.CloudSongFragment;
import Fragments.LiveFragment;
import Fragments.SearchBoxFragment;
import Fragments.SingerBTEFragment;
import Fragments.SingerBTEFragmentOnePage;
import Fragments.SingerFragment;
import Fragments.SingerFragmentOnePage;
import Fragments.SingerSongBTEFragment;
import Fragments.SingerSongBTEFragmentOnePage;
import Fragments.SingerSongFragment;
import Fragments.SingerSongFragmentOnePage;
import Fragments.SongTitleFragment;
import Fragments.SongTitleFragmentOnePage;
import Fragments.TestBoxFragment;
import Model.BTESingerSongFilter;
import Model.CategorySongFilter;
import Model.ChannelFilter;
import Model.ChannelSongFilter;
import Model.CloudFilter;
import Model.GlobalData;
import Model.IdName;
import Model.LiveFilter;
import Model.SingerBTEFilter;
import Model.SongsFilter;
import MyView.LeftCustButton;

import Tools.APPServerUtils;
import Tools.BluetoothMonitorReceiver;
import Tools.CommonTools;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.PlayerControl;
import Tools.SearchHistoryDatabaseHelper;
import Tools.SharedPreferencesUtils;
import Tools.VersionDatabaseHelper;
import Tools.VolumeChangeReceiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.huawei.hms.ml.scan.HmsScan;

import app.karaoke.ui.SelectedSongLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

	public void deleteKeywords(int index) {
		ArrayList<IdName> keywordsList;

		// The filter list is picked by the current page type. Any page not listed here, or no page
		// at all, falls back to SongsFilter.
		if (mainActivity.getCurFragment() instanceof SingerFragmentOnePage || mainActivity.getCurFragment() instanceof SingerFragment) {
			keywordsList = ChannelFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof SingerBTEFragmentOnePage || mainActivity.getCurFragment() instanceof SingerBTEFragment) {
			keywordsList = SingerBTEFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage || mainActivity.getCurFragment() instanceof SingerSongFragment) {
			keywordsList = ChannelSongFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage || mainActivity.getCurFragment() instanceof SingerSongBTEFragment) {
			keywordsList = BTESingerSongFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof LiveFragment) {
			keywordsList = LiveFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof CloudSongFragment) {
			keywordsList = CloudFilter.getSelectedkeywordArrayList();
		} else if (mainActivity.getCurFragment() instanceof CategorySongFragment) {
			keywordsList = CategorySongFilter.getSelectedkeywordArrayList();
		} else {
			keywordsList = SongsFilter.getSelectedkeywordArrayList();
		}

		// Index 0 or 1 removes only that entry, and nothing happens if the list is shorter. Any
		// other index, negative ones included, clears every keyword.
		if (index == 0 || index == 1) {
			if (keywordsList.size() > index)
				keywordsList.remove(index);
		} else
			keywordsList.clear();

		updateKeywords();
		// An open search box keeps its own copy of the keyword state, so it is told to refresh as
		// well as this activity.
		if (getCurPopupFragment() instanceof SearchBoxFragment) {
			mainActivity.searchBoxFragment.mHandler.sendEmptyMessage(8);
			mainActivity.searchBoxFragment.mHandler.sendEmptyMessage(11);
		}
		mHandler.sendEmptyMessage(52);
	}

	public final void submitSearch(String inputString) {
		GlobalData.keybpardInputString = inputString;
		// Each branch checks for an exact page class, and every listed page gets the search in
		// place with mode 1. Any other page switches to the song title list instead, and which one
		// depends on the vertical or horizontal layout.
		if (mainActivity.getCurFragment() instanceof SingerFragment) {
			mainActivity.singerFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof LiveFragment) {
			mainActivity.liveFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerBTEFragment) {
			mainActivity.singerBTEFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerBTEFragmentOnePage) {
			mainActivity.singerBTEFragmentOnePage.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerSongFragment) {
			MyLog.d("MainActivity","当前是频道歌曲界面");
			mainActivity.singerSongFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerSongFragmentOnePage) {
			MyLog.d("MainActivity","当前是频道歌曲界面");
			mainActivity.singerSongFragmentOnePage.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerFragmentOnePage) {
			MyLog.d("MainActivity","当前是频道歌曲界面");
			mainActivity.singerFragmentOnePage.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerSongBTEFragment) {
			MyLog.d("MainActivity","当前是BTE歌星歌曲界面");
			mainActivity.singerSongBTEFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof SingerSongBTEFragmentOnePage) {
			MyLog.d("MainActivity","当前是BTE歌星歌曲界面");
			mainActivity.singerSongBTEFragmentOnePage.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof CategorySongFragment) {
			MyLog.d("MainActivity","当前是分类歌曲界面");
			mainActivity.categorySongFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else if (mainActivity.getCurFragment() instanceof CloudSongFragment) {
			MyLog.d("MainActivity","cloud 歌曲");
			mainActivity.cloudSongFragment.setSearchAll(1, GlobalData.keybpardInputString);
		} else {
			if (CommonTools.isVerticalMode) {
				if (mainActivity.getCurFragment() instanceof SongTitleFragmentOnePage) {
					mainActivity.songTitleFragmentOnePage.setSearchAll(1, GlobalData.keybpardInputString);
				} else {
					mainActivity.switchSongTitleFragment(2, true);
				}
			} else {
				if (mainActivity.getCurFragment() instanceof SongTitleFragment) {
					mainActivity.songTitleFragment.setSearchAll(1, GlobalData.keybpardInputString);
				} else {
					mainActivity.switchSongTitleFragment(2, true);
				}
			}
		}

		// 保存输入历史
		if (!TextUtils.isEmpty(GlobalData.keybpardInputString.trim())) {
			if (!GlobalData.keybpardInputString.matches("\\s*")) {
				if (!(mainActivity.getCurFragment() instanceof LiveFragment)) {
					SearchHistoryDatabaseHelper.addSearchHistory(GlobalData.keybpardInputString);
				}
			}
		}
		// The search runs before this step, so the popup and keyboard close only after the page
		// has the new query.
		mHandler.sendEmptyMessage(37);

		keyboard_input_text.clearFocus(); // 清除焦点
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keyboard_input_text.getWindowToken(), 0);
	}

	/**
	 * This resets both the selected state and the bold typeface on all ten side buttons, so the
	 * caller must then mark the active one.
	 */
	public final void clearLeftButtonsSelection() {
		leftRecommendBtn.setSelected(false);
		leftSongTitleBtn.setSelected(false);
		leftChannelBtn.setSelected(false);
		leftSingerBtn.setSelected(false);
		leftLiveBtn.setSelected(false);
		leftCollectBtn.setSelected(false);
		leftCategoryBtn.setSelected(false);
		leftEntertainmentBtn.setSelected(false);
		leftApplicationtBtn.setSelected(false);
		leftCloudBtn.setSelected(false);
		leftRecommendBtn.setTypefaceBold(false);
		leftSongTitleBtn.setTypefaceBold(false);
		leftChannelBtn.setTypefaceBold(false);
		leftSingerBtn.setTypefaceBold(false);
		leftLiveBtn.setTypefaceBold(false);
		leftCollectBtn.setTypefaceBold(false);
		leftCategoryBtn.setTypefaceBold(false);
		leftEntertainmentBtn.setTypefaceBold(false);
		leftApplicationtBtn.setTypefaceBold(false);
		leftCloudBtn.setTypefaceBold(false);
	}

	public boolean isVoiceInputSupported() {
		return true;
	}

	public void loadSelectedSongThread() {
		// Each call starts a new background thread, so repeated calls can run loaders at the same
		// time.
		new Thread(new SelectedSongLoader(this, 0)).start();
	}

	public int getStatusBarHeight() {
		Resources resources = getApplicationContext().getResources();
		// This returns 0 when the platform does not define the status bar dimension.
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
	}

	public static MainActivity mainActivity;
	public ImageView coverImage;
	public ListView mvFullSpeedListView;
	public EditText keyboard_input_text;
	public LinearLayout bottomControlLayout;
	/**
	 * Static, so the value outlives a single activity instance. In this file it is only read for
	 * lifecycle logging.
	 */
	public static boolean isFirstOnResume = true;
	public RelativeLayout modeLayout;
	public RelativeLayout overlayLayout;

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		runOnUiThread(new com.blankj.utilcode.util.d(7,this,resources));
		return super.getResources();
	}

	public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	public LeftCustButton leftApplicationtBtn;
	public LeftCustButton leftCategoryBtn;
	public LeftCustButton leftChannelBtn;
	public LeftCustButton leftCloudBtn;
	public LeftCustButton leftCollectBtn;
	public LeftCustButton leftEntertainmentBtn;
	public LeftCustButton leftLiveBtn;
	public LeftCustButton leftRecommendBtn;
	public LeftCustButton leftSingerBtn;
	public LeftCustButton leftSongTitleBtn;

	/**
	 * The handler is static and bound to the main looper, so messages sent from any thread are
	 * handled on the UI thread.
	 */
	public static Handler mHandler = new MainActivityHandler(Looper.getMainLooper());

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 99) {
			MyLog.d("MainActivity", "返回到activity");
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			// 处理语音识别结果
			if (data != null) {
				// This counts as user activity, so the idle timer restarts after a voice result.
				resetLastTouchTime(); // 识别语音之后，重置时间戳
				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (results != null && !results.isEmpty()) {
					String recognizedText4 = results.get(0).trim();
					MyLog.d("MainActivity", "recognizedText4" + recognizedText4);
					String oldText = mainActivity.keyboard_input_text.getText().toString();

					// This inserts one space between old and new text unless the old text is empty
					// or already ends in a space. For example, "love" plus "song" gives "love
					// song", and "" plus "song" gives "song".
					if (oldText.length() > 0 && oldText.charAt(oldText.length() - 1) != ' ') {
						oldText += " ";
					}
					StringBuilder sb = new StringBuilder();

					sb.append(oldText).append(recognizedText4);
					mainActivity.keyboard_input_text.setText(sb.toString());
					// This puts the cursor at the end so further typing appends after the
					// recognized text.
					mainActivity.keyboard_input_text.setSelection(mainActivity.keyboard_input_text.getText().length());

					// Voice input submits the search at once, so the user needs no extra key
					// press.
					submitSearch(sb.toString());
				}
			}
		} else if (requestCode == 102) {
			MyLog.d("MainActivity", "onActivityResult 解析扫码结果对象" + "1");
			if (null == data) {
				MyLog.d("MainActivity", "onActivityResult 解析扫码结果对象" + " data为空");
				return;
			}
			MyLog.d("MainActivity", "onActivityResult 解析扫码结果对象" + " data不为空");
			HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
			if (hmsScan == null) {
				MyLog.d("MainActivity", "onActivityResult 解析扫码结果对象" + " hmsScan为空");
				return;
			}
			MyLog.d("MainActivity", "onActivityResult 解析扫码结果对象" + " hmsScan不为空 " + "hmsScan.getOriginalValue == " + hmsScan.getOriginalValue());
			try {
				Uri uri = Uri.parse(hmsScan.getOriginalValue());
				String dataJson = uri.getQueryParameter("data");
				// 解析字符串
				JSONObject jsonObject = new JSONObject(dataJson);
				// getString throws JSONException if "ip", "cuid" or "code" is missing. That
				// exception is rethrown unchecked, so the general catch below does not absorb it.
				String tvIp = jsonObject.getString("ip");
				jsonObject.getString("cuid");
				String code = jsonObject.getString("code");
				// 判断同一局域网
				boolean isSameSubnet = CommonTools.isSameSubnet(tvIp, CommonTools.getLocalIpAddress());
				// The subnet result is only logged. The discovery broadcast and the code
				// assignment run either way.
				if (!isSameSubnet) {
					MyLog.d("MainActivity", "不是在同一个局域网内");
				} else {
					MyLog.d("MainActivity", "是在同一个局域网内");
				}
				// 发送广播查找电视
				APPServerUtils.sendUDPToFindTV();
				CommonTools.toastMessage(LanguageUtils.string.FindBindTV);
				CommonTools.bindTVInfo.setCode(code);
			} catch (JSONException e) {
				throw new RuntimeException(e);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public VolumeChangeReceiver volumeChangeReceiver = null;
	public BluetoothMonitorReceiver bluetoothMonitorReceiver = null;

	public void hiddenInputWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keyboard_input_text.getWindowToken(), 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyLog.d("MainActivity", "mainactivity...... 10");
		MyLog.d("MainActivity", isFirstOnResume ? "MainActivity Lifetime onDestroy 第一次启动" : "MainActivity Lifetime onDestroy 不是第一次启动");
	}

	@Override
	public void onPause() {
		super.onPause();
		MyLog.d("MainActivity", "mainactivity...... 8");
		GlobalData.setMainActivity(false);
		MyLog.d("MainActivity", isFirstOnResume ? "MainActivity Lifetime onPause 第一次启动" : "MainActivity Lifetime onPause 不是第一次启动");
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not currently
		// registered. Both receivers must therefore be registered on every path that reaches this
		// pause.
		unregisterReceiver(volumeChangeReceiver);
		unregisterReceiver(bluetoothMonitorReceiver);
	}

	@Override
	public void onStop() {
		super.onStop();
		MyLog.d("MainActivity", "mainactivity...... 9");
		MyLog.d("MainActivity", isFirstOnResume ? "MainActivity Lifetime onStop 第一次启动" : "MainActivity Lifetime onStop 不是第一次启动");
		// Leaving the screen pauses playback on the TV side too.
		PlayerControl.PauseTVVideo();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	@SuppressLint({"ClickableViewAccessibility", "NonConstantResourceId"})
	public boolean onTouch(View v, MotionEvent event) {
		resetLastTouchTime();
		// event.getX/getY are relative to v. Adding its screen position gives screen coordinates,
		// which are compared with popupFragmentBounds.
		int[] leftTop = {0, 0};
		// 获得当前点击view在屏幕中的位置 x,y
		v.getLocationOnScreen(leftTop);
		// In full-screen video every touch is consumed. Each ACTION_UP does only the first
		// matching step: it closes the speed list, else closes the quality list, else shows the
		// hidden controls, else toggles playback.
		if (PlayerControl.curVideoWindowStatus == PlayerControl.VideoWindowStatus.VideoWindow_Full) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// 抬起时先隐藏正在显示的列表
				if (mainActivity.mvFullSpeedListView.getVisibility() == View.VISIBLE) {
					mainActivity.mvFullSpeedListView.setVisibility(View.INVISIBLE);
				} else if (mainActivity.mvFullQualityListView.getVisibility() == View.VISIBLE) {
					mainActivity.mvFullQualityListView.setVisibility(View.INVISIBLE);
				} else if (bottomControlLayout.getVisibility() == View.INVISIBLE) {
					MyLog.d("MainActivity", "当前视频全屏超过5s，需要显示");

					bottomControlLayout.bringToFront();
					bottomControlLayout.setVisibility(View.VISIBLE);
					if (overlayLayout.getVisibility() == View.VISIBLE) {
						overlayLayout.setVisibility(View.INVISIBLE);
					}
					mHandler.sendEmptyMessage(49);
					mainActivity.restartHideTimer();
					coverImage.setVisibility(View.VISIBLE);
					// The mode panel appears only when the saved song mode is 3.
					if (SharedPreferencesUtils.getSongModeSP() == 3) {
						modeLayout.setVisibility(View.VISIBLE);
					} else {
						modeLayout.setVisibility(View.INVISIBLE);
					}
				} else {
					Message msg;
					// Status 6 sends message 44 and any other status sends 43, both with arg1 = 2.
					if (PlayerControl.curPlayingSong.getStatus() == 6) {
						msg = Message.obtain();
						msg.what = 44;
					} else {
						msg = Message.obtain();
						msg.what = 43;
					}

					msg.arg1 = 2;
					mHandler.sendMessage(msg);
				}
			}
		} else {
			// While a popup is open, every touch is consumed so the page underneath never receives
			// it. Only a release outside the popup bounds dismisses it.
			if (currentPopupFragment != null) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The initial bounds are an empty Rect, which contains no point, so until
					// bounds are set every tap counts as outside.
					if (mainActivity == null || getCurPopupFragmentRect() == null
							|| !getCurPopupFragmentRect().contains((int) event.getX() + leftTop[0], (int) event.getY() + leftTop[1])) { // 如果在菜单区域，则不做处理，也存在软键盘，隐藏软键盘
						if (getCurPopupFragment() instanceof SearchBoxFragment || getCurPopupFragment() instanceof TestBoxFragment) {
							MyLog.d("MainActivity", "软键盘存在，隐藏软键盘2");
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(keyboard_input_text.getWindowToken(), 0);
						}
						mHandler.sendEmptyMessage(37);
					}
				}
				return true;
			}

			// With no popup and no full-screen video, the touch is passed on to the view.
			return false;
		}
		return true;
	}

	public Fragment getCurFragment() {
		return currentFragment;
	}

	public Fragment getCurPopupFragment() {
		return currentPopupFragment;
	}

	public Rect getCurPopupFragmentRect() {
		return popupFragmentBounds;
	}

	public BaseFragment currentFragment = null;  //当前显示的fragment
	public Fragment currentPopupFragment = null; //弹窗显示的fragment
	/**
	 * This is kept in screen coordinates to match the touch test in onTouch.
	 */
	public Rect popupFragmentBounds = new Rect(0, 0, 0, 0);

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.leftLogoImage) {
			Toast.makeText(this, "version:" + VersionDatabaseHelper.getAppVersion(),Toast.LENGTH_SHORT).show();
		}
		// Returning true consumes the long press for every view, not just the logo.
		return true;
	}


}
