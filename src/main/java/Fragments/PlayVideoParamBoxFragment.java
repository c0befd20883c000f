/*
 * Shows a one-column popup list of video playback options, filled from one of two static lists on
 * MainActivity that the static type field selects. onCreateView builds the adapter over dataList,
 * fills the list with updateList and attaches this fragment as touch listener across the whole
 * view tree. Each time the popup is shown again, onHiddenChanged refills the list and registers
 * this fragment with the activity along with its screen rectangle; hiding or destroying it clears
 * that registration. updateList only changes the contents of dataList and then posts message 1 to
 * the main-looper handler, which is how the change reaches the adapter.
 */
package Fragments;

import MyView.VideoPlayParamAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.MyLog;

import app.listeners.FragmentLayoutListener;
import app.listeners.MessageHandler;
import app.listeners.SwitchCallbackAdapter;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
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

import java.util.ArrayList;

public class PlayVideoParamBoxFragment extends BasePopupFragment implements View.OnClickListener {
    /**
     * 1为清晰度, 2为倍率
     */
    public static int type=1;
    /**
     * The adapter holds this same list instance, so updateList must change it in place and never
     * replace it. When type is neither 1 nor 2, the list stays empty after a reload.
     */
    public final ArrayList dataList =new ArrayList();
    public VideoPlayParamAdapter adapter;
    public RecyclerView recyclerView;
    public MainActivity activity;
    /**
     * Popup size is scaled from a 150 by 340 base, e.g. widthScale 1.5 gives 225 and heightScale
     * 1.5 gives 510. These are read when the fragment is constructed, so MainActivity.mainActivity
     * must already be set by then.
     */
    public final int popupWidth =(int)(MainActivity.mainActivity.widthScale*150);
    public final int popupHeight =(int)(MainActivity.mainActivity.heightScale*340);
    /**
     * Top-left screen corner of the popup. It is joined with popupWidth and popupHeight into the
     * rectangle registered in onHiddenChanged; this class only reads it.
     */
    public final int[] location = new int[2];
    /**
     * Bound to the main looper, so messages posted from updateList are handled on the UI thread
     * whatever thread posts them.
     */
    public final MessageHandler handler =new MessageHandler(this, Looper.getMainLooper(),1);
    public static PlayVideoParamBoxFragment newInstance() {
        return new PlayVideoParamBoxFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast assumes the host is MainActivity. onDestroy and onHiddenChanged use this field,
        // so both depend on onCreateView having run first.
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_videoplayparamlist, container, false);
        view.setOnTouchListener(this);
        adapter =new VideoPlayParamAdapter (R.layout.gridview_videoplayparam_item, dataList);
        recyclerView =view.findViewById(R.id.listRecyclerView);
        // One span in vertical orientation gives a single column, matching the span count of 1
        // passed to the decoration below.
        LinearLayoutManager layoutManager=new XGridLayoutManager(activity,1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        NetworkHelper.addGridDecoration(1, 0, false, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SwitchCallbackAdapter(0));
        // Fills the list for the current type before the view is returned, so the popup opens
        // populated.
        updateList();
        // Runs last so the listener also reaches every child inflated and found above.
        setTouchListenersRecursive((ViewGroup) view);
        return view;
    }

    @Override
    public void onClick(View v) {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.d("PlayVideoParamBoxFragment","onDestroy");
        // Unregisters this fragment as the activity's current popup by passing null and an
        // all-zero rectangle.
        activity.setCurPopupFragment(null,new Rect(0, 0, 0, 0));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            MyLog.d("PlayVideoParamBoxFragment","隐藏");
            MyLog.d("PlayVideoParamBoxFragment","hidden");
            activity.setCurPopupFragment(null,new Rect(0, 0, 0, 0));
        }else {
            MyLog.d("PlayVideoParamBoxFragment","显示");
            MyLog.d("PlayVideoParamBoxFragment","!hidden");
            // Example: location 100,200 with a 225 by 510 popup registers the rectangle (100, 200,
            // 325, 710).
            activity.setCurPopupFragment(this, new Rect(location[0],location[1] ,location[0]+popupWidth ,location[1]+ popupHeight));
            // Reloads because type may have been changed while the popup was hidden.
            updateList();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout container = view.findViewById(R.id.videoplayparambox_layout);
        ViewTreeObserver vto = container.getViewTreeObserver();
        // The listener is attached to the container's tree observer, so it runs after a layout
        // pass has measured the container.
        vto.addOnGlobalLayoutListener(new FragmentLayoutListener(this,container,5));
    }

    /**
     * Picks the source list by type, copies it into dataList and then leaves the adapter update to
     * the handler.
     */
    public void updateList(){
        dataList.clear();
        switch (type){
            case 1:dataList.addAll(MainActivity.qualityLevelList);break;
            case 2:dataList.addAll(MainActivity.rateStrlList);break;
        }
        handler.sendEmptyMessage(1);
    }
    /**
     * Walks the view tree depth first so that every ViewGroup and every leaf view forwards touches
     * to this fragment. A null group ends the walk.
     */
    public final void setTouchListenersRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return;
        // 为当前ViewGroup设置OnTouchListener
        viewGroup.setOnTouchListener(this);
        // 遍历所有子View
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                // 如果子View仍然是ViewGroup，则递归调用
                setTouchListenersRecursive((ViewGroup) childView);
            }else {
                // 否则，为子View设置OnTouchListener
                childView.setOnTouchListener(this);
            }
        }
    }
}
