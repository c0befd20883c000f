/*
 * Shows a popup list of the languages in GlobalData.songLanguages inside a refresh layout and
 * reports the popup's screen rectangle to the main activity while it is visible. onCreateView
 * wires the RecyclerView and sends item clicks to a CallbackDispatcher with code 6. onViewCreated
 * then hands this fragment and its root layout to a LanguagePopupLayoutListener. Showing registers
 * the fragment with a rectangle from location and the language box dimensions; hiding or
 * destroying registers null with an empty rectangle.
 */
package Fragments;

import Model.GlobalData;

import MyView.SongLanguageSpinnerAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.MyLog;

import app.listeners.CallbackDispatcher;
import app.listeners.LanguagePopupLayoutListener;

import android.graphics.Rect;
import android.os.Bundle;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SongLanguageFragment  extends BasePopupFragment implements View.OnClickListener {

    public RefreshLayout refreshLayout;
    public SongLanguageSpinnerAdapter adapter;
    public RecyclerView recyclerView;


    public MainActivity mainActivity;

    /**
     * Top-left screen position of the popup, starting at (0, 0); read by onHiddenChanged to build
     * the activity's hit rectangle.
     */
    public final int[] location = new int[2];

    public static final int DEFAULT_FLAG = 0x00000000;

    public static SongLanguageFragment newInstance() {
        return new SongLanguageFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout mainLayout = view.findViewById(R.id.songlangauge_layout);
        // Registered after the view exists; the listener receives both this fragment and the
        // layout it observes.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LanguagePopupLayoutListener(this, mainLayout));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Needed before onHiddenChanged and onDestroy, which use mainActivity directly.
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_languagelist,container,false);
        view.setOnTouchListener(this);

        // Kept in a public field; nothing in this class configures it.
        refreshLayout  = view.findViewById(R.id.refreshLayout);
        adapter = new SongLanguageSpinnerAdapter(R.layout.gridview_languagespinnerlist_item, GlobalData.songLanguages, getActivity());
        adapter.openLoadAnimation(2);
        recyclerView = view.findViewById(R.id.songLanguageListRecyclerView);
        LinearLayoutManager layoutManager = new XGridLayoutManager(mainActivity, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Same decoration call as the more-languages box, but with 10 in place of 2 as the second
        // argument.
        NetworkHelper.addGridDecoration(1, 10, false, recyclerView);
        recyclerView.setAdapter(adapter);
        // Code 6 here, where the more-languages box passes 5.
        adapter.setOnItemClickListener(new CallbackDispatcher(this, 6));

        // Called last so every inflated child gets this fragment as touch listener.
        bindTouchListeners((ViewGroup) view);
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MyLog.d("SongLanguageFragment", "隐藏");
            MyLog.d("SongLanguageFragment", "hidden");
            mainActivity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));

        }
        else {
            MyLog.d("SongLanguageFragment", "显示");
            MyLog.d("SongLanguageFragment", "!hidden");
            // Example: location (40, 60), width 250.0 px, height 500.0 px gives Rect(40, 60, 290,
            // 560). Unlike the more-languages box, the adapter is not notified on show.
            mainActivity.setCurPopupFragment(this, new Rect(location[0], location[1], (int) (getResources().getDimension(R.dimen.languagebox_width) + location[0]), (int) (getResources().getDimension(R.dimen.languagebox_height) + location[1])));
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MyLog.d("SongLanguageFragment", "onDestroy");
        // Clears the registration so the activity is not left holding this fragment after
        // destruction.
        mainActivity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
    }

    /**
     * Depth-first walk: returns on null, sets this fragment as touch listener on every group and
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
