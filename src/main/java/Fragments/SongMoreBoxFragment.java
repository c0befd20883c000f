/*
 * Shows an action popup for one song and its channel, centred on a point taken from CommonTools.
 * onClick dispatches on the button id. The collection buttons toggle either the GlobalData id sets
 * plus a server upload, or the local data services, depending on GlobalData.collectionIsLogin. The
 * play, add and insert buttons send the song either to the server or to a SongMoreBoxTask on a new
 * thread, depending on the stored song mode. A MessageHandler with code 5 receives message 0 on
 * build and on every show, and message 1 after a logged-in collection change.
 */
package Fragments;

import Model.ChannelBean;
import Model.GlobalData;
import Model.MinMedia;

import Tools.APPServerUtils;
import Tools.AddSongAnim;
import Tools.CollectionChannelDataservice;
import Tools.CollectionSongDataservice;
import Tools.CommonTools;
import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.SharedPreferencesUtils;

import app.listeners.SongMoreBoxLayoutListener;
import app.listeners.SongMoreBoxTask;
import app.listeners.MessageHandler;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public class SongMoreBoxFragment extends BasePopupFragment implements View.OnClickListener{

    /**
     * Song the box acts on; null until assigned from outside, and the collection branch of onClick
     * dereferences it without a check.
     */
    public MinMedia minMedia = null;
    /**
     * Channel used by the singer and singer-collect buttons; it must be set before they are
     * clicked, as they use it without a null check.
     */
    public ChannelBean channel = null;
    /**
     * Id of the fragment the box was opened from; passed on when switching to the singer page.
     */
    public int fromFragmentID;
    public RelativeLayout layout;

    public ImageView singerIconImage;
    public ImageButton addSongButton;
    public ImageButton insertSongButton;
    public ImageButton playSongButton;
    public ImageButton singerButton;
    public ImageButton collectionButton;
    public ImageButton singerCollectButton;
    public TextView nameText;
    public TextView singerNameText;
    public TextView selectedIndexText;
    /**
     * Top-left screen position, starting at (0, 0); read when building the rectangle on show.
     */
    public final int[] location = new int[2];

    public MainActivity mainActivity;

    public static final int DEFAULT_FLAG = 0x00000000;

    public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper(), 5);

    /**
     * Posts message 1 rather than touching views directly, so the refresh runs on the main looper
     * after the click handler returns.
     */
    public void updateCollectionStatu() {handler.sendEmptyMessage(1);}

    public static SongMoreBoxFragment newInstance(String param1) {
        SongMoreBoxFragment fragment = new SongMoreBoxFragment();

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout mainLayout = view.findViewById(R.id.songmorebox_layout);
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SongMoreBoxLayoutListener(this, mainLayout));

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.collection_btn:
                // When logged in, the button's selected state decides the direction: selected
                // removes the video id from GlobalData.collectedSongsID and uploads it with 0,
                // unselected adds it and uploads with 1, then a status refresh is queued.
                if (GlobalData.collectionIsLogin) {
                    if (collectionButton.isSelected()) {
                        GlobalData.collectedSongsID.remove(minMedia.getYoutubeSong().getVideoId());
                        NetworkRequestUtils.uploadCollectionSong(minMedia.getYoutubeSong().getVideoId(), 0);
                        updateCollectionStatu();
                    }
                    else {
                        GlobalData.collectedSongsID.add(minMedia.getYoutubeSong().getVideoId());
                        NetworkRequestUtils.uploadCollectionSong(minMedia.getYoutubeSong().getVideoId(), 1);
                        updateCollectionStatu();
                    }
                    break;
                }



                // Reached only when not logged in: the same toggle goes to the local
                // CollectionSongDataservice, and no refresh message is posted here.
                if (collectionButton.isSelected()) {

                    CollectionSongDataservice.getInstance().deleteCollectionSong(minMedia.getYoutubeSong());


                }
                else {

                    CollectionSongDataservice.getInstance().addCollectionSong(minMedia.getYoutubeSong());

                }
                break;
            case R.id.addsong_btn:

                // Only a non-null media with status 6 is sent; in song mode 2 it goes to the
                // server with action 2, otherwise SongMoreBoxTask runs with 1 on a new thread,
                // keeping that work off the UI thread.
                if (minMedia != null && minMedia.getStatus() == 6) {

                    if (SharedPreferencesUtils.getSongModeSP() == 2) {
                        APPServerUtils.postTVClickSong(minMedia, 2);
                    }
                    else {
                        //本地点歌
                        Thread thread = new Thread(new SongMoreBoxTask(this, 1));
                        thread.start();
                    }
                }
                // The animation and message 37 run even when the status check above fails.
                AddSongAnim.startAnim(layout);
                MainActivity.mHandler.sendEmptyMessage(37);
                break;
            case R.id.insertsong_btn:

                if (minMedia != null && minMedia.getStatus() == 6) {

                    // Insert uses server action 3 and task code 2.
                    if (SharedPreferencesUtils.getSongModeSP() == 2) {
                        APPServerUtils.postTVClickSong(minMedia, 3);
                    }
                    else {
                        //本地控歌
                        Thread thread = new Thread(new SongMoreBoxTask(this, 2));
                        thread.start();
                    }
                }
                AddSongAnim.startAnim(layout);
                MainActivity.mHandler.sendEmptyMessage(37);
                break;
            case R.id.playsong_btn:
                if (minMedia != null && minMedia.getStatus() == 6) {

                    // Play uses server action 1 and task code 0; across the three buttons the
                    // pairs are play 1/0, add 2/1, insert 3/2.
                    if (SharedPreferencesUtils.getSongModeSP() == 2) {
                        APPServerUtils.postTVClickSong(minMedia, 1);
                    }
                    else {
                        //本地播放
                        Thread thread = new Thread(new SongMoreBoxTask(this, 0));
                        thread.start();
                    }
                }
                AddSongAnim.startAnim(layout);
                MainActivity.mHandler.sendEmptyMessage(37);
                break;
            case R.id.singerCollect_btn:

                // Same toggle pattern as the song button, applied to
                // GlobalData.collectedChannelsID and uploadCollectionChannel with 0 to remove and
                // 1 to add.
                if (GlobalData.collectionIsLogin) {
                    if (singerCollectButton.isSelected()) {
                        GlobalData.collectedChannelsID.remove(channel.getChannelId());
                        NetworkRequestUtils.uploadCollectionChannel(channel.getChannelId(), 0);
                        updateCollectionStatu();
                    }
                    else {
                        GlobalData.collectedChannelsID.add(channel.getChannelId());
                        NetworkRequestUtils.uploadCollectionChannel(channel.getChannelId(), 1);
                        updateCollectionStatu();
                    }
                    break;
                }



                // Local path: a selected button deletes the channel, an unselected one adds it and
                // also uploads the channel info with 5.
                if (singerCollectButton.isSelected()) {
                    CollectionChannelDataservice.getInstance().deleteCollectionChannel(channel);
                }
                else {
                    CollectionChannelDataservice.getInstance().addCollectionChannel(channel);
                    NetworkRequestUtils.uploadChannelInfo(channel, 5);
                }
                break;
            case R.id.singer_btn:
                // Message 37 goes first, then the switch receives the channel and fromFragmentID,
                // and the channel info is uploaded with 1.
                MainActivity.mHandler.sendEmptyMessage(37);
                MainActivity.mainActivity.switchSingerSongFragment(channel, fromFragmentID);
                NetworkRequestUtils.uploadChannelInfo(channel, 1);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_songmorebox, container, false);
        view.setOnTouchListener(this);

        layout = view.findViewById(R.id.songmorebox_layout);
        // The cast holds only while the box's parent is a RelativeLayout; any other parent layout
        // would make it throw ClassCastException.
        RelativeLayout.LayoutParams mlayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        mlayoutParams.width = (int) getResources().getDimension(R.dimen.songmorebox_width);
        mlayoutParams.height = (int) getResources().getDimension(R.dimen.songmorebox_height);
        // Centres the box on (songTitleViewRectLeft, songTitleViewRectTop): with left 500, top
        // 400, width 300 and height 200 the margins are 350 and 300. A point nearer the edge than
        // half the box gives a negative margin.
        mlayoutParams.setMargins(CommonTools.songTitleViewRectLeft - mlayoutParams.width/2, CommonTools.songTitleViewRectTop - mlayoutParams.height/2, 0, 0);
        layout.setLayoutParams(mlayoutParams);

        singerIconImage = view.findViewById(R.id.singer_icon_img);
        nameText = view.findViewById(R.id.songmore_name_text);
        singerNameText = view.findViewById(R.id.songmore_singername_text);
        addSongButton = view.findViewById(R.id.addsong_btn);
        addSongButton.setOnClickListener(this);
        insertSongButton = view.findViewById(R.id.insertsong_btn);
        insertSongButton.setOnClickListener(this);
        playSongButton = view.findViewById(R.id.playsong_btn);
        playSongButton.setOnClickListener(this);
        singerButton = view.findViewById(R.id.singer_btn);
        singerButton.setOnClickListener(this);
        selectedIndexText = view.findViewById(R.id.selectedsong_index_text);
        collectionButton = view.findViewById(R.id.collection_btn);
        collectionButton.setOnClickListener(this);
        singerCollectButton = view.findViewById(R.id.singerCollect_btn);
        // bindTouchListeners below sets the same touch listener again on this leaf.
        singerCollectButton.setOnTouchListener(this);
        singerCollectButton.setOnClickListener(this);

        // Queued after all view fields are assigned, so they are set when message 0 is handled.
        handler.sendEmptyMessage(0);

        bindTouchListeners((ViewGroup) view);
        return view;
    }

    public void setFromFragmentID(int fromFragmentID) {
        this.fromFragmentID = fromFragmentID;
    }
    public int getFromFragmentID() {
        return fromFragmentID;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mainActivity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
        }
        else {
            // Example: location (10, 50), width 400.0 px, height 300.0 px gives Rect(10, 50, 410,
            // 350); message 0 is then queued again.
            mainActivity.setCurPopupFragment(this, new Rect(location[0], location[1], (int) (getResources().getDimension(R.dimen.songmorebox_width) + location[0]), (int) (getResources().getDimension(R.dimen.songmorebox_height) + location[1])));
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MyLog.d("SongMoreBoxFragment", "onDestroy");
        // Clears the activity's registration so it does not keep pointing at this destroyed
        // fragment.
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
