/*
 * Shows a confirmation popup whose tip text and confirm action depend on an integer type read from
 * the fragment arguments: clearing the selected songs, logging out of the collection, or clearing
 * search history. onCreateView binds the texts and fills them through updateLanguageView, and a
 * layout listener is attached to the box once its view exists. Showing and hiding register and
 * clear this fragment as the activity's current popup with its screen rectangle, which
 * BaseFragment.onTouch uses to tell taps inside the box from taps outside it. Either button ends
 * by sending message 37 to the main handler, the same message an outside tap sends.
 */
package Fragments;

import Tools.APPServerUtils;
import Tools.DataService;
import Tools.LanguageUtils;
import Tools.PlayerControl;
import Tools.SearchHistoryDatabaseHelper;
import Tools.SharedPreferencesUtils;

import app.listeners.AlertBoxLayoutListener;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public class AlertBoxFragment extends BasePopupFragment implements View.OnClickListener {
    /**
     * Values of the "type" argument; any other value, including 0 when no arguments were ever set,
     * shows an empty tip and makes confirm do nothing but send message 37.
     */
    public static final int TYPE_CLEANSELECTED = 1;
    public static final int TYPE_LOGOUTCOLLECTION = 2;
    public static final int TYPE_CLEANSEARCHHISTORY = 3;

    public TextView tipText;
    public TextView confirmText;
    public TextView cancelText;
    public MainActivity mainActivity;
    public int type;
    /**
     * Top-left screen corner of the box, read when the fragment is shown; nothing in this class
     * writes it, so it stays (0, 0) unless set from outside.
     */
    public final int[] location = new int[2];

    public static AlertBoxFragment newInstance() {
        return new AlertBoxFragment();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Cancel does nothing itself but still falls through to the message 37 at the end,
            // exactly as confirm does.
            case R.id.cancel_text:
                break;
            case R.id.confirm_text:
                switch (type) {
                    case TYPE_CLEANSELECTED:
                        // In song mode 2 the clear request goes to the server call instead of the
                        // local list; otherwise the local list is cleared and the next song
                        // started only when it holds at least one song, so an empty list leaves
                        // playback untouched.
                        if (SharedPreferencesUtils.getSongModeSP() == 2) {
                            APPServerUtils.postTVSetSelectSong("", 4);
                        } else {
                            if (DataService.getInstance().getSelectedCount() > 0) {
                                DataService.getInstance().clearSelectedSongList();
                                PlayerControl.NextSongThrd();
                            }
                        }
                        break;
                    case TYPE_LOGOUTCOLLECTION:
                        // Logout runs only while the collection page is the current page, so
                        // confirming from any other page skips straight to message 37.
                        if (mainActivity.getCurFragment() instanceof CollectionFragment) {
                            mainActivity.collectionFragment.logoutCollection();
                        }
                        break;
                    case TYPE_CLEANSEARCHHISTORY:
                        // History is cleared in the database first, and the visible list is
                        // refreshed only if the history popup is the current popup.
                        SearchHistoryDatabaseHelper.cleanSearchHistory();
                        if (MainActivity.mainActivity.getCurPopupFragment() instanceof SearchHistoryFragment) {
                            MainActivity.mainActivity.searchHistoryFragment.updateList();
                        }
                        break;
                }
                break;
            default:
                // Clicks from any other view return here without sending message 37.
                return;
        }
        MainActivity.mHandler.sendEmptyMessage(37);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_alertbox, container, false);
        view.setOnTouchListener(this);
        // findViewById
        tipText = view.findViewById(R.id.tip_text);
        confirmText = view.findViewById(R.id.confirm_text);
        confirmText.setOnClickListener(this);
        cancelText = view.findViewById(R.id.cancel_text);
        cancelText.setOnClickListener(this);
        // updateLanguageView
        updateLanguageView();

        // Puts this fragment's touch handler on every view in the tree so any touch inside the box
        // resets the idle timer; onTouch returns false, so the buttons still get their clicks.
        setTouchListenerRecursive((ViewGroup) view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the popup registration with an empty rectangle so later touches are no longer
        // tested against this box.
        mainActivity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mainActivity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
        } else {
            // Example: location (100, 50) with a width dimension of 400 and a height of 200
            // registers Rect(100, 50, 500, 250); the texts are refreshed because the arguments or
            // language may have changed while hidden.
            mainActivity.setCurPopupFragment(this, new Rect(location[0], location[1], (int) (location[0] + getResources().getDimension(R.dimen.shutdown_width)), (int) (location[1] + getResources().getDimension(R.dimen.shutdown_height))));
            updateLanguageView();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout relativeLayout = view.findViewById(R.id.alertbox_layout);
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AlertBoxLayoutListener(AlertBoxFragment.this, relativeLayout));

    }

    public final void updateLanguageView(){
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the previous type is kept.
            type = args.getInt("type");
        }
        switch (type) {
            case TYPE_CLEANSELECTED:
                tipText.setText(LanguageUtils.getStr(LanguageUtils.string.AlterBoxTip1));
                break;
            case TYPE_LOGOUTCOLLECTION:
                tipText.setText(LanguageUtils.getStr(LanguageUtils.string.AlterBoxTip2));
                break;
            case TYPE_CLEANSEARCHHISTORY:
                tipText.setText(LanguageUtils.getStr(LanguageUtils.string.AlterBoxTip3));
                break;
            default:
                tipText.setText("");
                break;
        }
        confirmText.setText(LanguageUtils.getStr(LanguageUtils.string.Confirm));
        cancelText.setText(LanguageUtils.getStr(LanguageUtils.string.Cancel));
    }

    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return;
        viewGroup.setOnTouchListener(this);
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }
}
