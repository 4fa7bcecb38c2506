/*
 * Replacement for the context-menu library's dialog, which no registry serves. It lists the menu
 * objects in order, each row an icon on its colour beside its title, one action bar high. A tap
 * on row i calls onMenuItemClick(row, i) and closes the menu; where the params say closable
 * outside, a tap outside closes it too.
 */
package com.yalantis.contextmenu.lib;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

public class ContextMenuDialogFragment extends DialogFragment {
    private MenuParams params;
    private OnMenuItemClickListener listener;

    public static ContextMenuDialogFragment newInstance(MenuParams params) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.params = params;
        return fragment;
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(params.closableOutside);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        int size = params.actionBarSize;
        for (int i = 0; i < params.menuObjects.size(); i++) {
            final int position = i;
            MenuObject object = params.menuObjects.get(i);
            LinearLayout row = new LinearLayout(getActivity());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(object.getResource());
            icon.setBackgroundColor(object.getBgColor());
            icon.setScaleType(ImageView.ScaleType.CENTER);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(getActivity());
            title.setText(object.getTitle());
            title.setPadding(size / 3, 0, size / 3, 0);
            row.addView(title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMenuItemClick(view, position);
                    }
                    dismiss();
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        return list;
    }
}
