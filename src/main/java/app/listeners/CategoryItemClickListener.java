/*
 * Handles a tap on a category row by asking the fragment's main activity to switch to the song
 * fragment for the entry at the tapped position in GlobalData.songCategoyList, passing true.
 */
package app.listeners;

import Fragments.CategoryFragment;

import Model.GlobalData;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class CategoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CategoryFragment fragment;

    public CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.mainActivity.switchCategorySongFragment(
            GlobalData.songCategoyList.get(position), true
        );
    }
}
