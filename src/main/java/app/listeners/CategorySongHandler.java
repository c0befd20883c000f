/*
 * A Handler bound to a given Looper that applies view updates to a CategorySongFragment, chosen by
 * the message's what code. Posting to it lets network callbacks such as CategorySongCallback hand
 * view work to that looper's thread. The codes finish refresh or load-more, toggle the
 * no-more-data state and start the refresh animation. Others copy pendingSongs into songs, redraw
 * the list, and lay out the language tabs from GlobalData and the CategorySongFilter selection.
 */
package app.listeners;

import Fragments.CategorySongFragment;

import Model.CategorySongFilter;
import Model.GlobalData;
import Model.SongLanguage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class CategorySongHandler extends Handler{
    public final CategorySongFragment fragment;

    public CategorySongHandler(CategorySongFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            // The adapter is installed only if it exists, but the refresh is finished in either
            // case. An adapter that is still null leaves the list unset while the spinner stops.
            case 0: {
                if (fragment.songListAdapter != null){
                    fragment.recyclerView.setAdapter(fragment.songListAdapter);
                    fragment.recyclerView.smoothScrollToPosition(0); // 滑动回顶部
                }
            }
            // 不break, 继续执行结束刷新
            case 2:
            {
                fragment.refreshLayout.finishRefresh();
            }
            break;
            case 1:
            {
                fragment.refreshLayout.finishLoadMore();
            }
            break;
            // Code 5 marks the end of data, and code 4 clears that state again.
            case 5: {
                fragment.refreshLayout.setNoMoreData(true);
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            break;
            case 4: {
                fragment.refreshLayout.setNoMoreData(false);
            }
            break;
            case 3: {
                fragment.refreshLayout.autoRefreshAnimationOnly();
            }
            break;
            case 7: {
                TextView textView;
                int diff = fragment.languageViews.size() - GlobalData.songLanguages.size(); // 标签数与语言数之差
                for (int i = 0; i < fragment.languageViews.size(); i++){
                    if (fragment.languageViews.size() > GlobalData.songLanguages.size()){
                        textView = fragment.languageViews.get(i);
                        if (diff > i) {
                            textView.setVisibility(View.INVISIBLE);
                            continue;
                        } else {
                            textView.setVisibility(View.VISIBLE);
                            fragment.languageViews.get(i).setText(GlobalData.songLanguages.get(i-diff).getLanguage_alias());
                            if (CategorySongFilter.getSongLanguage()!=null
                                    && CategorySongFilter.getSongLanguage().getLanguage_code().equals(GlobalData.songLanguages.get(i-diff).getLanguage_code())){
                                fragment.languageViews.get(i).setSelected(true);
                                continue;
                            }
                        }
                    } else {
                        fragment.languageViews.get(i).setVisibility(View.VISIBLE);
                        fragment.languageViews.get(i).setText(GlobalData.songLanguages.get(i).getLanguage_alias());
                        if (CategorySongFilter.getSongLanguage()!=null
                                && CategorySongFilter.getSongLanguage().getLanguage_code().equals(GlobalData.songLanguages.get(i).getLanguage_code())){
                            fragment.languageViews.get(i).setSelected(true);
                            continue;
                        }
                    }
                    fragment.languageViews.get(i).setSelected(false);
                }
                // A negative diff means the number of languages exceeds the views, for example 4
                // views and 6 languages. The more button then appears, and if the filter's
                // language is in moreSongLanguages, the last tab takes its alias and is selected.
                if (diff < 0){
                    fragment.moreLanguageButton.setVisibility(View.VISIBLE);
                    if (CategorySongFilter.getSongLanguage()!=null){
                        for (SongLanguage songLanguage : GlobalData.moreSongLanguages){
                            if (songLanguage.getLanguage_code().equals(CategorySongFilter.getSongLanguage().getLanguage_code())){
                                fragment.languageViews.get(fragment.languageViews.size()-1).setText(songLanguage.getLanguage_alias());
                                fragment.languageViews.get(fragment.languageViews.size()-1).setSelected(true);
                                break;
                            }
                        }
                    }
                } else {
                    fragment.moreLanguageButton.setVisibility(View.GONE);
                }
            }
            break;
            case 8: {
                // songs is replaced with the contents of pendingSongs. pendingSongs itself is not
                // cleared here, so it keeps accumulating until something else empties it.
                fragment.songs.clear();
                fragment.songs.addAll(fragment.pendingSongs);
                if (fragment.songListAdapter!=null)
                    fragment.songListAdapter.notifyDataSetChanged();
            }
            break;
            case 9: { // 重置语言标签
                // Every tab but the last is deselected. In the last tab, msg.arg1 must be a valid
                // index into moreSongLanguages when a language is selected, and moreSongLanguages
                // must have at least one entry for the unselected case.
                for (int i = 0; i < fragment.languageViews.size(); i++){
                    if (i == fragment.languageViews.size()-1){ // 更多语言
                        if (CategorySongFilter.getSongLanguage()==null){ // 未选择语言，按钮重置显示原来的文字
                            fragment.languageViews.get(i).setSelected(false);
                            fragment.languageViews.get(i).setText(GlobalData.moreSongLanguages.get(0).getLanguage_alias());
                        } else { // 在更多语言界面选择了一种语言, 更新指定子项
                            fragment.languageViews.get(i).setSelected(true);
                            fragment.languageViews.get(i).setText(GlobalData.moreSongLanguages.get(msg.arg1).getLanguage_alias());
                        }

                    } else { // 重置标签显示
                        fragment.languageViews.get(i).setSelected(false);
                    }
                }
            }
            break;
            // Code 10 only redraws the list from its current data.
            case 10: {
                if (fragment.songListAdapter != null)
                    fragment.songListAdapter.notifyDataSetChanged();
            }

            break;
        }
    }

}
