/*
 * Shows the song categories as a four-column grid built from the category tips into a shared
 * global list, with a back button that triggers the activity's left logo click. Each time the page
 * is created or shown again, resetHeader switches the activity's top bar to the category view,
 * clears the keyboard input and sends message 51 to the main handler. Every view in the layout
 * gets BaseFragment's touch handler, so full-screen video taps and outside taps on an open popup
 * are handled here too.
 */
package Fragments;

import Model.CategorySongFilter;
import Model.GlobalData;
import Model.IdName;

import MyView.CategoryListAdapter;
import MyView.XGridLayoutManager;
import MyView.NetworkHelper;

import Tools.MyLog;

import app.listeners.CategoryItemClickListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.ArrayList;

/*
** 	分类列表
*/
public class CategoryFragment extends BaseFragment implements View.OnClickListener {

    public CategoryListAdapter adapter;
    public RecyclerView recyclerView;
    public MainActivity mainActivity;

    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        view.setOnTouchListener(this);
        // The global list is created on first use and rebuilt from the tips only when tips exist;
        // with no tips it keeps whatever it already holds.
        if(GlobalData.songCategoyList == null) GlobalData.songCategoyList = new ArrayList<>();
        if(CategorySongFilter.tips != null) {
            // Cleared before refilling so recreating the view does not append duplicates; ids
            // start at 1, so tips [A, B] give (1, A) and (2, B).
            GlobalData.songCategoyList.clear();
            for(int i = 0; i < CategorySongFilter.tips.length; i++) {
                IdName idName = new IdName(i + 1, CategorySongFilter.tips[i]);
                GlobalData.songCategoyList.add(idName);
            }
        }
        // findViewById
        ImageButton back_btn = view.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        // The adapter is given the global list itself, as filled just above.
        adapter = new CategoryListAdapter(R.layout.gridview_categorylist_item, GlobalData.songCategoyList, getActivity());
        adapter.openLoadAnimation(2);
        recyclerView = view.findViewById(R.id.categoryListRecyclerView);
        // Four columns, matching the column count passed to the grid decoration below.
        XGridLayoutManager layoutManager = new XGridLayoutManager(mainActivity, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        NetworkHelper.addGridDecoration(4, 24, false, recyclerView);//为item添加分割线
        //为recyclerView添加适配器
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CategoryItemClickListener(this));
        // The header is reset on creation as well as in onHiddenChanged, because that callback
        // fires only on later show and hide changes, not on the first display.
        resetHeader();
        setTouchListenerRecursive((ViewGroup) view);
        return view;
    }

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                // Going back is done by clicking the activity's left logo, so this button behaves
                // exactly like that control.
                MainActivity.mainActivity.leftLogoImage.performClick();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MyLog.d("CategoryFragment", "onHiddenChanged 隐藏");
        } else {
            MyLog.d("CategoryFragment", "onHiddenChanged 显示");
            resetHeader();
        }
    }

    /**
     * Walks the view tree depth first and attaches BaseFragment's touch handler to each group and
     * leaf, since a child view that receives a touch would otherwise bypass the root's listener.
     */
    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return;
        viewGroup.setOnTouchListener(this);
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }

    public final void resetHeader(){
        MainActivity.mainActivity.channelname_text.setVisibility(View.GONE);
        MainActivity.mainActivity.type1_text.setVisibility(View.VISIBLE);
        MainActivity.mainActivity.topfilterline.setVisibility(View.VISIBLE);
        // The input string is emptied before the input view is updated with it, so the view shows
        // no leftover text from another page.
        GlobalData.keybpardInputString = "";
        MainActivity.mainActivity.updateInputTextView(2, GlobalData.keybpardInputString);

        MainActivity.mHandler.sendEmptyMessage(51);
    }

}
