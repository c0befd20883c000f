/*
 * Shows a pop-up list of singer types in one column, built from GlobalData.singerTypes. Item
 * clicks go to a CallbackDispatcher with code 4, and the layout pass is handled by
 * TypeBoxLayoutListener. Showing the fragment records it as MainActivity's current pop-up, with
 * bounds taken from location plus the dimension resources; hiding or destroying it clears that
 * record with an empty Rect.
 */
package Fragments;

import Model.GlobalData;

import MyView.SingerTypeSpinnerAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.MyLog;

import app.listeners.CallbackDispatcher;
import app.listeners.TypeBoxLayoutListener;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public class SingerTypeBoxFragment extends BasePopupFragment implements View.OnClickListener {

    public MainActivity activity;
    public SingerTypeSpinnerAdapter adapter;

    /**
     * Top-left screen position used as the pop-up's origin; it starts at (0,0).
     */
    public final int[] location = new int[2];
    public RecyclerView recyclerView;
    public static final int DEFAULT_INDEX = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_singertypelist, container, false);

        view.setOnTouchListener(this);

        // The adapter is given GlobalData.singerTypes itself, with no local copy in between.
        adapter = new SingerTypeSpinnerAdapter(R.layout.gridview_languagespinnerlist_item, GlobalData.singerTypes, getActivity());
        //添加自定义动画
        adapter.openLoadAnimation(2);
        recyclerView = view.findViewById(R.id.singerTypeListRecyclerView);
        // A span count of 1 gives a single column.
        LinearLayoutManager manager = new XGridLayoutManager(activity, 1);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Same helper that SingerTypeFragment uses, here with 1 and 10 in place of 5 and 30.
        NetworkHelper.addGridDecoration(1, 10, false, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CallbackDispatcher(this, 4));

        attachTouchListener((ViewGroup) view);
        return view;
    }


    public static SingerTypeBoxFragment newInstance() {
        return new SingerTypeBoxFragment();
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.d("SingerTypeBoxFragment", "onDestroy");
        // Clears the activity's pop-up record, so it no longer points at this destroyed fragment.
        activity.setCurPopupFragment(null,new Rect(0, 0, 0, 0));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            MyLog.d("SingerTypeBoxFragment", "隐藏");

            MyLog.d("SingerTypeBoxFragment", "hidden");
            activity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));

        } else {
            MyLog.d("SingerTypeBoxFragment", "显示");

                MyLog.d("SingerTypeBoxFragment", "!hidden");
                // The bounds are location plus the width and height dimensions, cut to int. With
                // location (100,200), a width of 300.7 and a height of 400 the Rect is
                // (100,200,400,600).
                activity.setCurPopupFragment(this, new Rect(location[0], location[1], (int) (location[0]+getResources().getDimension(R.dimen.topsingertypebox_width))
                        , (int) (location[1]+getResources().getDimension(R.dimen.topsingertypebox_height))));

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout baseLayout = view.findViewById(R.id.singertype_layout);
        ViewTreeObserver viewTreeObserver = baseLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new TypeBoxLayoutListener(this, baseLayout));
    }


    /**
     * Sets the listener on each ViewGroup and leaf view, depth first; returns at once for null.
     */
    public final void attachTouchListener(ViewGroup container) {
        if (container == null) return;
        container.setOnTouchListener(this);
        for (int i = 0, n = container.getChildCount(); i < n; i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup) {
                attachTouchListener((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }


}
