/*
 * Fills each list row with one Transaction's amount, recipient, date and status in four cells,
 * each sized from a quarter of the screen width.
 */
package com.dormelio.bitcoin;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Myadapter extends BaseAdapter {

    ArrayList<Transaction> list;
    LayoutInflater in;
    /**
     * Shared arrays that each getView call overwrites; after a call they hold the cells of the
     * last row built.
     */
    RelativeLayout title[] = new RelativeLayout[4];
    TextView tv[] = new TextView[4];
    int screenWidth;

    public Myadapter(Activity activity, ArrayList<Transaction> list1, int wi) {
        in = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        list = list1;
        screenWidth  = wi;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int post, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not used.
        View v = in.inflate(R.layout.tan_row, null);

        title[0] = v.findViewById(R.id.t1);
        title[1] = v.findViewById(R.id.t2);
        title[2] = v.findViewById(R.id.t3);
        title[3] = v.findViewById(R.id.t4);

        tv[0] = v.findViewById(R.id.tv1);
        tv[1] = v.findViewById(R.id.tv2);
        tv[2] = v.findViewById(R.id.tv3);
        tv[3] = v.findViewById(R.id.tv4);


        for (int i = 0; i < title.length; i++) {
            ViewGroup.LayoutParams roo = title[i].getLayoutParams();
            // A quarter of the width less 10 px: a width of 1080 gives 270 - 10 = 260 px per cell.
            roo.width = (screenWidth / 4)-10;
            title[i].setLayoutParams(roo);

        }


        // Reads the Transaction at post; a position outside the list throws from ArrayList.get.
        tv[0].setText(list.get(post).getAmout());
        tv[1].setText(list.get(post).getTo());
        tv[2].setText(list.get(post).getDate());
        tv[3].setText(list.get(post).getStatus());



        return v;
    }
}
