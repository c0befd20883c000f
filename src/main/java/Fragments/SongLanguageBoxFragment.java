/*
 * Shows a popup list built from GlobalData.moreSongLanguages and keeps the main activity told
 * whether the popup is on screen and where. onCreateView builds the RecyclerView and routes item
 * clicks to a CallbackDispatcher with code 5. onViewCreated then attaches a global-layout listener
 * that is given this fragment and its root layout. When shown, the fragment registers itself with
 * a hit rectangle built from location and the box dimensions; when hidden or destroyed it
 * registers null with an empty rectangle.
 */
package Fragments;

import Model.GlobalData;

import MyView.SongLanguageBoxListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import app.listeners.SongLanguageBoxLayoutListener;
import app.listeners.CallbackDispatcher;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public class SongLanguageBoxFragment extends BasePopupFragment implements View.OnClickListener {


    public MainActivity mainActivity;

    public SongLanguageBoxListAdapter listAdapter;
    public RecyclerView recyclerView;

    /**
     * Top-left screen position of the box, starting at (0, 0); onHiddenChanged reads it to build
     * the rectangle handed to the activity.
     */
    public final int[] location = new int[2];

    public static final int DEFAULT_FLAG = 0x00000000;

    public static SongLanguageBoxFragment newInstance() {
        return new SongLanguageBoxFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout mainLayout = view.findViewById(R.id.songlanguagebox_layout);
        // The listener is given this fragment and the layout so it can act once layout has run; it
        // is added here because the view tree exists only after onCreateView.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SongLanguageBoxLayoutListener(this, mainLayout));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Set here because onHiddenChanged and onDestroy both call mainActivity without a null
        // check.
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_songlanguageboxlist,container,false);
        view.setOnTouchListener(this);

        listAdapter = new SongLanguageBoxListAdapter(R.layout.gridview_languagespinnerlist_item, GlobalData.moreSongLanguages, getActivity());
        listAdapter.openLoadAnimation(2);
        recyclerView = view.findViewById(R.id.songLanguageListRecyclerView);
        LinearLayoutManager layoutManager = new XGridLayoutManager(mainActivity, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        NetworkHelper.addGridDecoration(1, 2, false, recyclerView);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new CallbackDispatcher(this, 5));

        // Runs last, so the root and every inflated descendant get this fragment as touch
        // listener.
        bindTouchListeners((ViewGroup) view);
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.d("SongTypeBoxFragment", "隐藏");
            Log.d("SongTypeBoxFragment", "hidden");
            mainActivity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));

        }
        else {
            Log.d("SongTypeBoxFragment", "显示");
            Log.d("SongTypeBoxFragment", "!hidden");
            // Example: location (100, 200) with width 300.0 px and height 400.0 px gives Rect(100,
            // 200, 400, 600); each float sum is truncated by the int cast.
            mainActivity.setCurPopupFragment(this, new Rect(location[0], location[1], (int) (getResources().getDimension(R.dimen.songlanguagebox_width) + location[0]), (int) (getResources().getDimension(R.dimen.songlanguagebox_height) + location[1])));
            // Rebinds all rows each time the box reappears, so they are redrawn from the adapter's
            // current data.
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("SongTypeBoxFragment", "onDestroy");
        mainActivity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
    }

    /**
     * Walks the view tree depth first: a null group ends the call, each group and each leaf view
     * gets this fragment as its touch listener, and nested groups are handled by recursion.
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
