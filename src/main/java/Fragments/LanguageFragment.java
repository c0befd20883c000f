/*
 * Shows a popup with a grid of the entries in LanguageUtils.languageList and a label naming the
 * current language. Item clicks go to CallbackDispatcher with code 0. While visible, the fragment
 * registers itself with the host as the current popup, with a rectangle built from
 * locationOnScreen and two dimension resources. On hide or destroy it clears that registration
 * with an empty rectangle.
 */
package Fragments;

import MyView.LanguageListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.ConfigDatabaseHelper;
import Tools.LanguageUtils;
import Tools.MyLog;

import app.listeners.CallbackDispatcher;
import app.listeners.LanguageFragmentLayoutListener;
import app.listeners.LanguageHandler;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public class LanguageFragment extends BasePopupFragment implements View.OnClickListener {

    public MainActivity hostActivity;
    public RecyclerView languageRecycler;
    public LanguageListAdapter languageAdapter;
    public TextView languageText;
    /**
     * Index 0 is used as the left edge and index 1 as the top edge of the rectangle reported to
     * the host.
     */
    public final int[] locationOnScreen = new int[2];
    public static final int DEFAULT_VALUE = 0;
    public final LanguageHandler uiHandler = new LanguageHandler(this, Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostActivity = (MainActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_language, container, false);
        rootView.setOnTouchListener(this);
        languageText = rootView.findViewById(R.id.language_text);
        // The adapter is given the shared LanguageUtils.languageList itself, the same list
        // updateLanguageView indexes into.
        languageAdapter = new LanguageListAdapter(R.layout.gridview_language_item, LanguageUtils.languageList, getActivity());
        languageAdapter.openLoadAnimation(2);
        languageRecycler = rootView.findViewById(R.id.languageListRecyclerView);
        LinearLayoutManager layoutManager = new XGridLayoutManager(hostActivity, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        languageRecycler.setLayoutManager(layoutManager);
        NetworkHelper.addGridDecoration(3, 30, false, languageRecycler);
        languageRecycler.setAdapter(languageAdapter);
        languageAdapter.setOnItemClickListener(new CallbackDispatcher(this, 0));
        // Called before the view is returned, so the label is filled on first display, not only
        // when the fragment is shown again.
        updateLanguageView();
        setTouchListenerRecursive((ViewGroup) rootView);
        return rootView;
    }

    public static LanguageFragment newInstance(int languageType) {
        LanguageFragment fragment = new LanguageFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MyLog.d("LanguageFragment", "\u9690\u85cf");
            MyLog.d("LanguageFragment", "hidden");
            hostActivity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
        } else {
            MyLog.d("LanguageFragment", "\u663e\u793a");
            MyLog.d("LanguageFragment", "!hidden");
            MainActivity mainActivity = hostActivity;
            int[] location = locationOnScreen;
            // The dimensions are added in pixels and truncated to int. For location {100, 50}, a
            // width of 300 and a height of 200, the rectangle is (100, 50, 400, 250).
            mainActivity.setCurPopupFragment(this, new Rect(location[0], location[1], (int) (location[0] + getResources().getDimension(R.dimen.languagefrangmentbox_width)), (int) (location[1] + getResources().getDimension(R.dimen.languagefrangmentbox_height))));
            updateLanguageView();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rootLayout = view.findViewById(R.id.language_layout);
        // Attached once per created view to the language_layout container.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LanguageFragmentLayoutListener(this, rootLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.d("LanguageFragment", "onDestroy");
        hostActivity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
    }

    /**
     * The stored language id is used as an index into languageList. An id equal to or above the
     * list size leaves the name empty, and only the label part is shown.
     */
    public final void updateLanguageView() {
        String languageName = "";
        if (ConfigDatabaseHelper.getLanguageId() < LanguageUtils.languageList.size()) {
            languageName = LanguageUtils.languageList.get(ConfigDatabaseHelper.getLanguageId()).getName1();
        }
        // Two font-colour spans: one for the localized label and one for the language name.
        String htmlText = "<font color='#5C5D5D'>" + LanguageUtils.getStr(LanguageUtils.string.Language) + ":  </font> <font color='#4163EE'>" + languageName + "</font> ";
        languageText.setText(Html.fromHtml(htmlText));
    }

    /**
     * Walks the tree depth-first and makes this fragment the touch listener of every group and
     * leaf view. A null group returns at once.
     */
    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return;

        viewGroup.setOnTouchListener(this);

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) childView);
            } else {
                childView.setOnTouchListener(this);
            }
        }
    }
}
