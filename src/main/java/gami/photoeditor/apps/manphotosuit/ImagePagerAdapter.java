/*
 * Adapts a fixed list of prebuilt image views to a ViewPager and uses each view itself as its page
 * key, so adding and removing pages only attaches and detaches existing views.
 */
package gami.photoeditor.apps.manphotosuit;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages ShowImage's image views, one view per page. The views are built up front, so a page is
 * only added to and removed from the pager.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final List<ImageView> imageViews;

    public ImagePagerAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the view itself as the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        // A View can have only one parent, and addView throws if the view already has one, so a
        // view still attached elsewhere is detached first.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
