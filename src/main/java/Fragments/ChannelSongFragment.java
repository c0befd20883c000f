/*
 * Shows the songs of one channel in a four-column grid with pull-to-refresh and load-more.
 * onCreateView and onHiddenChanged read the channel from the fragment arguments, set the title and
 * call setSearchAll. setSearchAll resets or edits the shared search text in SearchSong, then
 * starts a FragmentLoadTask on a new thread. updateAdapter posts to a handler on the main looper,
 * so list changes happen on the UI thread. The back button returns to the channel screen or the
 * song-title screen, depending on type.
 */
package Fragments;

import Model.GlobalData;
import Model.SearchSong;

import MyView.SongListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.MyLog;

import app.listeners.ChannelSongHandler;
import app.listeners.ChannelSongListener;
import app.listeners.FragmentLoadTask;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class ChannelSongFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Default 2 is kept when no arguments are set, so the back button then returns to the
     * song-title screen.
     */
    public int type = 2;
    /**
     * Passed to SongAdapter in onCreateView as its data.
     */
    public final ArrayList songs = new ArrayList();
    public int page = 1;
    public SongListAdapter SongAdapter;
    public String channelId;
    public RecyclerView myRecyclerView;
    public RefreshLayout refreshLayout;
    /**
     * Bound to the main looper, so messages sent from any thread, including the one in
     * updateAdapter, are handled on the UI thread.
     */
    public final ChannelSongHandler handler = new ChannelSongHandler(this,Looper.getMainLooper());
    public MainActivity mainActivity;
    public final static int initialValue = 0;
    public TextView titleText;
    public int mode = 0;
    /**
     * 必须保留空参构造函数。
     */
    public ChannelSongFragment() {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the back button, which calls switch methods on the activity; getActivity
        // returns null when the fragment is not attached.
        mainActivity = (MainActivity)getActivity();
        View itemView = inflater.inflate(R.layout.fragment_channelsong, container, false);
        itemView.setOnTouchListener(this);
        ImageButton btn_back = itemView.findViewById(R.id.back_btn);
        btn_back.setOnClickListener(this);
        titleText = itemView.findViewById(R.id.title_text);
        refreshLayout = itemView.findViewById(R.id.refreshLayout);
        // Separate ChannelSongListener instances serve refresh and load-more here, and item clicks
        // further down.
        refreshLayout.setOnRefreshListener(new ChannelSongListener(this));
        refreshLayout.setOnLoadMoreListener(new ChannelSongListener(this));
        SongAdapter = new SongListAdapter(R.layout.gridview_songlist_item, songs, getActivity());
        SongAdapter.openLoadAnimation(2);

        myRecyclerView = itemView.findViewById(R.id.songListRecyclerView);
        /**
         * spanCount:每行显示个数
         */
        int spanCount = 4;
        RecyclerView.LayoutManager gridLayoutManager = new XGridLayoutManager(mainActivity, spanCount);
        ((LinearLayoutManager) gridLayoutManager).setOrientation(RecyclerView.VERTICAL);
        myRecyclerView.setLayoutManager(gridLayoutManager);
        int staggerTopGapPx = 20;
        boolean drawEdgeGap = false;
        NetworkHelper.addGridDecoration(spanCount, staggerTopGapPx,drawEdgeGap, myRecyclerView);
        myRecyclerView.setAdapter(SongAdapter);
        SongAdapter.setOnItemClickListener(new ChannelSongListener(this));

        Bundle extraBundle = getArguments();
        if (extraBundle != null) {
            type = extraBundle.getInt("type");
            channelId = extraBundle.getString("channelId");
            String channelTitle = extraBundle.getString("channelTitle");
            // A missing channelTitle makes the text end in "null", because string concatenation
            // prints a null reference that way.
            titleText.setText(getString(R.string.strChannel) + " — " + channelTitle);
        }
        // Mode 0 clears any earlier search, so each new view starts from an empty search text and
        // triggers the first load.
        setSearchAll(0,"");
        setTouchListeners((ViewGroup) itemView);
        return itemView;
    }
    /**
     * Mode 0 clears the stored search and the keyboard text. Mode 1 stores title cut to its first
     * 100 characters, so a 150-character title keeps characters 0 to 99. Mode -1 passes a
     * non-empty stored text through NetworkHelper.substringTrim. Any other mode keeps the stored
     * text. In every mode a FragmentLoadTask then runs on a new thread. The mode parameter hides
     * the mode field, which this method leaves unchanged.
     */
    public void setSearchAll(int mode,String title){
        MyLog.d("ChannelSongFragment","setSearchAll == "+ mode + "," + title +","+SearchSong.getSearchAllSingerSong());
        String searchTitle = SearchSong.getSearchAllSingerSong();
        switch (mode){
            case 0:
                GlobalData.keybpardInputString = "";
                MainActivity.mainActivity.updateInputTextView(2,"");
                SearchSong.cleanSingerSong();
                searchTitle = "";
                SearchSong.setSearchAllSingerSong(searchTitle);
                break;
            case 1:
                searchTitle = title.substring(0, Math.min(title.length(), 100));
                SearchSong.setSearchAllSingerSong(searchTitle);
                break;
            case -1:
                // The empty check keeps an empty search text away from substringTrim; it is stored
                // back as it is.
                if(!searchTitle.equals("")){
                    searchTitle = NetworkHelper.substringTrim( searchTitle, 1,0);
                }
                SearchSong.setSearchAllSingerSong(searchTitle);
                break;
            default:
                break;

        }
        MyLog.d("ChannelSongFragment","getSearchAllSingerSong == "+ SearchSong.getSearchAllSingerSong());
        // Started even when the text did not change, so a mode outside 0, 1 and -1 simply reloads.
        new Thread(new FragmentLoadTask(2,this,true)).start();
    }
    public static ChannelSongFragment newInstance() {

        return new ChannelSongFragment();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            Bundle extraBundle = getArguments();
            if (extraBundle != null) {
                type = extraBundle.getInt("type");
                channelId = extraBundle.getString("channelId");
                String channelTitle = extraBundle.getString("channelTitle");
                titleText.setText(getString(R.string.strChannel) + " — " + channelTitle);
            }
            setSearchAll(0,"");
        }
    }

    /**
     * Message 2 is handled by ChannelSongHandler on the main looper, so this call may be made from
     * any thread.
     */
    public void updateAdapter(){
        handler.sendEmptyMessage(2);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        MyLog.d("ChannelSongFragment","SongTitleFragment onclick "+view.getId());
        switch (view.getId()) {
            case R.id.back_btn:
                NetworkHelper.logBuilder(new StringBuilder("type ==  "), type, "ChannelSongFragment");
                // Runs before the type check, for every type.
                mainActivity.leftSongTitleBtn.setCleanSearch(false);
                // Types other than 1 and 2 leave the screen unchanged.
                if(type == 1){
                    mainActivity.switchChannelFragment(1);
                }else if(type == 2){
                    mainActivity.switchSongTitleFragment(1, false);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Walks the view tree depth first and sets this fragment as touch listener on the root, on
     * every nested group and on every leaf view, so touches anywhere in the layout reach this
     * fragment.
     */
    public final void setTouchListeners(ViewGroup itemView) {
        if (itemView == null) {
            return;
        }
        itemView.setOnTouchListener(this);
        final int linearLayoutCount = ((ViewGroup) itemView).getChildCount();
        for (int i = 0; i < linearLayoutCount; i++) {
            View subView = ((ViewGroup) itemView).getChildAt(i);
            if (subView instanceof ViewGroup) {
                setTouchListeners((ViewGroup) subView);
            } else {
                subView.setOnTouchListener(this);
            }
        }
    }
}
