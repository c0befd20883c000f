/*
 * Popup that lists GlobalData's song types in a single vertical column, with item clicks forwarded
 * to CallbackDispatcher under code 8. Whenever the popup is shown, it registers itself with
 * MainActivity as the current popup together with its screen rectangle. When it is hidden or
 * destroyed, it clears that registration with null and an empty Rect.
 */
package Fragments;

import Model.GlobalData;

import MyView.SongLanguageSpinnerAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.MyLog;

import app.listeners.CallbackDispatcher;
import app.listeners.SongTypeBoxLayoutListener;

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

public class SongTypeBoxFragment extends BasePopupFragment implements View.OnClickListener {
    public RecyclerView songTypeList;
    public SongLanguageSpinnerAdapter songTypeAdapter;
    public MainActivity mainActivity;
    public static final int INITIAL_INDEX=0;
    /**
     * Top-left x and y of the popup. The rectangle passed to MainActivity is built from these
     * values plus the toptypebox width and height dimens.
     */
    public final int[]windowLocation=new int[2];

    public static SongTypeBoxFragment newInstance() {
        SongTypeBoxFragment fragment = new SongTypeBoxFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mainActivity = (MainActivity)getActivity();

        View rootView = inflater.inflate(R.layout.fragment_toptypelist, container, false);
        rootView.setOnTouchListener(this);

        // The item layout and the song type list are fixed when the view is created.
        songTypeAdapter = new SongLanguageSpinnerAdapter(R.layout.gridview_languagespinnerlist_item,GlobalData.getSongTypes(),getActivity());
        songTypeAdapter.openLoadAnimation(2);

        songTypeList = rootView.findViewById(R.id.songTypeListRecyclerView);
        //声明GridLayoutManager对象
        LinearLayoutManager layoutManager = new XGridLayoutManager(mainActivity,1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //配置适配器
        songTypeList.setLayoutManager(layoutManager);
        NetworkHelper.addGridDecoration(1,2,false,songTypeList);
        songTypeList.setAdapter(songTypeAdapter);
        songTypeAdapter.setOnItemClickListener(new CallbackDispatcher(this, 8));

        setTouchListenerRecursive((ViewGroup) rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.d("SongTypeBoxFragment","onDestroy");
        // Clears the registration so MainActivity no longer treats this fragment as the open popup
        // once it is destroyed.
        mainActivity.setCurPopupFragment(null,new Rect(0,0,0,0));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MyLog.d("SongTypeBoxFragment","隐藏");
            MyLog.d("SongTypeBoxFragment","hidden");
            mainActivity.setCurPopupFragment(null,new Rect(0,0,0,0));
        } else {
            MyLog.d("SongTypeBoxFragment","显示");
            MyLog.d("SongTypeBoxFragment","!hidden");

            // getDimension returns float pixels and the cast truncates them. For example, a
            // location of (100,50) with a width of 300.6 and a height of 400 gives
            // Rect(100,50,400,450).
            mainActivity.setCurPopupFragment(this,new Rect(windowLocation[0],windowLocation[1], (int) (windowLocation[0] + getResources().getDimension(R.dimen.toptypebox_width)),(int) (windowLocation[1] + getResources().getDimension(R.dimen.toptypebox_height))));

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout typeLayout = view.findViewById(R.id.toptypebox_layout);
        typeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SongTypeBoxLayoutListener(this,typeLayout));
    }

    /**
     * Walks the tree depth first, setting this fragment as the touch listener on every view so
     * touches anywhere in the popup reach it.
     */
    public final void setTouchListenerRecursive(ViewGroup viewTree) {
        if (viewTree == null) return;
        viewTree.setOnTouchListener(this);

        int childCount = viewTree.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }
}
