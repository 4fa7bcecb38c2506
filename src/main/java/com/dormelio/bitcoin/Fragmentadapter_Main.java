/*
 * Supplies five view-pager pages: positions 0–3 build Froom1–Froom4 and any other position builds
 * Froom5. Each page gets the array string at its index, so the array needs at least five entries.
 */
package com.dormelio.bitcoin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class Fragmentadapter_Main extends FragmentStatePagerAdapter {
    String[] ss;
    public Fragmentadapter_Main(FragmentManager fm,String[] s) {
        super(fm);
        ss=s;
    }
    @Override
    public Fragment getItem(int position) {
        return (position==0?Froom1.newInstance(ss[position]) : (position==1?Froom2.newInstance(ss[position]):(position==2? Froom3.newInstance(ss[position]) :(position==3? Froom4.newInstance(ss[position]): Froom5.newInstance(ss[position]))))

        );
    }

    @Override
    public int getCount() {
        return 5;
    }
}
