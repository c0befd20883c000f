/*
 * Turns a click on one channel cell into a call to the adapter's callBack, passing the row
 * position and a remapped code. Each listener is bound to a fixed adapter, position and kind when
 * it is built, so onClick only reads those values. The switch maps kind to the code given as the
 * second argument of OnClick. It does nothing when the adapter has no callBack set.
 */
package MyView;

import android.view.View;

public final class ChannelListItemClickListener implements View.OnClickListener{

    /**
     * The callBack is read on each click rather than captured here, so a callBack assigned or
     * cleared on the adapter after this listener was built is still honoured.
     */
    public final ChannelListOnePageAdapter adapter;
    public final int position;
    /**
     * Selects the code sent to the callBack; values outside 0 to 18 fall to the default branch.
     */
    public final int kind;

    public ChannelListItemClickListener(ChannelListOnePageAdapter adapter, int position, int kind)
    {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        // The mapping is not the identity: kind 0 sends 0, kinds 1 to 10 send 10 to 19, kinds 11
        // to 18 send 1 to 8, and anything else sends 9. For example, kind 3 sends 12 and kind 12
        // sends 2.
        switch (kind)
        {
            case 0:
                // Every branch repeats this null check, so a click that arrives before the adapter
                // has a callBack is silently dropped.
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,0);
                }
                break;
            case 1:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,10);
                }
                break;
            case 2:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,11);
                }
                break;
            case 3:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,12);
                }
                break;
            case 4:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,13);
                }
                break;
            case 5:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,14);
                }
                break;
            case 6:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,15);
                }
                break;
            case 7:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,16);
                }
                break;
            case 8:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,17);
                }
                break;
            case 9:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,18);
                }
                break;
            case 10:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,19);
                }
                break;
            case 11:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,1);
                }
                break;
            case 12:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,2);
                }
                break;
            case 13:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,3);
                }
                break;
            case 14:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,4);
                }
                break;
            case 15:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,5);
                }
                break;
            case 16:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,6);
                }
                break;
            case 17:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,7);
                }
                break;
            case 18:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,8);
                }
                break;
            // Catches kind 19 as well as any negative or larger kind, and all of them report code
            // 9.
            default:
                if(adapter.callBack != null) {
                    adapter.callBack.OnClick(position,9);
                }
                break;
        }
    }
}
