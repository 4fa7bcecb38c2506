package com.dormelio.bitcoin;

/**
 * Scales sizes from an 800x1280 design to the real screen, truncating the result. For example, sw
 * 1080 with two 100 gives 135.
 */
public class ratio {

    static int myuiwidth = 800;
    static int myuiheight = 1280;


    public static int getwidth(int sw, int two) {
        float focus_left = (float) sw / myuiwidth;
        int width = (int) (focus_left * two);
        return width;
    }

    public static int gethetight(int sh, int two) {
        float focus_left = (float) sh / myuiheight;
        int height = (int) (focus_left * two);
        return height;
    }


}
