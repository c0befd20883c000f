/*
 * Forwards a click on a row view to a callback held by the adapter, tagging the call with an
 * adapter position and a slot number fixed when the listener is built. One listener is made per
 * view with its adapter, position and viewType. onClick reads the adapter's callBack field only at
 * click time, so a callback set or cleared after construction still takes effect.
 */
package MyView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener implements View.OnClickListener{
    public final int viewType;
    public final RecyclerView.Adapter adapter;
    /**
     * Captured once at construction: if the adapter's items shift afterwards, this listener keeps
     * reporting the old value until a new listener replaces it.
     */
    public final int position;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, int viewType) {
        this.viewType = viewType;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only viewType 0 to 8 reaches the callback, the same count as SongViewHolder's nine
        // slots; any other value makes the click do nothing. Each case casts adapter to
        // BteSingerSongListOnePageAdapter, so passing another adapter type throws
        // ClassCastException on the first click. A null callBack silently drops the click.
        switch (viewType){
            case 0: {
                SongListOnePageAdapter.CallBack adapterCallback = ((BteSingerSongListOnePageAdapter) adapter).callBack;
                if(adapterCallback != null) adapterCallback.OnClick(position, 0);
                break;
            }
            case 1: {
                SongListOnePageAdapter.CallBack adapterCallback = ((BteSingerSongListOnePageAdapter) adapter).callBack;
                if(adapterCallback != null) adapterCallback.OnClick(position, 1);
                break;
            }
            case 2: {
                SongListOnePageAdapter.CallBack adapterCallback = ((BteSingerSongListOnePageAdapter) adapter).callBack;
                if(adapterCallback != null) adapterCallback.OnClick(position, 2);
                break;
            }
            case 3: {
                SongListOnePageAdapter.CallBack adapterCallback = ((BteSingerSongListOnePageAdapter) adapter).callBack;
                if(adapterCallback != null) adapterCallback.OnClick(position, 3);
                break;
            }
            case 4: {
                SongListOnePageAdapter.CallBack adapterCallback = ((BteSingerSongListOnePageAdapter) adapter).callBack;
                if(adapterCallback != null) adapterCallback.OnClick(position, 4);
                break;
            }
            case 5: {
                SongListOnePageAdapter.CallBack adapterCallback = ((BteSingerSongListOnePageAdapter) adapter).callBack;
                if(adapterCallback != null) adapterCallback.OnClick(position, 5);
                break;
            }
            case 6: {
                SongListOnePageAdapter.CallBack adapterCallback = ((BteSingerSongListOnePageAdapter) adapter).callBack;
                if(adapterCallback != null) adapterCallback.OnClick(position, 6);
                break;
            }
            case 7: {
                SongListOnePageAdapter.CallBack adapterCallback = ((BteSingerSongListOnePageAdapter) adapter).callBack;
                if(adapterCallback != null) adapterCallback.OnClick(position, 7);
                break;
            }
            case 8: {
                SongListOnePageAdapter.CallBack adapterCallback = ((BteSingerSongListOnePageAdapter) adapter).callBack;
                if(adapterCallback != null) adapterCallback.OnClick(position, 8);
                break;
            }
        }
    }
}
