/*
 * Feeds a ViewPager with one page per drawable in a fixed array of six banner images. For each
 * position the pager asks for, instantiateItem inflates custom_layout, shows that position's image
 * and adds the page to the container. destroyItem removes that page again. The page view itself is
 * the key object handed back to the pager, which is why isViewFromObject compares by identity.
 */
package com.sytevia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;

    public ViewPagerAdapter(Context context)
    {
        this.context=context;
    }

    /**
     * The array length alone sets getCount, so adding or removing an entry changes the page count
     * with no other edit. The pager's position indexes straight into this array.
     */
    private Integer[] images={R.drawable.one,R.drawable.banners,R.drawable.banner_threes,R.drawable.four,R.drawable.five,R.drawable.banner_sixs};

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.custom_layout, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(images[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ViewPager viewPager = (ViewPager) container;
        // Index 0 inserts the page at the front of the container's children; the pager relies on
        // the returned object, not on child order, to find it.
        viewPager.addView(view, 0);
        return view;
    }

    /**
     * Casting the object to View is valid because instantiateItem returns the very view it added.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }
}
