/*
 * Pages a list of BaseFragment instances through FragmentStatePagerAdapter, which keeps only
 * nearby pages alive and saves the state of the others. The list is held by reference, not copied.
 * getItemPosition returns a fragment's current index, or POSITION_NONE when it is gone. After the
 * list changes and notifyDataSetChanged is called, removed fragments are therefore dropped and the
 * rest are kept. Tab titles come from each fragment's getFragmentTag.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dorratec.coin.common.BaseFragment;

import java.util.List;

public class PageFragmentAdapter extends FragmentStatePagerAdapter {


    private List<BaseFragment> fragments;
    private FragmentManager fragmentManager;


    public PageFragmentAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).equals(object))
                return i;
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getFragmentTag();

    }

}
