/*
 * Banner pager adapter that reports Integer.MAX_VALUE pages and maps each position onto
 * fragment.rankingItems by modulo, so swiping never reaches an end. Each page is a new ImageView
 * loaded through Glide from the item's pic_url. The view is stored in fragment.bannerImage, tagged
 * with the item index as its id and wired to the fragment's click listener. RecommendHandler
 * attaches this adapter and moves the pager forward.
 */
package app.listeners;

import Fragments.BaseFragment;
import Fragments.RecommendFragment;

import Model.RankingType;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class RecommendBannerAdapter extends PagerAdapter {

    public final RecommendFragment fragment;

    public RecommendBannerAdapter(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // Positions are wrapped back onto the real items in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView itself, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object object) {
        // Pages are dropped once they leave the pager's kept range; instantiateItem builds a fresh
        // view when they return.
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Replaced on every call, so it points at the most recently built page, which need not be
        // the visible one when neighbours are created in advance.
        fragment.bannerImage = new ImageView(fragment.getActivity());
        fragment.bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Falling back to 0 avoids a modulo by zero on an empty list. For example, 5 items at
        // position 12 give index 2.
        int index = 0;
        if (fragment.rankingItems.size() != 0) {
            index = position % fragment.rankingItems.size();
        }
        String url = "";
        if (fragment.rankingItems.size() > index) {
            url = ((RankingType) fragment.rankingItems.get(index)).getPic_url();
        }

        // Glide is tied to the main activity's lifecycle rather than the fragment's, and popup_bg
        // serves as both placeholder and error image.
        Glide.with(MainActivity.mainActivity).load(url)
                .placeholder(R.drawable.popup_bg)
                .error(R.drawable.popup_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(fragment.bannerImage);
        if (fragment.rankingItems.size() != 0) {
            // The id carries the ranking item index (0 to size-1). With no items, the id is left
            // unset.
            fragment.bannerImage.setId(index);
        }
        container.addView(fragment.bannerImage);
        fragment.bannerImage.setOnClickListener(fragment.clickListener);
        // Each page gets its own new BaseFragment as its touch listener.
        fragment.bannerImage.setOnTouchListener(new BaseFragment());
        return fragment.bannerImage;
    }
}
