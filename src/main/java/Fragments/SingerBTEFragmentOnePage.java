/*
 * Shows singers as vertical pages of a ViewPager2 with six type-filter labels, a back button and a
 * loading GIF. The first search depends on the "type" argument: 1, the default when there are no
 * arguments, resets the filter; 2 searches with the shared GlobalData keyboard text; any other
 * value starts no search. Filter state lives in the static SingerBTEFilter and GlobalData.
 * setSearchAll and selectType change it and start FragmentLoadTask kind 7 on a new thread. The
 * main-looper handler, the page-change listener, the adapter callback and the layout listener
 * bring results and page events back to this fragment.
 */
package Fragments;

import Model.GlobalData;
import Model.SingerBTEFilter;

import MyView.BteSingerListOnePageAdapter;
import MyView.NetworkHelper;

import Tools.LanguageUtils;
import Tools.MyLog;

import app.listeners.CallbackDispatcher;
import app.listeners.FragmentLayoutListener;
import app.listeners.FragmentLoadTask;
import app.listeners.SingerBtePageChangeListener;
import app.listeners.SingerListHandler;

import android.annotation.SuppressLint;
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
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.ArrayList;

public class SingerBTEFragmentOnePage extends BaseFragment implements View.OnClickListener {


    public int pageIndex = 1;
    /**
     * Read from the arguments in onCreateView; 1 resets the search and 2 searches with
     * GlobalData.keybpardInputString.
     */
    public int type = 1;

    public TextView backText;

    /**
     * Loaded once as an animated GIF from the app assets and kept INVISIBLE until something makes
     * it visible.
     */
    public ImageView loadingGifImage;

    public final int[] location = new int[2];
    /**
     * Fixed page size of 20, exposed as a public constant.
     */
    public static final int ITEM_SIZE_PAGE = 20;
    /**
     * Handed to the page adapter by reference, so it has to be changed in place rather than
     * replaced.
     */
    public final ArrayList singers = new ArrayList<>();
    public final ArrayList allSingers = new ArrayList<>();
    public MainActivity mainActivity;

    public boolean isFirstLoad = true;


    public BteSingerListOnePageAdapter pageAdapter;
    public ViewPager2 viewPager;


    public static SingerBTEFragmentOnePage newInstance() {
        SingerBTEFragmentOnePage fragment = new SingerBTEFragmentOnePage();
        return fragment;
    }

    /**
     * Bound to the main looper, so messages posted from the loader thread run on the UI thread.
     */
    public final SingerListHandler handler = new SingerListHandler(this, Looper.getMainLooper());


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_singer_onepage, container, false);

        view.setOnTouchListener(this); // for layout on touch

        ImageButton btn = view.findViewById(R.id.back_btn);
        btn.setOnClickListener(this);

        backText = view.findViewById(R.id.back_text);
        backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));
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
        typeViews.add(type1_text);
        typeViews.add(type2_text);
        typeViews.add(type3_text);
        typeViews.add(type4_text);
        typeViews.add(type5_text);
        typeViews.add(type6_text);



        loadingGifImage = view.findViewById(R.id.loading_gif_img);
        // Glide.with(this) ties the GIF load to this fragment's lifecycle; the view is hidden
        // right after the load is set up.
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(loadingGifImage);
        loadingGifImage.setVisibility(View.INVISIBLE);


        viewPager = view.findViewById(R.id.channelViewPager);

        pageAdapter = new BteSingerListOnePageAdapter(mainActivity, singers);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(pageAdapter);
        // Keeps three pages on each side of the current one alive, so nearby pages are not rebuilt
        // while paging.
        viewPager.setOffscreenPageLimit(3);
        viewPager.registerOnPageChangeCallback(new SingerBtePageChangeListener(this));
        pageAdapter.setCallBack(new CallbackDispatcher( this,1));
        hideChannelViews();
        // With no arguments, type stays 1. If arguments exist but lack the key, getInt returns 0,
        // and then neither branch below runs a search.
        Bundle bundle = getArguments();
        if(bundle!=null){
            this.type = bundle.getInt("type");
        }
        MyLog.d("SingerBTEFragmentOnePage", "type =1=  " + type);
        if(this.type==1){
            setSearchAll(0, "");
        }else if(this.type == 2){
            setSearchAll(1, GlobalData.keybpardInputString);

        }
        mainActivity.leftSingerBtn.setCleanSearch(true);
       handler.sendEmptyMessage(7);
        // Done last so the fragment's touch listener reaches every view inflated above.
        setTouchListenerRecursive((ViewGroup) view);


        return view;
    }


    /**
     * Uses the same modes as the grid fragment but does not trim. With -1 the stored keywords go
     * to substringTrim as they are, and with 1 the keyword is only capped at 100 characters, so
     * leading or trailing spaces stay. Every call ends by starting FragmentLoadTask kind 7 on a
     * new thread; the second log line shows the keywords that load will use.
     */
    public void setSearchAll(int isSearchAll, String keyword) {
        MyLog.d("SingerBTEFragmentOnePage", "setSearchAll == " + isSearchAll + "," + keyword+","+SingerBTEFilter.getInputKeyWords());
        String str = SingerBTEFilter.getInputKeyWords();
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
            SingerBTEFilter.setInputKeyWords(keyword.substring(0, Math.min(keyword.length(), 100)));
        }
        MyLog.d("SingerBTEFragmentOnePage", "getSearchall == " + SingerBTEFilter.getInputKeyWords());
        Thread thread = new Thread(new FragmentLoadTask(7, this,true));
        thread.start();
    }


    /**
     * Toggles the filter: the selected label clears the type to null, and any other label sets the
     * GlobalData.singerTypes entry at the same index. The load thread starts and message 7 is sent
     * without waiting for the load.
     */
    public final void selectType(int index) {
        SingerBTEFilter.setSingerType(typeViews.get(index).isSelected() ? null : GlobalData.singerTypes.get(index));
        Thread thread = new Thread(new FragmentLoadTask(7, this,true));
        thread.start();
        handler.sendEmptyMessage(7);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        MyLog.d("SingerBTEFragmentOnePage", "SongTitleFragmentOnePage onclick " + view.getId());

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
                // Here "at the top" means the pager is on its first page, item 0. With a cleared
                // filter and results loaded, back acts as the left logo; otherwise it resets the
                // search and refreshes the keyword and type labels.
                if (this.viewPager != null && this.viewPager.getCurrentItem() == 0 && SingerBTEFilter.isCleared() && singers.size() > 0) {
                    // 点击左边logo
                    MainActivity.mainActivity.leftLogoImage.performClick();
                } else {
                    setSearchAll(0, "");
                    mainActivity.updateKeywords();
                    updateTypeViews();
                }
                break;
            default:
                break;


        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the shown branch does work, and the channel views are hidden before the reload
        // decision. On the first page of a non-empty, cleared result only message 3 is sent;
        // otherwise a reset search runs. With no update needed, the filter keywords are copied
        // back into GlobalData and messages 1 and 3 are sent.
        if (hidden) {
            MyLog.d("SingerBTEFragmentOnePage", "onHiddenChanged 隐藏");

        } else {
            MyLog.d("SingerBTEFragmentOnePage", "onHiddenChanged 显示");
            hideChannelViews();
            if (SingerBTEFilter.isNeedupdate()) {
                MyLog.d("SingerBTEFragmentOnePage", "需要重新加载");
                if (this.viewPager != null && this.viewPager.getCurrentItem() == 0 && SingerBTEFilter.isCleared() && singers.size() > 0) {
                    handler.sendEmptyMessage(3);
                } else {
                    setSearchAll(0, "");
                }
            } else {
                MyLog.d("SingerBTEFragmentOnePage", "不需要重新加载");
                GlobalData.keybpardInputString = SingerBTEFilter.getInputKeyWords();
                 mainActivity.updateInputTextView(2,"");
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(3);
            }
            // Sent on every show, whichever branch ran above.
            handler.sendEmptyMessage(7);
            backText.setText(LanguageUtils.getStr(LanguageUtils.string.Back));
            mainActivity.leftSingerBtn.setCleanSearch(true);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rootView = view.findViewById(R.id.root_view);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentLayoutListener(this, rootView,9));
    }




    public final ArrayList<TextView> typeViews = new ArrayList<>();


    /**
     * Hides labels past the number of loaded types (INVISIBLE, so the row keeps its width). Each
     * remaining label shows the name for the current language short name, or the default name when
     * that entry is missing. A label is selected when its singer_type_no matches the filter's
     * type.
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
     * Depth-first: sets this fragment as touch listener on the group and on every descendant,
     * recursing into child groups. A null group returns at once.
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
}
