/*
 * Shows singers in a five-column vertical grid with six type-filter labels, a back button and
 * pull-to-refresh/load-more. The search filter lives in the static SingerBTEFilter and GlobalData,
 * not in the fragment. setSearchAll and selectType first change that shared filter and then call
 * searchSingers, which runs FragmentLoadTask kind 6 on a new thread. Results and UI refreshes come
 * back as numbered messages through the main-looper handler. The adapter wraps the singers list
 * itself, so whatever fills that list is what the grid shows, and onHiddenChanged re-applies or
 * reloads the filter each time the fragment is shown again.
 */
package Fragments;

import Model.GlobalData;
import Model.SingerBTEFilter;

import MyView.BteSingerListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.CommonTools;
import Tools.LanguageUtils;
import Tools.MyLog;

import app.listeners.FragmentLoadTask;
import app.listeners.SingerBTEListener;
import app.listeners.SingerBteHandler;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class SingerBTEFragment extends BaseFragment implements View.OnClickListener {

    public RefreshLayout refreshLayout;
    public RecyclerView singerListRecyclerView;
    public BteSingerListAdapter singerListAdapter;
    /**
     * The same list instance is handed to the adapter in onCreateView, so it has to be changed in
     * place; final keeps that reference fixed.
     */
    public final ArrayList singers = new ArrayList<>();
    public final ArrayList allSingers = new ArrayList<>();
    public MainActivity mainActivity;

    public int pageIndex = 1;

    public TextView backText;


    /**
     * Passed as mode 0 to setSearchAll, which resets the whole filter (keywords and type) rather
     * than keeping any selection.
     */
    public static final int NO_SELECTION = 0;

    public static SingerBTEFragment newInstance() {
        SingerBTEFragment fragment = new SingerBTEFragment();
        return fragment;
    }


    /**
     * Bound to the main looper, so messages sent from the loader thread are handled on the UI
     * thread; it exists from construction, before any view is created.
     */
    public final SingerBteHandler handler = new SingerBteHandler(this, Looper.getMainLooper());



    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast assumes the host is MainActivity; later code reaches keyboard_input_text,
        // leftSingerBtn and updateKeywords through this reference.
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_singer, container, false);
        view.setOnTouchListener(this); // for layout on touch

        ImageButton btn = view.findViewById(R.id.back_btn);
        btn.setOnClickListener(this);

        backText = view.findViewById(R.id.back_text);
        TextView type1_text = view.findViewById(R.id.type1_text);
        type1_text.setOnClickListener(this);


        TextView type2_text = view.findViewById(R.id.type2_text);
        type2_text.setOnClickListener(this);
        TextView type3_text = view.findViewById(R.id.type3_text);
        type3_text.setOnClickListener(this);
        TextView type4_text = view.findViewById(R.id.type4_text);
        type4_text.setOnClickListener(this);
        TextView type5_text = view.findViewById(R.id.type5_text);
        type5_text.setOnClickListener(this);
        TextView type6_text = view.findViewById(R.id.type6_text);
        type6_text.setOnClickListener(this);


        // The order here must match the onClick cases and the GlobalData.singerTypes index used by
        // selectType and updateTypeViews: type1_text is index 0 and type6_text is index 5.
        typeViews.add(type1_text);
        typeViews.add(type2_text);
        typeViews.add(type3_text);
        typeViews.add(type4_text);
        typeViews.add(type5_text);
        typeViews.add(type6_text);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Separate listener instances for refresh, load-more and item clicks, all bound to this
        // fragment.
        refreshLayout.setOnRefreshListener(new SingerBTEListener(this));
        refreshLayout.setOnLoadMoreListener(new SingerBTEListener(this));

        singerListAdapter = new BteSingerListAdapter(R.layout.gridview_channelranklist_item, singers, getActivity());
        singerListAdapter.openLoadAnimation(2);
        singerListRecyclerView = view.findViewById(R.id.singerListRecyclerView);


        // Five columns; addGridDecoration is also given 5 so that its spacing follows the same
        // span count.
        final LinearLayoutManager layoutManager = new XGridLayoutManager(this.mainActivity, 5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        singerListRecyclerView.setLayoutManager(layoutManager);

        NetworkHelper.addGridDecoration(5, 9, false, singerListRecyclerView);
        singerListRecyclerView.setAdapter(singerListAdapter);

        singerListAdapter.setOnItemClickListener(new SingerBTEListener(this));

        // Resets the filter and starts the first load before the view is returned; the load runs
        // off the UI thread, so the grid can start out empty.
        hideChannelViews();
        setSearchAll(NO_SELECTION, "");


        handler.sendEmptyMessage(8);

        backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));
        // Done last so that the fragment's touch listener reaches every view inflated above,
        // including the type labels and the back button.
        setTouchListenerRecursive((ViewGroup) view);


        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the shown branch does work. If the filter needs updating and the grid already sits
        // at the top of a non-empty result with a cleared filter, the list is kept and only the
        // keyboard text and activity handler are reset; otherwise a full reset search runs. With
        // no update needed, the saved filter keywords are copied back into GlobalData so the
        // shared input line shows this screen's search again.
        if (hidden) {
            MyLog.d("SingerBTEFragment", "onHiddenChanged 隐藏");

        } else {
            MyLog.d("SingerBTEFragment", "onHiddenChanged 显示");
            if (SingerBTEFilter.isNeedupdate()) {
                MyLog.d("SingerBTEFragment", "需要重新加载");
                if (singerListAdapter != null && CommonTools.isRecyclerViewAtTop(singerListRecyclerView) && SingerBTEFilter.isCleared() && singers.size() > 0) {
                    handler.sendEmptyMessage(3);
                    mainActivity.keyboard_input_text.setText("");
                    MainActivity.mHandler.sendEmptyMessage(50);
                } else {
                    setSearchAll(NO_SELECTION, "");

                }

            } else {
                MyLog.d("SingerBTEFragment", "不需要重新加载");
                GlobalData.keybpardInputString = SingerBTEFilter.getInputKeyWords();
                mainActivity.updateInputTextView(2,"");
                handler.sendEmptyMessage(3);
            }


            // Repeated on every show, because hide and show do not rerun onCreateView.
            hideChannelViews();

            backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));
            mainActivity.leftSingerBtn.setCleanSearch(true);
            handler.sendEmptyMessage(8);


        }

    }

    /**
     * isSearchAll picks how the shared keywords change before a reload: -1 passes the current
     * trimmed keywords through NetworkHelper.substringTrim (empty stays empty), 0 clears the
     * GlobalData input and resets the whole filter, and 1 stores keyword capped at 100 characters
     * and then trimmed. Any other value leaves the filter alone and only reloads. Example: a
     * 130-character keyword keeps its first 100 characters.
     */
    public void setSearchAll(int isSearchAll, String keyword) {
        MyLog.d("SingerBTEFragment", "setSearchAll == " + isSearchAll + "," + keyword+","+SingerBTEFilter.getInputKeyWords());
        String str = SingerBTEFilter.getInputKeyWords().trim();
        if (isSearchAll == -1) {
            if (!str.equals("")) {
                SingerBTEFilter.setInputKeyWords(NetworkHelper.substringTrim(str, 1,0));
            } else {
                SingerBTEFilter.setInputKeyWords("");
            }

        } else if (isSearchAll == 0) {
            GlobalData.keybpardInputString = "";
			 MainActivity.mainActivity.updateInputTextView(2,"");
            SingerBTEFilter.InitFilter();
        } else if (isSearchAll == 1) {
            SingerBTEFilter.setInputKeyWords(keyword.substring(0, Math.min(keyword.length(), 100)).trim());
        }

        // Every mode ends in a fresh load, so each call starts another loader thread.
        searchSingers(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides header views owned by MainActivity, reached through its static instance, and posts
     * message 51 to the activity's handler.
     */
    public final void hideChannelViews() {

        MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
        MainActivity.mainActivity.type1_text.setVisibility(View.GONE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.GONE);
        MainActivity.mHandler.sendEmptyMessage(51);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type1_text:
                selectType(0);
                break;
            case R.id.type2_text:
                selectType(1);
                break;
            case R.id.type3_text:
                selectType(2);
                break;
            case R.id.type4_text:
                selectType(3);
                break;
            case R.id.type5_text:
                selectType(4);
                break;
            case R.id.type6_text:
                selectType(5);

                break;
            case R.id.back_btn:
                // Back on an unfiltered list at the top with results has nothing left to undo, so
                // it acts as a tap on the left logo. Otherwise it clears the search and then
                // refreshes the keyword and type labels to match.
                if (singerListAdapter != null && CommonTools.isRecyclerViewAtTop(singerListRecyclerView) && SingerBTEFilter.isCleared() && singers.size() > 0) {
                    // 点击左边logo
                    MainActivity.mainActivity.leftLogoImage.performClick();
                } else {
                    setSearchAll(NO_SELECTION, "");
                    mainActivity.updateKeywords();
                    updateTypeViews();
                }


                break;
            default:
                break;


        }
    }

    public final ArrayList<TextView> typeViews = new ArrayList<>();

    /**
     * Toggles the filter: tapping the label that is already selected sets the type to null, and
     * any other label sets the entry of GlobalData.singerTypes at the same index. The selected
     * state read here is set by updateTypeViews.
     */
    public final void selectType(int index) {
        SingerBTEFilter.setSingerType(typeViews.get(index).isSelected() ? null : GlobalData.singerTypes.get(index));

        searchSingers(true);
        handler.sendEmptyMessage(8);


    }


    /**
     * Labels past the number of loaded types become INVISIBLE and keep their space; with four
     * types, labels 5 and 6 are hidden. Text comes from the type's name map keyed by the current
     * language short name, and falls back to the default name when that language has no entry. A
     * label is selected when its singer_type_no matches the filter's type number, even if the two
     * type objects differ.
     */
    public final void updateTypeViews() {
        for (int i = 0; i < typeViews.size(); i++) {
            if (i >= GlobalData.singerTypes.size()) {
                typeViews.get(i).setVisibility(View.INVISIBLE);
                continue;
            }
            typeViews.get(i).setVisibility(View.VISIBLE);


            if (GlobalData.singerTypes.get(i).getSinger_type_name().get(LanguageUtils.getCurLanguageSname()) == null) {
                typeViews.get(i).setText(GlobalData.singerTypes.get(i).getDefault_name());

            } else {
                typeViews.get(i).setText((CharSequence) GlobalData.singerTypes.get(i).getSinger_type_name().get(LanguageUtils.getCurLanguageSname()));

            }
            if (SingerBTEFilter.getSingerType() != null && SingerBTEFilter.getSingerType().getSinger_type_no() == GlobalData.singerTypes.get(i).getSinger_type_no()) {
                typeViews.get(i).setSelected(true);
            } else {
                typeViews.get(i).setSelected(false);
            }
        }


    }


    /**
     * Each call starts its own thread, passing kind 6, this fragment and the flag to
     * FragmentLoadTask.
     */
    public final void searchSingers(boolean isLoadmore) {
        new Thread(new FragmentLoadTask(6, this,isLoadmore)).start();
    }



    /**
     * Depth-first: sets this fragment as touch listener on the group, recurses into child groups
     * and sets it on each leaf view. A null group returns at once.
     */
    public final void setTouchListenerRecursive(ViewGroup layout) {
        if (layout == null) {
            return;
        }
        layout.setOnTouchListener(this);
        for (int i = 0, count = layout.getChildCount(); i < count; i++) {
            View child = layout.getChildAt(i);

            if (child instanceof ViewGroup) {
                this.setTouchListenerRecursive((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }
}
