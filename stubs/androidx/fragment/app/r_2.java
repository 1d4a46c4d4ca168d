package androidx.fragment.app;

/**
 * Stand-in for androidx.fragment.app.FragmentPagerAdapter under the renamed name r_2 in its own
 * package: e is getCount, v getItem, g getPageTitle.
 */
public abstract class r_2 extends FragmentPagerAdapter {

    public r_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * getCount.
     */
    public abstract int e();

    /**
     * getItem: the fragment of the page at the position.
     */
    public abstract Fragment v(int position);

    /**
     * getPageTitle; none by default.
     */
    public CharSequence g(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return e();
    }

    @Override
    public Fragment getItem(int position) {
        return v(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return g(position);
    }
}
