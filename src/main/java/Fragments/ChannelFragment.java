/*
 * Shows a four-column grid of channels under a back button and a title. The search text lives in
 * the static SearchSong. setSearchAll updates that text and then always starts FragmentLoadTask
 * with state 1 on a new thread, as a refresh. When the fragment is shown again, the activity's
 * leftSongTitleBtn clean-search flag decides between restarting the search and only restoring the
 * keyboard text. The flag is then set back to true.
 */
package Fragments;

import Model.GlobalData;
import Model.SearchSong;

import MyView.ChannelListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.MyLog;

import app.listeners.ChannelHandler;
import app.listeners.ChannelListener;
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

public class ChannelFragment extends BaseFragment implements View.OnClickListener {
    public int fragmentType = 1;
    public MainActivity mainActivity;
    public TextView titleText;
    public static final int DEFAULT_STATE = 0;


    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ChannelListAdapter channelListAdapter;
    /**
     * Passed to ChannelListAdapter in onCreateView, so the adapter is built on this same list
     * object.
     */
    public final ArrayList channels = new ArrayList<>();
    public int channelPage = 1;
    public int loadState = 0;

    /**
     * Bound to the main looper, so posted messages run on the UI thread.
     */
    public final ChannelHandler messageHandler = new ChannelHandler(this, Looper.getMainLooper());

    public static ChannelFragment newInstance(String tag) {
        return new ChannelFragment();
    }

    /**
     * Same cases as in CategorySongFragment, but it works on SearchSong's title. -1 shortens it, 0
     * clears the keyboard text and the title, 1 stores input capped at 100 characters, and other
     * values leave it unchanged.
     */
    public void setSearchAll(final int type, final String input) {
        MyLog.d("ChannelFragment", "setSearchAll == " + type + "," + input + "," + SearchSong.getSearchAllSongTitle());
        String searchAllSongTitle = SearchSong.getSearchAllSongTitle();
        switch (type) {
            case -1:
                // The empty check means substringTrim is never called on an empty string.
                SearchSong.setSearchAllSongTitle(searchAllSongTitle.equals("") ? "" : NetworkHelper.substringTrim(searchAllSongTitle, 1, 0));
                break;
            case 0:
                GlobalData.keybpardInputString = "";
                MainActivity.mainActivity.updateInputTextView(2, "");
                SearchSong.cleanSongTitle();
                SearchSong.setSearchAllSongTitle("");
                break;
            case 1:
                // For example, 150 input characters are stored as the first 100. A null input
                // would throw.
                SearchSong.setSearchAllSongTitle(input.substring(0, Math.min(input.length(), 100)));

                break;
        }
        MyLog.d("ChannelFragment", "getSearchAllSongTitle == " + SearchSong.getSearchAllSongTitle());
        // Each call starts a new thread running FragmentLoadTask with state 1 and refresh set to
        // true.
        new Thread(new FragmentLoadTask(1, this, true)).start();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        MyLog.d("ChannelFragment", "SongTitleFragment onclick " + v.getId());
        switch (v.getId()) {
            // Clears the keyboard text before handing control to the activity's song-title button.
            // Clicks on other ids are ignored.
            case R.id.back_btn:
                GlobalData.keybpardInputString = "";
                MainActivity.mainActivity.updateInputTextView(2, "");
                mainActivity.leftSongTitleBtn.performClick();
                break;
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();

        View rootView = inflater.inflate(R.layout.fragment_channel, container, false);
        rootView.setOnTouchListener(this);
        ImageButton backbtn = rootView.findViewById(R.id.back_btn);
        backbtn.setOnClickListener(this);
        titleText = rootView.findViewById(R.id.title_text);


        refreshLayout = rootView.findViewById(R.id.channelRefreshLayout);
        refreshLayout.setOnRefreshListener(new ChannelListener(this));
        refreshLayout.setOnLoadMoreListener(new ChannelListener(this));

        channelListAdapter = new ChannelListAdapter(R.layout.gridview_songlist_item, channels, getActivity());
        channelListAdapter.openLoadAnimation(2);
        recyclerView = rootView.findViewById(R.id.channelListRecyclerView);
        LinearLayoutManager grid = new XGridLayoutManager(mainActivity, 4);
        grid.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(grid);
        NetworkHelper.addGridDecoration(4, 20, false, recyclerView);
        recyclerView.setAdapter(channelListAdapter);


        channelListAdapter.setOnItemClickListener(new ChannelListener(this));
        titleText.setText(R.string.strChannel);
        // Stays 1 when there are no arguments. Bundle.getInt returns 0 for a missing "type" key,
        // and 0 matches neither branch below, so no search starts.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentType = bundle.getInt("type");
        }
        NetworkHelper.logBuilder(new StringBuilder("type =1=  "), fragmentType, "ChannelFragment");

        if (fragmentType == 1) {
            setSearchAll(0, "");
        } else if (fragmentType == 2) {
            setSearchAll(1, GlobalData.keybpardInputString);
        }
        // Runs after the views are set up so every child gets the touch listener.
        setTouchListenerRecursive((ViewGroup) rootView);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the activity's button asks for a clean search, the title is reset and the
            // search reruns from the "type" argument. Otherwise only the keyboard text is restored
            // from SearchSong.
            if (mainActivity.leftSongTitleBtn.isCleanSearch()) {
                titleText.setText(R.string.strChannel);
                Bundle bundle = getArguments();
                if (bundle != null) {
                    fragmentType = bundle.getInt("type");
                }
                NetworkHelper.logBuilder(new StringBuilder("type == "), fragmentType, "ChannelFragment");

                if (fragmentType == 1) {
                    setSearchAll(0, "");
                } else if (fragmentType == 2) {
                    setSearchAll(1, GlobalData.keybpardInputString);
                }
            } else {
                GlobalData.keybpardInputString = SearchSong.getSearchAllSongTitle();
                mainActivity.updateInputTextView(2, "");
            }
            // Posted on every show, whichever branch ran.
            messageHandler.sendEmptyMessage(1);
            // Set back to true after each show, so the next show reloads unless the flag is set to
            // false in between.
            mainActivity.leftSongTitleBtn.setCleanSearch(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Depth-first: each group gets the listener, child groups are recursed into, and leaf views
     * get it directly. A null group returns at once.
     */
    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return; // 如果容器为空，直接返回

        viewGroup.setOnTouchListener(this);

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }

}
