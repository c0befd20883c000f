/*
 * Shows a popup with three song-mode rows and reports its screen rectangle to the main activity
 * while visible. Each row gets a SongModeClickListener that carries its index, 0, 1 or 2. A
 * MessageHandler on the main looper, built with code 4, receives message 0 once after the view is
 * built and again every time the popup is shown. Hiding or destroying the fragment registers null
 * with an empty rectangle.
 */
package Fragments;

import Tools.MyLog;

import app.listeners.SongModeLayoutListener;
import app.listeners.SongModeClickListener;
import app.listeners.MessageHandler;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public class SongModeFragment extends BasePopupFragment implements View.OnClickListener  {

    public RelativeLayout modeLayout1;
    public RelativeLayout modeLayout2;
    public RelativeLayout modeLayout3;
    public MainActivity mainActivity;

    /**
     * Bound to the main looper, so message 0 is handled on the UI thread after the current
     * callback returns, not inside it.
     */
    public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper(), 4);
    /**
     * Top-left screen position, starting at (0, 0); used for the rectangle sent on show.
     */
    public final int[] location = new int[2];

    public static final int DEFAULT_FLAG = 0x00000000;

    public static SongModeFragment newInstance(String param1) {
        SongModeFragment fragment = new SongModeFragment();

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout mainLayout = view.findViewById(R.id.songmode_layout);
        // Added once the view tree exists; the listener is given this fragment and the observed
        // layout.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SongModeLayoutListener(this, mainLayout));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must be set before onHiddenChanged or onDestroy, both of which call it.
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_songmode, container, false);
        view.setOnTouchListener(this);
        modeLayout1 = view.findViewById(R.id.radioButtonLayout1);
        // The second argument is the row index: the first layout is 0, the second 1, the third 2.
        modeLayout1.setOnClickListener(new SongModeClickListener(this, 0));
        modeLayout2 = view.findViewById(R.id.radioButtonLayout2);
        modeLayout2.setOnClickListener(new SongModeClickListener(this, 1));
        modeLayout3 = view.findViewById(R.id.radioButtonLayout3);
        modeLayout3.setOnClickListener(new SongModeClickListener(this, 2));
        // Posted after all three row fields are assigned, so they are set by the time the message
        // is handled.
        handler.sendEmptyMessage(0);

        bindTouchListeners((ViewGroup) view);
        return view;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mainActivity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
        }
        else {
            // Example: location (20, 30), width 200.0 px, height 150.0 px gives Rect(20, 30, 220,
            // 180).
            mainActivity.setCurPopupFragment(this, new Rect(location[0], location[1], (int) (getResources().getDimension(R.dimen.songmode_width) + location[0]), (int) (getResources().getDimension(R.dimen.songmode_height) + location[1])));
            // Re-posts message 0 on every show, as onCreateView does on first build.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MyLog.d("SongModeFragment", "onDestroy");
        mainActivity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
    }


    /**
     * Depth-first walk: returns on null, makes this fragment the touch listener of every group and
     * leaf, and recurses into nested groups.
     */
    public final void bindTouchListeners(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }

        viewGroup.setOnTouchListener(this);
        for (int i = 0, cnt = viewGroup.getChildCount(); i < cnt; ++i) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                bindTouchListeners((ViewGroup) child);
            }
            else {
                child.setOnTouchListener(this);
            }
        }
    }
}
